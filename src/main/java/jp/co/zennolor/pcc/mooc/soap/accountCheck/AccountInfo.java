/*
 * Bean carrying the checkAccountID result; the stub registers it for Axis bean serialization,
 * which reads and fills it through these getter and setter pairs by property name, so renaming one
 * changes the XML it matches.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

/**
 * checkAccountID の戻り値
 */
public class AccountInfo {

  //バージョン
  private String versionS;

  //状態
  private String status;

  //部門名称
  private byte[] usect_name;

  //部門名称の長さ
  private int usect_nlng;

  public String getVersionS() {
    return versionS;
  }

  public void setVersionS(String versionS) {
    this.versionS = versionS;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Returns the stored array itself, and the setter keeps the caller's reference, so changes on
   * either side show in this object.
   */
  public byte[] getUsect_name() {
    return usect_name;
  }

  public void setUsect_name(byte[] usect_name) {
    this.usect_name = usect_name;
  }

  public int getUsect_nlng() {
    return usect_nlng;
  }

  public void setUsect_nlng(int usect_nlng) {
    this.usect_nlng = usect_nlng;
  }
}
