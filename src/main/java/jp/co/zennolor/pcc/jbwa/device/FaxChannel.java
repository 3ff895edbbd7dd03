/*
 * Holds one fax channel as built by FaxInformation from parallel SNMP tables: a type code matching
 * the constants below, a phone number or mail address, and a priority order. No setters exist, so
 * the values stay as constructed.
 */
package jp.co.zennolor.pcc.jbwa.device;

/**
 * 機器が所有しているFAXチャンネルの情報です。
 *
 * @see FaxInformation#getFaxChannel()
 */
public class FaxChannel {

  private int type;
  private String address;
  private int order;

  public static final int G3       = 3;
  public static final int G4       = 4;
  public static final int IFAX     = 5;
  public static final int G3I      = 6;

  public FaxChannel(int type, String address, int order) {
    this.type = type;
    this.address = address;
    this.order = order;
  }

  /**
   * G3では3, G4では4, IFAXでは5, G3ISDNでは6 を返します。
   */
  public int getType() {
    return type;
  }

  /**
   * 電話番号・メールアドレスを返します。
   */
  public String getAddress() {
    return address;
  }

  /**
   * 優先順位を示します。値が取得できなかったときは-1です。
   */
  public int getOrder() {
    return order;
  }

  public String toString() {
    // Formats as type:order:address. For example, a G3 channel with order 1 and number 0123 gives
    // "3:1:0123".
    return String.valueOf(type)+":"+String.valueOf(order)+":"+address;
  }
}
