/*
 * Moves the users of one organization between the user store and a seven-column CSV file.
 * outputCsv writes the users listed for groupid. inputCsv reads rows and passes each to inputUser,
 * which inserts or updates the user, relates it to groupid and rewrites its group memberships.
 * REFLESH, ERROR and IGNORE are the action codes for rows that name existing users.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Vector;

import jp.co.zennolor.pcc.jbwa.etc.CsvReader;
import jp.co.zennolor.pcc.jbwa.etc.CsvWriter;
import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.util.UserEntry;

public class CsvFile{

  //===========================================================
  //  public 定数群
  //===========================================================
  //-----------------------------------------------------------
  //  {public static }
  //      ADMINSPLIT         --  管理者のスプリット
  //      REFLESH              --  既存ユーザを更新
  //      ERROR              --  エラー
  //      IGNORE             --  無視
  //-----------------------------------------------------------

  public static final String ADMINSPLIT = ":";
  public static final String REFLESH = "1";
  public static final String ERROR = "2";
  public static final String IGNORE = "3";


  public static void outputCsv(OutputStream out, UserManagement usersession, String groupid, String code, String splitter,boolean all) throws Exception{

    ApplicationBean appbean = new ApplicationBean();

    UserData[] userso = usersession.getOrganizationUserList(groupid,0,-1,100000,all);

    CsvWriter outcsv = new CsvWriter(out,code,splitter);

    for(int i = 0; i < userso.length; i++){

      // The columns follow the order inputUser reads: short name, password, full name, comment,
      // fee code, mail address, groups.
      String[] line = new String[7];
      line[0] = DisplayUserData.shortName(userso[i].getUserName());
      // The password column is written empty. When the file is re-imported, an existing user
      // therefore keeps its stored password, because inputUser copies it over.
      line[1] = "";
      line[2] = userso[i].getFullName();
      line[3] = userso[i].getComment();
      line[4] = userso[i].getFeeCode();
      line[5] = userso[i].getMailAddress();

      GroupData groups[] = usersession.getUserGroupList(userso[i].getAccessID(),0,-1,100300);
      String[] groupIds = DisplayUserData.getGroupIdList(groups);

      StringBuffer groupbuf = new StringBuffer();
      for(int j = 0; j < groupIds.length; j++){
        // Only group IDs that match an application with admin-group support are written, joined by
        // colons. With groups A, B and C where only A and C qualify, the column reads "A:C".
        if( appbean.existsAdminset(groupIds[j])){
          if(groupbuf.length() != 0){
            groupbuf.append(":");
          }
          groupbuf.append(groupIds[j]);
        }
      }

      line[6] = groupbuf.toString();
      outcsv.writeCsvLine(line);
    }

    outcsv.close();
  }


  /**
   * Rows are matched to existing users only through checked.getDuplexUser on their first column,
   * so checked must come from checking these same rows for existing users to be recognised.
   */
  public static Vector inputCsv(InputStream in, UserManagement usersession, String groupid, String code, String splitter, String action,CsvCheck checked) throws Exception{

    CsvReader incsv = new CsvReader(in,code,splitter);

    Vector entryList = new Vector();

    ApplicationBean appbean = new ApplicationBean();

    while(true){

      String[] readedline = incsv.readCsvLine();
      if (readedline==null)
        break;

      UserEntry oUserEntry = inputUser(readedline, usersession, groupid, action, checked, appbean);
      // Ignored existing users come back as null and are left out of the returned list.
      if(oUserEntry != null){
        entryList.add(oUserEntry);
      }
    }

    incsv.close();

    return entryList;
  }

  /**
   * Writes one user of the import file (the CSV columns; UsersXmlHandler hands its users in the
   * same form): inserted or updated, related to groupid, its groups set. Returns null for an
   * existing user that is ignored.
   */
  static UserEntry inputUser(String[] readedline, UserManagement usersession, String groupid, String action, UserImportFileCheck checked, ApplicationBean appbean) throws Exception{

      UserEntry oUserEntry = new UserEntry();
      // アクセスIDは、あえてnullへ
      oUserEntry.setAccessID(null);

      // Existing users are found by the row's first column through the prior check, not by a new
      // query here.
      UserData oldUser = checked.getDuplexUser(readedline[0]);

      if(oldUser == null){
        oUserEntry.setUserName(readedline[0]);
      }else{
        // An existing user keeps its stored user name rather than the row text.
        oUserEntry.setUserName(oldUser.getUserName());
      }


      if(readedline.length > 1){
        if(readedline[1] == null || readedline[1].length() == 0){
          if(oldUser != null){
            // 重複かつ、パスワードが空欄の場合は古いものを引き継ぎ
            oUserEntry.setMd5Password(oldUser.getPassword());
          }
        }else{
          // A non-empty column goes through setPassword; an empty column on a new user sets no
          // password at all.
          oUserEntry.setPassword(readedline[1]);
        }

      }

      if(readedline.length > 2){
        oUserEntry.setFullName(readedline[2]);
      }

      if(readedline.length > 3){
        oUserEntry.setComment(readedline[3]);
      }

      if(readedline.length > 4){
        oUserEntry.setFeeCode(readedline[4]);
      }

      if(readedline.length > 5){
        oUserEntry.setMailAddress(readedline[5]);
      }

      // REFLESH copies the stored access ID so that setUser updates that record. IGNORE returns
      // before anything is written.
      if(oldUser != null){
        if(REFLESH.equals(action)){
          oUserEntry.setAccessID(oldUser.getAccessID());
        }else if(IGNORE.equals(action)){
          return null;
        }
      }


      String[] groupArray = new String[0];
      boolean umAdmin = false;
      if(readedline.length > 6 && readedline[6].length() > 0){
        // The admin flag is true only if the groups column lists "UM". A missing or empty column
        // sets it false, even for an existing user.
        groupArray = readedline[6].split(":");
        for(int i = 0; i < groupArray.length; i++){
          // UMだったら管理者
          if(groupArray[i].equals("UM")){
            umAdmin = true;
            break;
          }
        }
      }
      oUserEntry.setAdminFlag(umAdmin);

      oUserEntry.setGroupArray(groupArray);

      String accessId = null;
      if(oldUser == null){
        // insertUser supplies the access ID for a new user, while an update reuses the ID already
        // on the entry.
        accessId = usersession.insertUser(oUserEntry);
      }else{
        usersession.setUser(oUserEntry);
        accessId = oUserEntry.getAccessID();
      }

      if(oUserEntry.getAccessID() == null){
        // 新規登録時はAccessIDが入っていないのでセットしておく
        oUserEntry.setAccessID(accessId);
      }

      String[] groupIds = {groupid};

      // The user is related to the single target organization groupid.
      usersession.setOrganizationRelate(accessId,groupIds);

      // Duplicates in the row are dropped in first-seen order, so "B:A:B" yields [B, A].
      ArrayList grouplist = new ArrayList();

      for(int j = 0; j < groupArray.length; j++){
        if(!grouplist.contains(groupArray[j])){
          grouplist.add(groupArray[j]);
        }
      }

      String[] oldgroupIds = null;

      if(oldUser != null){

        GroupData[] groups = usersession.getUserGroupList(oldUser.getAccessID(),0,-1,100300);

        oldgroupIds = DisplayUserData.getGroupIdList(groups);

        for(int j = 0; j < oldgroupIds.length; j++){

          // Old memberships are kept only for group IDs that are neither application IDs nor
          // already listed, so application groups come solely from the row. Example: old groups
          // {A, X}, with A an application, and a row listing "B" give [B, X].
          if(!appbean.exists(oldgroupIds[j]) && !grouplist.contains(oldgroupIds[j]) ){

            grouplist.add(oldgroupIds[j]);
          }
        }
      }

      groupArray = new String[grouplist.size()];

      for(int j = 0; j < grouplist.size(); j++){
        // Every ID gets a "G" prefix before setUserGroup, so "X" becomes "GX". The dedup and
        // application checks above ran on the bare IDs.
        groupArray[j] = new StringBuffer().append("G").append(grouplist.get(j)).toString();
      }

      usersession.setUserGroup(accessId,groupArray);

      return oUserEntry;
  }

}
