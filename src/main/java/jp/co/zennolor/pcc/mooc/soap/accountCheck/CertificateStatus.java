/*
 * Bean for the certificate result, filled by Axis bean deserialization through its setters; all
 * four properties are strings, and a property the reply leaves out keeps its initial null.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

/**
 * certificate の戻り値
 */
public class CertificateStatus {

  //バージョン
  private String versionS;

  //状態
  private String status;

  //DOMAIN\\USERNAME
  private String userid;

  //FEECODE
  private String accountid;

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

  public String getUserid() {
    return userid;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  public String getAccountid() {
    return accountid;
  }

  public void setAccountid(String accountid) {
    this.accountid = accountid;
  }
}
