/*
 * Builds a UserData from a Struts DynaActionForm. It copies the form's named string properties
 * onto the matching setters and derives the admin flag from the multi-valued admin property.
 */
package jp.co.zennolor.pcc.usermanager.util;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

import org.apache.struts.action.DynaActionForm;

public class DataConverter{

  /**
   * 入力された情報からUserDataを生成
   * @param userInfo リクエスト
   */
  public static UserData getUserData(DynaActionForm userInfo) throws Exception {

    UserData oUserData = new UserData();

    String val = null;
    try{
      val = (String)userInfo.get("userid");
      oUserData.setAccessID(val);
    }catch(Throwable e){
      // 編集時のみ存在する項目           
    }

    val = (String)userInfo.get("name");
    oUserData.setUserName(val);

    val = (String)userInfo.get("password");
    String passwordagain = (String)userInfo.get("passwordagain");
    oUserData.setPassword(val);

    val = (String)userInfo.get("fullname");
    oUserData.setFullName(val);

    val = (String)userInfo.get("description");
    oUserData.setComment(val);

    val = (String)userInfo.get("email");
    oUserData.setMailAddress(val);


    String[] admins = (String[])userInfo.get("admin");
    boolean admin = false;

    // The null check is part of the loop condition, so a form without admin values leaves the flag
    // false. With {"XX","UM"} the loop stops at index 1 and sets the flag true.
    for(int i = 0; admins != null && i < admins.length; i++){
      if(admins[i].equals("UM")){
        admin = true;
        break;
      }
    }
    oUserData.setAdminFlag(admin);

    val = (String)userInfo.get("fcode");
    oUserData.setFeeCode(val);

    return oUserData;
  }
}
