/*
 * Bean for the getUserInformation result: five string properties that Axis bean serialization
 * reads and writes through these accessors, registered by the stub under its simple class name. A
 * property the reply leaves out keeps its initial null.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

/**
 * getUserInformation の戻り値
 */
public class UserInformation {

  //ユーザ名
  private String userid;

  //FEECODE
  private String accountid;

  //フルネーム
  private String fullname;

  //コメント
  private String comment;

  //メールアドレス
  private String mailaddress;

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

  public String getFullname() {
    return fullname;
  }

  public void setFullname(String fullname) {
    this.fullname = fullname;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getMailaddress() {
    return mailaddress;
  }

  public void setMailaddress(String mailaddress) {
    this.mailaddress = mailaddress;
  }
}
