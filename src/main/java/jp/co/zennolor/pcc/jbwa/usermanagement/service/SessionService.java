/*
 * Keeps an in-memory table of sessions keyed by generated session ID, and binds one session to the
 * calling thread while a request runs. The password logon checks the database first. When OS
 * authentication is configured and the flags allow it, a database miss falls back to domain
 * authentication through JNI, and the user is imported or refreshed through AuthSync before a
 * session is registered. The user and group accessors need openSession on the same thread
 * beforehand so getSessionInfo finds the session, and closeSession afterwards to free the thread
 * slot. sessionMap and threadSessionMap are static, so every instance shares them; locks are taken
 * in the order sessionMap, then a SessionInfo, then threadSessionMap.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import jp.co.zennolor.pcc.jbwa.usermanagement.AuthSyncData;
import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.ISession;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementService;

public class SessionService implements ISession {

    /**
     * Maps session ID string to SessionInfo; it is a raw HashMap, so every read and write in this
     * class is wrapped in synchronized(sessionMap).
     */
    protected static HashMap sessionMap = new HashMap();
    /**
     * Maps a Thread to the SessionInfo opened on it; openSession refuses a second entry for the
     * same thread until closeSession removes it.
     */
    protected static HashMap threadSessionMap = new HashMap();

    /**
     * 初期化
     */
    public static void init() throws Exception {
        Common.trace("start", SessionService.class.getName(),
            "init", null);
        // Only acquires and releases the class lock; no state is set up here.
        synchronized (SessionService.class) {
        }
        Common.trace("end", SessionService.class.getName(),
            "init", null);
    }

    /**
     * 終了処理
     */
    public static void exit() {
        Common.trace("start", SessionService.class.getName(),
            "exit", null);
        synchronized (SessionService.class) {
            try {
                // A null ID makes removeSession drop every session; any exception is traced and
                // swallowed so exit itself never throws.
                removeSession(null);
            }
            catch(Exception e) {
                Common.trace(2, "[ERROR]" + e, e);
            }
        }
        Common.trace("end", SessionService.class.getName(),
            "exit", null);
    }

    /**
     * Session ログオン
     *
     * @param accUserID  文字列型 ACC上のユーザID
     * @param passwd     文字列型 パスワード
     * @param authFlag   数値型 ドメイン認証フラグ
     * @return 文字列型 Session ID
     * @exception Exception 
     */
    public String logon(String accUserID, String passwd, int authFlag) throws Exception {
        RDB rdb;
        // <sssv>UserManagementServiceが初期化されていません。
        if(!UserManagementService.isServiceActive()) throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
        
        rdb = new RDB();
        // データベース接続
        rdb.connect();

        // Everything after a successful connect sits in this try, so the finally disconnects on
        // every return and exception, including failures in session creation.
        try {

            // <sssv>OS認証の設定が無効か?
            if(!SysConf.getObj().authOS) {
                // With OS authentication off, only the database check counts and authFlag is
                // ignored; with it on, a database match logs on directly and only a miss reaches
                // domain authentication.
                if(!rdb.authUser(accUserID, passwd)) {
                    // <sssv>認証に失敗しました。
                    throw Common.newException(-1000019, new String[]{"Unknown User( " + accUserID + " )"});
                }
            } else {
                // <sssv>認証に失敗?
                if(!rdb.authUser(accUserID, passwd)) {

                    // <sssv>認証時にドメイン認証を試みない?
                    if(authFlag == 0) {
                        // <sssv>認証に失敗しました。
                        throw Common.newException(-1000019, new String[]{"Unknown User( " + accUserID + " )"});
                    }

                    String authDomain;
                    String authUserID;

                    try {

                        // <sssv>アカウント名にDomainが含まれている?
                        int idx = accUserID.indexOf('\\');
                        // Splits at the first backslash; for "CORP\alice" idx is 4, giving domain
                        // "CORP" and user "alice". A leading backslash gives an empty domain.
                        if ( 0 <= idx ) {
                            authDomain = accUserID.substring( 0, idx );
                            authUserID = accUserID.substring( idx + 1 );

                            // <sssv>認証ドメインのサーバ名を取得できるか?
                            JNI.getObj().getAuthServerName( authDomain );

                            // <sssv>認証フラグ(1)が立っている場合、ドメインに対応する組織が存在するか?
                            if((authFlag & 1) != 0 ) {                   
                                // When bit 1 is set, the organization lookup is by name only, and
                                // bit 2 is then not consulted.
                                if(!rdb.isExistOrganization(null, null,authDomain)) {
                                    // <sssv>認証に失敗しました。
                                    throw Common.newException(-1000019, new String[]{"Unknown User( " + accUserID + " )"});
                                }
                            }
                            // <sssv>認証フラグ(2)も立っていないか?
                            else if((authFlag & 2) == 0) {
                                // <sssv>認証に失敗しました。
                                throw Common.newException(-1000019, new String[]{"Unknown User( " + accUserID + " )"});
                            }
                        } else {
                            // <sssv>ドメイン指定がないときの認証フラグ(4)が立っていない?
                            if((authFlag & 4) == 0) {
                                // <sssv>認証に失敗しました。
                                throw Common.newException(-1000019, new String[]{"Unknown User( " + accUserID + " )"});
                            } else {
                                // A bare name is authenticated with an empty domain and the
                                // account name unchanged.
                                authDomain = "";
                                authUserID = accUserID;
                            }
                        }

                    } catch (UserManagementException e) {
                        // A UserManagementException from this block, such as from the server-name
                        // lookup, is traced and replaced by the same unknown-user error as the
                        // other failures.
                        Common.trace(2, "[ERROR]" + e, e);
                        // <sssv>認証に失敗しました。
                        throw Common.newException(-1000019, new String[]{"Unknown User( " + accUserID + " )"});
                    }

                    // <sssv>入力ユーザでドメイン認証に失敗?
                    if(!JNI.getObj().authUser(authDomain, authUserID, passwd)) {
                        // <sssv>認証に失敗しました。
                        throw Common.newException(-1000019, new String[]{"Unknown User( " + authDomain +"," + authUserID + " )"});
                    }

                    // <sssv>入力ユーザのユーザ種別を取得
                    int authUserType = AuthSync.getAuthUserType(authDomain, authUserID);
                    // Zero means no user type could be determined, so the domain-authenticated
                    // logon is still refused.
                    if(0 == authUserType) {
                        // <sssv>ユーザ種別の取得に失敗しました。
                        throw Common.newException(-1000020, new String[]{"Can't get AuthUserType( " + authDomain + ", " + authUserID + " )"});
                    }
                    int groupType;
                    // Bits are checked in priority order: 4 gives group type 2, otherwise 1 gives
                    // 1, otherwise 0. For example, authUserType 5 has both bits and yields 2.
                    if(0 != (authUserType & 4)) {
                        // 認証対象の登録は管理者
                        groupType = 2;
                    } else if(0 != (authUserType & 1)) {
                        // 認証対象の登録はユーザ
                        groupType = 1;
                    } else {
                        // それ以外の場合はダミーとして登録
                        groupType = 0;
                    }

                    //ログイン認証時に新規ドメイン作成、ユーザ取り込みか、既存ユーザ更新用フラグ
                    boolean create = false;
                    // create triggers a full import, possibly with a new organization; update only
                    // refreshes an existing user. When both are set, the create branch wins and
                    // the update branch is skipped.
                    boolean update = false;

                    // A user missing from the database is always imported.
                    if(!rdb.isExistUser(null, accUserID)) {
                        // <sssv>ユーザが存在しない?
                        create = true;

                    } else {
                        // <sssv>OSユーザ情報があるか?
                        UserData userData = rdb.getUserData(rdb.toAccUserID(accUserID));
                        // An existing user whose stored OS info is empty is refused even though
                        // the domain password matched.
                        if(0 >= userData.getOSInfo().length()) {
                            // <sssv>ユーザがOSアカウントでない場合は認証に失敗しました。を返す
                            throw Common.newException(-1000019, new String[]{"User is not OS account ( " + accUserID + " )"});
                        }

                        //OSユーザ情報を取得
                        JNI.UserInfo userInfo = JNI.getObj().getUserInfo2(accUserID);
                        // If getUserInfo2 returns an empty user name, no field is compared and
                        // logon continues with the stored record.
                        if(userInfo.userName.length() > 0) {
                            // <sssv>ログイン認証時にAUTHUSER名、フルネーム、コメントの更新をするか?
                            //新規ドメイン作成、ユーザ取り込みか、既存ユーザ更新
                            if(!userData.getOSInfo().equals(userInfo.osInfo)){                                
                                // Differing OS info routes an existing user through the import
                                // path rather than a plain update.
                                create = true;
                                Common.trace(4, "[INFO]userData.getOSInfo().equals( " + userInfo.osInfo +" ) false =>create");
                            }
                            // This is an else-if chain, so only the first differing field is
                            // traced. The user name is compared ignoring case; full name and
                            // comment must match exactly.
                            if(!userData.getUserName().equalsIgnoreCase(userInfo.userName)){
                                update = true;
                                Common.trace(4, "[INFO]userData.getUserName().equals( " + userInfo.userName +" ) false =>update");
                            }
                            else if(!userData.getFullName().equals(userInfo.fullName)) {
                                update = true;
                                Common.trace(4, "[INFO]userData.getFullName().equals( " + userInfo.fullName +" ) false =>update");
                            }
                            else if(!userData.getComment().equals(userInfo.comment)) {
                                update = true;
                                Common.trace(4, "[INFO]userData.getFullName().equals( " + userInfo.comment +" ) false =>update");
                            }
                        }
                    }

                    //新規ドメイン作成、ユーザ取り込みか、既存ユーザ更新判定
                    //新規ドメイン作成、ユーザ取り込み
                    if(create){
                        // 取り込みの間はAuthSyncを停止する
                        AuthSync.stopAuthSync();
                        // The import runs with AuthSync stopped. The finally at the end restarts
                        // it even if organization creation or user sync throws.
                        try {
                        String organizationID = null;
                        // Three cases choose the organization ID. With no sync data for a named
                        // domain, a new organization is created. An empty domain uses "".
                        // Otherwise, the domain's existing sync data supplies the ID.
                        AuthSyncData authSyncData = AuthSync.getAuthSyncData(authDomain);
                        if(null == authSyncData && authDomain != ""){
                           //Organizationを追加
                           OrganizationData organizationData = new OrganizationData(); 
                           organizationData.setName(authDomain.trim());
                           // The ID is generated before the insert. If createOrganization fails,
                           // the ID is handed back to the generator and the original exception is
                           // rethrown; a failure to hand it back is only traced.
                           organizationData.setAccessID(GenerateID.OrganizationID.getObj().create());
                           try{
                               //ここは新規ドメインの場合で必ず組織IDを生成する
                               rdb.createOrganization(organizationData);
                           }
                           catch(Exception e){
                               try{
                                   GenerateID.OrganizationID.getObj().remove(organizationData.getAccessID());
                               }catch(Exception ex){
                                   Common.trace(2, "[ERROR]" + ex, ex);
                               }
                               throw e;
                           }
                           organizationID = organizationData.getAccessID();
                        }
                        else if(authDomain == ""){
                            //ドメイン指定がない場合は組織IDをブランクにする
                            organizationID = "";
                        }
                        else{
                            //DomainにAuthDomain所属組織IDをセットする
                           organizationID = authSyncData.getOrganizationID();
                        }
                        //AuthSyncDomainに大文字で追加
                        AuthSync.addDomain(authDomain.toUpperCase(), organizationID);
                        // The true argument imports the user, whereas the update branch passes
                        // false. The domain is registered and recorded in upper case, so "corp"
                        // becomes "CORP".
                        AuthSync.syncUser2(accUserID, true, groupType, organizationID);
                        AuthSync.syncDomainName = authDomain.toUpperCase();
                        } finally {
                            // Runs whether or not the import succeeded, so AuthSync is never left
                            // stopped by this path.
                            AuthSync.startAuthSync(true);
                        }

                    }else if(update){
                        //既存ユーザ更新
                        AuthSyncData authSyncData = AuthSync.getAuthSyncData(authDomain);
                        //組織IDはAuthSyncから取得する
                        AuthSync.syncUser2(accUserID, false, groupType, (null == authSyncData ? null : authSyncData.getOrganizationID()));
                   }                        
                }
            }

            // セッション登録
            return SessionService.createSession(rdb.toAccUserID(accUserID));

        } finally {
        	// データベース切断
        	rdb.disconnect();
        }
    }

    /**
     * Session 仮ログオン
     *
     * <pre>
     * 認証なしでLogonする処理
     * </pre>
     *
     * @param sessionID  文字列型 Session ID
     * @return 文字列型 Session ID
     * @exception Exception
     */
    public String logon(String sessionID) throws Exception {
        // <sssv>UserManagementServiceが初期化されていません。
        if(!UserManagementService.isServiceActive()) throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // A null ID creates an anonymous session. createSession skips the maximum-count check for
        // these, so anonymous logons are never refused for count.
        if(null == sessionID) {
            // セッションにユーザを登録しない
            sessionID = SessionService.createSession(null);
        }
        else {
            // An existing ID is only checked for presence; its access time is not refreshed here.
            synchronized (sessionMap) {
                // セッション情報を取得
                SessionService.SessionInfo sessionInfo = (SessionInfo)sessionMap.get(sessionID);

                // <sssv>セッションが無効?
                if(null == sessionInfo) throw Common.newException(-1000017, new String[]{"Invalied session ID ( " + sessionID + " )"});
            }
        }
            
        return sessionID;
    }

    /**
     * Session仮ログオフ
     *
     * <pre>
     * 認証なしでLogoffする処理
     * </pre>
     *
     * @param sessionID    文字列型 Session ID
     * @exception Exception
     */
    public void logoff(String sessionID) throws Exception {
        // <sssv>UserManagementServiceが初期化されていません。
        if(!UserManagementService.isServiceActive()) throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
        // <sssv>セッションが無効?
        if(null == sessionID) throw Common.newException(-1000017, new String[]{"Invalied session ID ( null )"});
        
        // An unknown ID is ignored by removeSession, so only a null ID raises an error.
        SessionService.removeSession(sessionID);
    }

    /**
     * Sessionログオン状態取得
     *
     * <pre>
     * Sessionが特定Userでログオンしているか否か取得する処理
     * </pre>
     *
     * @param sessionID     文字列型 Session ID
     * @param accUserID  文字列型 ユーザID
     * @return 真偽型 ログオン状態（ログインしているtrue/しないfalse）
     * @exception Exception
     */
    public boolean isUserLogon(String sessionID, String accUserID) throws Exception {
        // The given session is validated first, then every session is scanned. The result is true
        // if any session, not necessarily the given one, is logged on as accUserID.
        synchronized (sessionMap) {
            // セッション情報を取得
            SessionService.SessionInfo sessionInfo = (SessionInfo)sessionMap.get(sessionID);

            // <sssv>セッションが無効?
            if(null == sessionInfo) throw Common.newException(-1000017, new String[]{"Invalied session ID ( " + sessionID + " )"});

            // The lock is held on the session named by sessionID. The loop below reuses the
            // variable, but that does not change which object is locked.
            synchronized (sessionInfo) {
                // <sssv>UserManagementServiceが初期化されていません。
                if(!UserManagementService.isServiceActive()) throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
        
                Iterator iter = sessionMap.entrySet().iterator();
                while(iter.hasNext()) {
                    sessionInfo = (SessionService.SessionInfo)((Map.Entry)iter.next()).getValue();
                    // Anonymous sessions have a null user and are skipped. A null accUserID
                    // matches nothing and yields false.
                    if(null != sessionInfo.accUserID) {
                        if(sessionInfo.accUserID.equals(accUserID)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    // Userにアクセス

    /**
     * User取得
     *
     * <pre>
     * 指定されたUserIDのユーザ情報取得する処理
     * </pre>
     *
     * @param accUserID  文字列型 ユーザID
     * @return UserData型 ユーザ情報
     * @exception Exception
     */
    public UserData getUser(String accUserID) throws Exception {
        // <sssv>UserManagementServiceが初期化されていません。
        if(!UserManagementService.isServiceActive()) throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Requires openSession on this thread, since getSessionInfo returns null otherwise.
        // Anonymous sessions are rejected, and the session's own user is passed to UserService
        // with the target user.
        if(null == getSessionInfo().accUserID) throw Common.newException(-1000017, new String[]{"Can't get session info( " + accUserID + " )"});
        
        // 下位にRequestする
        return new UserService().get(accUserID, getSessionInfo().accUserID);
    }

    /**
     * User設定
     *
     * <pre>
     * 指定されたUserIDのユーザ情報設定する処理
     * </pre>
     *
     * @param accUserID  文字列型 ユーザID
     * @param userData   UserData型 ユーザ情報
     * @exception Exception
     */
    public void setUser(String accUserID, UserData userData) throws Exception {
        // <sssv>UserManagementServiceが初期化されていません。
        if(!UserManagementService.isServiceActive()) throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
        
        // 下位にRequestする
        new UserService().set(accUserID, userData);
    }

    /**
     * User所属Group数取得
     *
     * <pre>
     * 指定されたUserIDのユーザの所属Group数を取得する処理
     * </pre>
     *
     * @param accUserID      文字列型 ユーザID
     * @return int型 ユーザの総Group数
     * @exception Exception
     */
    public int getGroupListCount(String accUserID) throws Exception {
        // <sssv>UserManagementServiceが初期化されていません。
        if(!UserManagementService.isServiceActive()) throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Same precondition as getUser: a session opened on this thread and bound to a user.
        if(null == getSessionInfo().accUserID) throw Common.newException(-1000017, new String[]{"Can't get session info( " + accUserID + " )"});

        // 下位にRequestする
        return new UserService().getGroupCount(accUserID, getSessionInfo().accUserID);
    }

    /**
     * User所属Groupリスト取得
     *
     * <pre>
     * 指定されたUserIDのユーザの所属Group情報リストを 取得する処理
     * </pre>
     *
     * @param accUserID         文字列型 ユーザID
     * @param startIndex        数値型 取得するGroup情報の開始Index
     * @param count             数値型 取得するGroup情報の個数
     * @param sortItem          数値型 ソート項目ID
     * @return GroupData[]型  Group情報リスト
     * @exception Exception
    */
    public GroupData[] getGroupList(String accUserID, int startIndex, int count, int sortItem) throws Exception{
        // <sssv>UserManagementServiceが初期化されていません。
        if(!UserManagementService.isServiceActive()) throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        if(null == getSessionInfo().accUserID) throw Common.newException(-1000017, new String[]{"Can't get session info( " + accUserID + " )"});

        // startIndex, count and sortItem are passed through unchanged, together with the session's
        // user as the requester.
        GroupData groupDatas[] = new UserService().getGroupList(accUserID, getSessionInfo().accUserID, startIndex, count, sortItem);
        
        return groupDatas;
    }

    /**
     * User/所属組織関連チェック
     *
     * <pre>
     * ユーザまたは組織がFeeCodeに該当するか否かを取得
     * </pre>
     *
     * @param accUserID      文字列型 ユーザID
     * @param groupAccObject 文字列型
     * @param feeCode        文字列型 FeeCode
     * @return 真偽型 ユーザまたは組織が該当すればtrue
     * @exception Exception
     */
    public boolean isFeeCodeUserOrganization(String accUserID, String groupAccObject ,String feeCode) throws Exception {
        // <sssv>UserManagementServiceが初期化されていません。
        if(!UserManagementService.isServiceActive()) throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
        // The || short-circuits, so the organization check runs only when the user check returns
        // false.
        return new UserService().isFeeCodeUser(accUserID,groupAccObject,feeCode) ||
               new OrganizationService().isFeeCodeOrganization(accUserID,groupAccObject,feeCode);
    }

// --------------------------------------------------------------------

    /**
     * セッションID作成
     *
     * @param accUserID ACC上のユーザID
     * @return 文字列型 セッションID
     * @exception Exception
     */
    protected static String createSession(String accUserID) throws Exception {
        // セッション情報を作成
        synchronized (sessionMap) {

            // セッション情報一覧を処理
            if(0 < SysConf.getObj().timeoutSession.intValue()) {
                // timeoutSession is in seconds, and expiry runs only when it is positive. With
                // 1800, a session idle for more than 1,800,000 ms is traced and dropped;
                // iter.remove lets the map shrink during the loop.
                Iterator iter = sessionMap.entrySet().iterator();
                while(iter.hasNext()) {
                    SessionService.SessionInfo sessionInfo = (SessionService.SessionInfo)((Map.Entry)iter.next()).getValue();
                    synchronized (sessionInfo) {
                        // <sssv>タイムアウト時間を経過したセッションか?
                        if(new Date().getTime() - sessionInfo.accessDate.getTime() > SysConf.getObj().timeoutSession.intValue() * 1000) {
                            sessionInfo.remove();
                            // Each entry is removed while its own lock is held, so a thread
                            // synchronized on that SessionInfo finishes first.
                            iter.remove();
                        }
                    }
                }
            }

            // <sssv>セッション本数オーバー?
            if((null != accUserID) && (sessionMap.size() >= SysConf.getObj().maxSession.intValue())) {
                // <sssv>セッション数が上限に達しているため新規セッション作成できません。
                throw Common.newException(-1000018, new String[]{"Session count over ( Now count=" + sessionMap.size() + " MaxCount=" + SysConf.getObj().maxSession.intValue() + " )"});
            }

            // セッション情報を作成
            SessionService.SessionInfo sessionInfo = new SessionService.SessionInfo(accUserID);

            // セッション情報を追加
            sessionMap.put(sessionInfo.sessionID, sessionInfo);

            // The count check above counts anonymous sessions too. With maxSession 10 and 10
            // entries left after expiry, a user logon is refused, but an anonymous session is
            // still created.
            return sessionInfo.sessionID;
        }
    }

    /**
     * セッションID削除
     *
     * @param sessionID SessionID
     * @exception Exception
     */
    protected static void removeSession(String sessionID) throws Exception {

        // セッション情報を削除
        synchronized (sessionMap) {
            // A null ID clears every session; this is the path exit uses.
            if(null == sessionID) {
                // セッション情報一覧を処理
                Iterator iter = sessionMap.entrySet().iterator();
                while(iter.hasNext()) {
                    SessionService.SessionInfo sessionInfo = (SessionService.SessionInfo)((Map.Entry)iter.next()).getValue();
                    synchronized (sessionInfo) {
                        sessionInfo.remove();
                        iter.remove();
                    }
                }
            }
            else {
                // A missing ID is a no-op, and no exception is raised.
                SessionService.SessionInfo sessionInfo = (SessionService.SessionInfo)sessionMap.get(sessionID);
                if(null != sessionInfo) {
                    sessionInfo.remove();
                    sessionMap.remove(sessionInfo.sessionID);
                    sessionInfo = null;
                }
            }
        }
    }

    /**
     * セッションを開始
     *
     * @param sessionID SessionID
     * @return SessionInfo型 セッション情報
     * @exception Exception
     */
    protected static Object openSession(String sessionID) throws Exception {
        // セッション情報を取得
        synchronized (sessionMap) {
            // <sssv>セッションが無効?
            SessionService.SessionInfo sessionInfo = (SessionInfo)sessionMap.get(sessionID);
            // An unknown or expired ID fails here before any lock on a session is taken.
            if(null == sessionInfo) throw Common.newException(-1000017, new String[]{"Invalied session ID ( " + sessionID + " )"});
    
            // accessDate is refreshed before the per-thread check, so even a rejected second open
            // counts as activity and defers expiry.
            synchronized (sessionInfo) {
                // アクセス日時を更新
                sessionInfo.accessDate = new Date();
    
                // The SessionInfo is returned as an Object so callers can synchronize on it across
                // the request.
                Object syncObject = sessionInfo;
                // A thread may hold only one open session. Opening again without closeSession
                // throws, and the existing mapping is left unchanged.
                synchronized (threadSessionMap) {

                    // <sssv>このスレッドで既に開始済みのセッションが存在する?
                    if(threadSessionMap.containsKey(Thread.currentThread())) throw Common.newException(-1000001, new String[]{SessionService.class.getName() + ".openSession"});
                    
                    // セッション情報を追加
                    threadSessionMap.put(Thread.currentThread(), sessionInfo);
                    
                    return syncObject;
                }
            }
        }
    }

    /**
     * セッションを終了
     * @exception Exception
     */
    protected static void closeSession() throws Exception {
        // セッション情報を削除
        synchronized (threadSessionMap) {
            // Removing is unconditional, and nothing happens if this thread has no open session.
            threadSessionMap.remove(Thread.currentThread());
        }
    }

    /**
     * 現在のセッションを取得
     *
     * @return セッション情報
     * @exception Exception
     */
    protected static SessionService.SessionInfo getSessionInfo() throws Exception {
        // セッション情報を取得
        synchronized (threadSessionMap) {
            // Returns null when no session is open on this thread; the accessors above dereference
            // the result directly.
            return (SessionService.SessionInfo) threadSessionMap.get(Thread.currentThread());
        }
    }

//  --------------------------------------------------------------------

    /**
     * セッション情報
     */
    protected static class SessionInfo {

        /** セッションID */
        protected String sessionID;

        /** セッション作成日時 */
        protected Date createDate;

        /** 最終アクセス日時 */
        protected Date accessDate;

        /** ユーザID */
        protected String accUserID;

        /** 二重ロック数 */
        protected int dupCnt = 0;

        /** 連番 */
        protected static int serialNo = 0;

        /**
         * セッション情報
         * @param accUserID ACC上のユーザID
         */
        public SessionInfo(String accUserID) {
            // The ID is generated first. createSession is the only caller shown, so serialNo
            // advances under the sessionMap lock.
            sessionID = createSessionID();
            createDate = new Date();
            // accessDate starts as the same Date object as createDate until openSession replaces
            // it.
            accessDate = createDate;
            this.accUserID = accUserID;
            dupCnt++;
        
            Common.trace("[SESSION CREATE]" + sessionID + ' ' + Common.toDateStr(createDate) + ' ' + Common.toDateStr(accessDate));
        }

        /**
         * セッション情報削除
         */
        public void remove() {
            // Only traces; taking the entry out of sessionMap is left to the callers.
            Common.trace("[SESSION REMOVE]" + sessionID + ' ' + Common.toDateStr(createDate) + ' ' + Common.toDateStr(accessDate));
        }
    
        /**
         * セッションID作成
         * @return セッションID
         */
        protected String createSessionID() {
    
            // The first eight hex digits are a random int shifted left 16 and ORed with serialNo,
            // with the top bit forced so the hex string is always eight digits. For nextInt
            // 0x00001234 and serialNo 5, this gives "92340005".
            Random rand = new SecureRandom();
            String str = Integer.toHexString( (rand.nextInt() << 16 | serialNo) & 0xffffffff | 0x80000000 );
    
            long sysTime = new Date().getTime();
            // The cast keeps the low 32 bits of the current milliseconds. The forced top bit again
            // guarantees eight digits, so the plain ID is always 16 hex characters.
            int idx = (int) sysTime;
            str += Integer.toHexString( idx & 0xffffffff | 0x80000000 );
    
            // serialNo is static, so the counter is shared by all sessions and only its low 16
            // bits stay clear of the shifted random value.
            serialNo++;
            
            // The 16-character string is passed through Common.encCrypt, and that result is what
            // callers see as the session ID and map key.
            return Common.encCrypt(str);
        }
    }
}
