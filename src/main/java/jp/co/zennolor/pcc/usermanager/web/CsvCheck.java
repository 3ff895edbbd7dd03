/*
 * Validates a user import CSV before it is written. The constructor reads rows with CsvReader and
 * runs checkUser on each, with inputNo set to the 1-based row number. It stops at end of input or
 * as soon as checkUserNumInGroup fails, calling clearExtra either way. Column order matches the
 * order CsvFile.inputUser reads.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.InputStream;
import java.util.Locale;

import jp.co.zennolor.pcc.jbwa.etc.CsvReader;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.apache.struts.action.ActionError;

public class CsvCheck extends UserImportFileCheck {
  //===========================================================
  //  private 定数群
  //===========================================================
  //-----------------------------------------------------------
  //  {private static }
  //      PROPERTY           --  エラーメッセージのキー
  //-----------------------------------------------------------
  private static final String PROPERTY
                                =       "csv";

  public CsvCheck(InputStream in,UserManagement usersession,String groupid, String code, String splitter, String action, Locale locale) throws Exception{
    super(in,usersession,groupid,action,locale);

    CsvReader incsv = new CsvReader(in,code,splitter);

    int line=0;
    while(true){
      String[] readedline = incsv.readCsvLine();
      if (readedline==null)
        break;

      inputNo = line + 1;
      checkUser(readedline);
      // Once the group limit check fails, the remaining rows are neither read nor checked.
      if(!checkUserNumInGroup()){
        break;
      }
      line++;
    }
    clearExtra();
  }

  public void checkUser(String[] user) throws Exception{
    // A row needs at least name and password columns; a shorter row gets "error.csv.short" under
    // the "csv" property and no other checks.
    if(user.length < 2){
      errors.add(PROPERTY,new ActionError("error.csv.short"));
    }else{
      // The result of the name check is handed to the password check as its duplex flag.
      boolean duplex = checkUserName(user[0]);
      if(user.length > 1){
        checkPassword(user[1],duplex);
      }
      if(user.length > 2){
        checkFullname(user[2]);
      }
      if(user.length > 3){
        checkComment(user[3]);
      }
      if(user.length > 4){
        checkFeeCode(user[4], user[0]);
      }
      if(user.length > 5){
        checkMailAddress(user[5]);
      }
      if(user.length > 6){
        checkGroup(user[6].split(":"), user[0]);
      }
    }
  }
}
