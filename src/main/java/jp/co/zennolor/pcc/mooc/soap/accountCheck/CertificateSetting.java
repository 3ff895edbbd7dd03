/*
 * Bean for the getCertificateSetting result, registered by the stub for Axis bean serialization
 * through its property accessors.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

/**
 * getCertificateSetting の戻り値
 */
public class CertificateSetting {

  //バージョン
  private String versionS;

  //認証種別 1:FEECODE 2:DOMAIN\\USER
  private int type;

  //状態
  private String status;

  public String getVersionS() {
    return versionS;
  }

  public void setVersionS(String versionS) {
    this.versionS = versionS;
  }

  public int getType() {
    return type;
  }

  /**
   * Any int is stored; nothing limits type to the two listed values.
   */
  public void setType(int type) {
    this.type = type;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
