/*
 * Implements the account check operations on top of a user management connection. Each call opens
 * a UserManagement session, looks users up by fee code or by domain and user name, and logs the
 * session off before returning. The certificate mode is stored as the comment of the group
 * GCERTTYPE: getType reads it, setType writes it, and a missing group is created as fee-code mode.
 * Failures come back as the status strings defined below, and most calls write the client IP,
 * arguments and result to the general log.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

import java.rmi.RemoteException;

import jp.co.zennolor.pcc.jbwa.etc.Tool;
import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;
import jp.co.zennolor.pcc.usermanager.exception.LoginLockException;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;
import jp.co.zennolor.pcc.usermanager.manager.LoginLock;

import org.apache.axis.MessageContext;

public class AccountCheckImpl implements AccountCheck{
  /**
   * Status strings placed in the status field of replies, or returned whole by
   * setCertificateSetting; VERSION is stamped into most replies.
   */
  public static final String OK = "normal";
  public static final String VERSION = "0.2";
  public static final String NOTEXIST = "notexist";
  public static final String NOTLOGIN = "notauth";
  public static final String NETERROR = "neterror";
  public static final String DENY = "deny";

  /**
   * 指定FEE CODEの情報を取得する
   *
   * @param accountid アカウントID
   * @exception RemoteException アプリケーション例外
   */
  public AccountInfo checkAccountID(byte[] accountid,byte[]  card_id, int charSetSC)
      throws RemoteException {

    //戻り値
    AccountInfo ret = new AccountInfo();
    ret.setVersionS(VERSION);

    //引数チェック
    if (accountid==null || accountid.length==0) {
      //引数が無い場合
      ret.setStatus(NOTEXIST);
      return ret;
    }else{
      // OK is set before the lookup, and every later failure path overwrites it.
      ret.setStatus(OK);
    }

    // Declared outside the try so the catch block can log off a session that was opened before the
    // failure.
    UserManagement manage = null;
    try {
      //引数をStringに変換
      String accountidstr = new String(accountid,"ASCII");

      //ユーザ管理接続
      manage = new UserManagement(null, null);

      //ユーザ取得
      UserData[] users = manage.getUserFeeCodeUserList(accountidstr, 0, -1);
      // When the list holds several entries, the last one not flagged deleted is used.
      UserData user = getFirstUserData(users);
      if (user == null){
        manage.logoff();
        ret.setStatus(NOTEXIST);
        return ret;
      }

      //部門取得
      OrganizationData[] orgs = manage.getUserOrganizationList(user.getAccessID(), 0, -1, 100100);
      // Only the user's first organization is used; with none, the department fields stay unset.
      if (orgs.length>=1){
        //部門名称をセット
        OrganizationData[] upper=manage.getOrganizationUpperList(orgs[0].getAccessID() );
        // The name is filled in only when getOrganizationUpperList returns entries; otherwise an
        // empty name is set.
        if ((upper == null)||(upper.length == 0)) {
          ret.setUsect_name(new byte[0]);
        }
        else {
          // Encoded with the Java charset name that getStringCode picks from charSetSC; an
          // unsupported name throws and ends up as the status text.
          byte[] orgbytes = orgs[0].getName().getBytes(getStringCode(charSetSC));
          // Example: a name encoding to 15 bytes keeps bytes 0 to 11 with length 12, while one of
          // 8 bytes is kept whole with length 8.
          if (orgbytes.length>12){
            //12オクテットで切り捨てる
            ret.setUsect_name(Tool.subbytes(orgbytes,0,12));
            ret.setUsect_nlng(12);
          }else{
            ret.setUsect_name(orgbytes);
            ret.setUsect_nlng(orgbytes.length);
          }
       }
      }

      //ユーザ管理切断
      manage.logoff();

      return ret;
    } catch (Exception e) {
      // The session is closed here as well, and any logoff error is swallowed so the status below
      // is still produced.
      if (manage != null) {
        try {
          manage.logoff();
        } catch (Exception ex) {}
      }
      // 例外判定
      if (e instanceof UserManagementException) {
        UserManagementException me = (UserManagementException) e;
        // Known management error codes map to client statuses; any other code is reported as text,
        // e.g. an unlisted code -5 gives "UserManagementException -5".
        switch (me.getErrCode()) {
          case -1000020:
            ret.setStatus(NOTLOGIN);
          break;
          case -1000019:
            ret.setStatus(NOTEXIST);
          break;
          case -1000016:
            ret.setStatus(NETERROR);
          break;
          case -1000015:
            ret.setStatus(NOTEXIST);
          break;
          default:
            ret.setStatus("UserManagementException " + me.getErrCode());
          break;
        }
      } else {
        // Any other exception, including an unsupported encoding, puts its toString text into the
        // status.
        ret.setStatus(e.toString());
      }
      return ret;
    }
  }

  /**
   *  証明書認証をする
   *
   * @param userid DOMAIN\\USERNAME
   * @param accountid FEECODE
   * @param hostname クライアントホスト名
   * @param clientversion クライアントプログラムバージョン
   * @exception RemoteException アプリケーション例外
   */
  public CertificateStatus certificate(String userid, String accountid, String hostname, String clientversion)
      throws RemoteException {

    //戻り値
    CertificateStatus ret = new CertificateStatus();
    ret.setVersionS(VERSION);
    // Starts as not authenticated; only a found user switches it to OK.
    ret.setStatus(NOTLOGIN);
    ret.setUserid(userid);
    ret.setAccountid(accountid);

    // 変数定義
    UserManagement manage = null;

    //IP
    String ip = getRemoteHost();

    //検証
    if ((hostname == null) || (hostname.length() == 0) ||
        (clientversion == null) || (clientversion.length() == 0)) {
      // A missing host name or client version is refused before any session is opened or any login
      // attempt is recorded.
      ret.setStatus(DENY);
      GeneralDefinition.write(ip + " : certificate : ["+userid+","+accountid+","+hostname+","+clientversion+"] : " + ret);
      return ret;
    }

    try {
      //ユーザ管理接続
      manage = new UserManagement(null, null);

      //動作判定
      switch (getType(manage)) {
        // Mode 1 authenticates by fee code alone, and userid is ignored in this branch.
        case 1:{
          if ((accountid == null) || (accountid.length() == 0)) {

            // Every attempt is reported to LoginLock keyed by client IP, true on success and false
            // on failure; a LoginLockException thrown from it turns into DENY below.
            LoginLock.getInstance().login(ip, false);

          }else {

            UserData[] users = manage.getUserFeeCodeUserList(accountid, 0, -1);
            UserData user = getFirstUserData(users);
            if (user == null) {

              LoginLock.getInstance().login(ip, false);

            } else {

              LoginLock.getInstance().login(ip, true);

              ret.setStatus(OK);
              // The reply echoes the stored user name and fee code, replacing the values the
              // client sent.
              ret.setUserid(user.getUserName());
              ret.setAccountid(user.getFeeCode());

            }
          }
        }
        break;

        case 2:{
          // Mode 2 splits userid at the backslash; without a domain, getUserData searches every
          // organization.
          DomainUser duser = new DomainUser(userid);
          UserData user = getUserData(manage, duser.getDomain(), duser.getUsername());
          if (user == null) {

            LoginLock.getInstance().login(ip, false);

          } else {

            LoginLock.getInstance().login(ip, true);

            ret.setStatus(OK);
            ret.setUserid(user.getUserName());
            ret.setAccountid(user.getFeeCode());

          }
        }
        break;

        // Any other stored mode value, e.g. 3, is reported as NETERROR without touching LoginLock.
        default:{
          ret.setStatus(NETERROR);
        }
        break;
      }
    }
    catch (LoginLockException e){
      ret.setStatus(DENY);
    }
    catch (Exception e) {
      GeneralDefinition.write(Tool.toStack(e));
      // Lookup errors, including a non-numeric stored mode, are logged with their stack trace and
      // reported as NETERROR.
      ret.setStatus(NETERROR);
    }
    finally{
      if (manage != null) {
        try {
          manage.logoff();
        } catch (Exception e) {}
      }
    }

    // Runs after logoff, so every path past validation writes one result line with the final
    // status.
    GeneralDefinition.write(ip + " : certificate : ["+userid+","+accountid+","+hostname+","+clientversion+"] : " + ret);

    return ret;
  }

  /**
   *  証明書認証設定変更
   *
   * @param type 1:FEECODE 2:DOMAIN\\USER
   * @param hostname クライアントホスト名
   * @param clientversion クライアントプログラムバージョン
   * @exception RemoteException アプリケーション例外
   */
  public String setCertificateSetting(int type, String hostname, String clientversion)
      throws RemoteException {

    //IP
    String ip = getRemoteHost();

    //検証
    String ret = AccountCheckImpl.NETERROR;
    // Only types 1 and 2 are accepted; e.g. type 0 or 3 returns DENY without opening a session.
    if ((hostname == null) || (hostname.length() == 0) ||
        (clientversion == null) || (clientversion.length() == 0) ||
        (type<1) || (type>2)) {
      ret = AccountCheckImpl.DENY;
      GeneralDefinition.write(ip + " : setCertificateSetting : ["+type+","+hostname+","+clientversion+"] : " + ret);
      return ret;
    }

    // 変数定義
    UserManagement manage = null;

    // ret stays NETERROR unless setType completes, so any failure in here is reported as NETERROR.
    try {
      //ユーザ管理接続
      manage = new UserManagement(null, null);

      //動作判定
      setType(manage, type);

      //OK
      ret = AccountCheckImpl.OK;

    }
    catch (Exception e) {
      GeneralDefinition.write(Tool.toStack(e));
    }
    finally{
      if (manage != null) {
        try {
          manage.logoff();
        } catch (Exception e) {}
      }
    }

    GeneralDefinition.write(ip + " : setCertificateSetting : ["+type+","+hostname+","+clientversion+"] : " + ret);

    return ret;
  }

  /**
   *  証明書認証設定取得
   *
   * @param hostname クライアントホスト名
   * @param clientversion クライアントプログラムバージョン
   * @exception RemoteException アプリケーション例外
   */
  public CertificateSetting getCertificateSetting(String hostname, String clientversion)
     throws RemoteException {

    //戻り値
    CertificateSetting ret = new CertificateSetting();
    ret.setVersionS(VERSION);
    // Type 0 and NETERROR are the reply when reading the mode fails; only success overwrites them.
    ret.setType(0);
    ret.setStatus(NETERROR);

    //IP
    String ip = getRemoteHost();

    //検証
    if ((hostname == null) || (hostname.length() == 0) ||
        (clientversion == null) || (clientversion.length() == 0)) {
      ret.setStatus(DENY);
      GeneralDefinition.write(ip + " : getCertificateSetting : ["+hostname+","+clientversion+"] : " + ret);
      return ret;
    }

    //ユーザ管理クラス
    UserManagement manage = null;

    // getType may create the setting group as mode 1 when it is missing, so this read can also
    // write.
    try {
      //ユーザ管理接続
      manage = new UserManagement(null, null);

      //動作判定
      ret.setType(getType(manage));

      //OK
      ret.setStatus(OK);

    }
    catch (Exception e) {
      GeneralDefinition.write(Tool.toStack(e));
    }
    finally{
      if (manage != null) {
        try {
          manage.logoff();
        } catch (Exception e) {}
      }
    }

    GeneralDefinition.write(ip + " : getCertificateSetting : ["+hostname+","+clientversion+"] : " + ret);

    return ret;
  }

  /**
   *  ユーザ情報取得
   *
   * @param userid DOMAIN\\USERNAME
   * @param accountid FEECODE
   * @param hostname クライアントホスト名
   * @param clientversion クライアントプログラムバージョン
   * @exception RemoteException アプリケーション例外
   */
  public UserInformation getUserInformation(String userid, String accountid, String hostname, String clientversion) throws RemoteException{

    //戻り値
    UserInformation ret = new UserInformation();

    // 変数定義
    UserManagement manage = null;

    //IP
    String ip = getRemoteHost();

    //検証
    if ((hostname == null) || (hostname.length() == 0) ||
        (clientversion == null) || (clientversion.length() == 0)) {
      // Returns the freshly created UserInformation, with no fields, version or status set.
      GeneralDefinition.write(ip + " : getUserInformation : ["+userid+","+accountid+","+hostname+","+clientversion+"] : " + ret);
      return ret;
    }

    try {
      //ユーザ管理接続
      manage = new UserManagement(null, null);

      //ユーザ
      UserData user = null;
      UserData user_a = null;
      UserData user_u = null;
      // These flags record which identifiers were supplied, independent of whether a user was
      // found.
      boolean getaccount = false;
      boolean getuser = false;

      //ユーザ取得
      if ((accountid != null) && (accountid.length() != 0)) {
        UserData[] users = manage.getUserFeeCodeUserList(accountid, 0, -1);
        user_a = getFirstUserData(users);
        getaccount = true;
      }

      //ユーザ取得
      if ((userid != null) && (userid.length() != 0)) {
        DomainUser duser = new DomainUser(userid);
        user_u = getUserData(manage, duser.getDomain(), duser.getUsername());
        getuser = true;
      }

      // Only fee code given uses user_a, and only userid given uses user_u. When both are given,
      // both lookups must find a user and UserData.equals must match, otherwise nothing is filled
      // in. With neither given, user_a is still null, so the reply stays empty.
      if (getuser==false){
        //accountで取得したものをセット
        user = user_a;
      }
      else if (getaccount==false){
        //useridで取得したものをセット
        user = user_u;
      }
      else if ((user_u!=null) && (user_a!=null) && (user_u.equals(user_a))) {
        //両方取得出来て、同一のものをセット
        user = user_u;
      }


      if (user != null) {

        //ユーザ管理から取得した情報保存
        ret.setUserid(user.getUserName());
        ret.setAccountid(user.getFeeCode());
        ret.setFullname(user.getFullName());
        ret.setComment(user.getComment());
        ret.setMailaddress(user.getMailAddress());

      }
    }
    catch (Exception e) {
      GeneralDefinition.write(Tool.toStack(e));
      // A fresh object discards any fields already copied before the failure.
      ret = new UserInformation();
    }
    finally{
      if (manage != null) {
        try {
          manage.logoff();
        } catch (Exception e) {}
      }
    }

    GeneralDefinition.write(ip + " : getUserInformation : ["+userid+","+accountid+","+hostname+","+clientversion+"] : " + ret);

    return ret;
  }

  // 認証種別を取得する。
  private int getType(UserManagement manage) throws Exception {
    try {
      // グループから取得する。
      GroupData group = manage.getGroup("GCERTTYPE");
      // A non-numeric comment makes parseInt throw NumberFormatException, which reaches the
      // caller.
      return Integer.parseInt(group.getComment());
    }
    catch (UserManagementException e) {
      // グループが無い場合、FEECODE方式に設定する。
      if (e.getErrCode()==-1000015) {
        // Persisting the default means later reads find the group and return 1 directly.
        setType(manage, 1);
        return 1;
      }
      else {
        throw e;
      }
    }
  }

  // 認証種別を設定する。
  private void setType(UserManagement manage, int type) throws Exception {
    // グループを更新し、無ければ追加する。
    GroupData group = new GroupData();
    // GCERTTYPE is the one shared key that getType reads back.
    group.setAccessID("GCERTTYPE");
    group.setGroupName("CertType");
    group.setComment(String.valueOf(type));
    try {
      manage.setGroup(group);
    }
    catch (UserManagementException e) {
      // Error -1000015 from setGroup leads to insertGroup with the same data; other errors
      // propagate to the caller.
      if (e.getErrCode()==-1000015) {
        manage.insertGroup(group);
      }
      else {
        throw e;
      }
    }
  }

  /**
   * Maps a numeric character set code to a Java charset name through two parallel arrays, where
   * CODE[i] pairs with CHAR[i]. The scan returns the first match, so a code listed twice uses its
   * earlier entry, and any unlisted code falls back to Shift_JIS.
   */
  private String getStringCode(int code){

    int[] CODE = new int[]{3,2252,4,15,16,17,18,1013,1014,1015,2026,2028,2030,2033,2034,2035,2037,2038,2040,2041,2043,2011,2044,2087,2016,2009,2010,2046,2047,2089,2048,2049,2013,2050,2051,2052,2086,2053,2054,2055,2056,2016,2062,2063,2091,2092,2093,2094,2095,2096,2097,2098,2099,2100,2250,2251,2252,2253,2254,2255,2256,2257,2258,2025,36,104,39,37,5,6,7,8,9,10,11,12,109,111,63,98,2084,2259,2024,2000,2001};
    String[] CHAR = new String[]{"Shift_JIS","Cp1252","ISO8859_1","JIS0201","JIS_Encoding","Shift_JIS","EUC_JP","UnicodeBigUnmarked","UnicodeLittleUnmarked","UTF-16","Big5","Cp037","Cp273","Cp277","Cp278","Cp280","Cp284","Cp285","Cp297","Cp420","Cp424","Cp437","Cp500","Cp775","Cp838","Cp850","Cp852","Cp855","Cp857","Cp858","Cp860","Cp861","Cp862","Cp863","Cp864","Cp865","Cp866","Cp868","Cp869","Cp870","Cp871","Cp874","Cp918","Cp1026","Cp1140","Cp1141","Cp1142","Cp1143","Cp1144","Cp1145","Cp1146","Cp1147","Cp1148","Cp1149","Cp1250","Cp1251","Cp1252","Cp1253","Cp1254","Cp1255","Cp1256","Cp1257","Cp1258","EUC_CN","EUC_KR","ISO2022CN","ISO2022JP","ISO2022KR","ISO8859_2","ISO8859_3","ISO8859_4","ISO8859_5","ISO8859_6","ISO8859_7","ISO8859_8","ISO8859_9","ISO8859_13","ISO8859_15_FDIS","JIS0208","JIS0212","KOI8_R","TIS620","Shift_JIS","ISO8859_1","ISO8859_1"};

    for (int i=0; i<CODE.length; i++) {
      if (CODE[i]==code) {
        return CHAR[i];
      }
    }

    return "Shift_JIS";
  }

  //UserIDからユーザーデータを取得
  private UserData getUserData(UserManagement usermanage, String domainid, String userid) throws Exception{

    // An empty user name returns null before any query.
    if ((userid == null) || (userid.length() == 0)) {
      return null;
    }

    // With no domain, each organization from getOrganizationList is searched by recursing with its
    // access ID as the domain, and the first hit wins, so list order decides between users with
    // the same name.
    if (domainid == null) {

      //組織を取得し、順に検索する
      OrganizationData[] child = usermanage.getOrganizationList(null, 0, -1, 100100);
      for (int i=0; i<child.length; i++) {
        //ユーザを取得
        UserData user = getUserData(usermanage, child[i].getAccessID(), userid);
        if (user != null) {
          return user;
        }
      }
      return null;

    }
    else {
      // A single search condition carries the user name, and the result goes through
      // getFirstUserData so deleted users are skipped.
      SearchUserData[] search = new SearchUserData[1];
      String[] userids = new String[] {userid};
      search[0] = new SearchUserData(1, userids, 1);
      UserData[] users = usermanage.getOrganizationUserList(domainid, 0, -1, 0, true, search);
      return getFirstUserData(users);
    }
  }

  //UserDataの配列から削除されていないものを末尾から探して返す。
  private UserData getFirstUserData(UserData[] users) {
    UserData user = null;
    if (users == null || users.length == 0){
      return user;
    }

    // Example: delete flags [false, false, true] return index 1; if every entry is deleted, null
    // is returned.
    for (int j=(users.length-1); j>=0; j--) {
      if (! users[j].getDeleteFlag()) {
        user = users[j];
        break;
      }
    }

    return user;
  }

  /**
   * Reads the caller's address from the Axis MessageContext of the current request, so it relies
   * on running on the thread that serves a SOAP call; the result feeds the logs and LoginLock.
   */
  private String getRemoteHost(){
    //接続先のIPを取得
    MessageContext context = MessageContext.getCurrentContext();
    String ip = (String)context.getProperty("remoteaddr");
    return ip;
  }
}
