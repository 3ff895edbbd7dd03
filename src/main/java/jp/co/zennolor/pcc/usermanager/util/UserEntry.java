/*
 * A UserData that also carries group and organization ID arrays; CsvFile.inputUser fills the group
 * array while importing.
 */
package jp.co.zennolor.pcc.usermanager.util;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

public class UserEntry extends UserData{

  protected String[] _groupArray = null;

  protected String[] _orgArray = null;

  public UserEntry(){
    super();
  }

  /**
   * Copies the shown profile fields but not the password, and both arrays stay null.
   */
  public UserEntry(UserData userData){
    setAccessID(userData.getAccessID());
    setUserName(userData.getUserName());
    setFullName(userData.getFullName());
    setComment(userData.getComment());
    setMailAddress(userData.getMailAddress());
    setAdminFlag(userData.getAdminFlag());
    setFeeCode(userData.getFeeCode());
  }

  public String[] getGroupArray(){
    return _groupArray;
  }

  public String[] getOrgArray(){
    return _orgArray;
  }

  public void setGroupArray(String[] array){
    _groupArray = array;
  }

  public void setOrgArray(String[] array){
    _orgArray = array;
  }

}
