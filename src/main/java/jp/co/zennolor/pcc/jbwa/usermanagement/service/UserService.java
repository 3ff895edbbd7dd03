/*
 * Handles user records and their links to groups and organizations on top of RDB, with
 * SessionService used for permission checks and SysConf for settings. Every instance method first
 * checks UserManagementService.isServiceActive(). It then opens its own RDB connection, runs its
 * checks and one or more RDB calls, and disconnects in a finally block. Write methods require the
 * caller to be an administrator whenever the session info carries a non-null accUserID, and they
 * check the "U", "G" and "O" prefixes of access IDs before touching the database. Write methods
 * are synchronized on the instance only, so two UserService objects do not block each other. The
 * paged list methods fetch an ordered ID list, slice it by offset and count, and load each record
 * one at a time.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.util.LinkedHashSet;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IUser;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementService;

/**
 * ユーザー管理サービス
 */
public class UserService implements IUser {

    /**
     * コンストラクタ
     */
    public UserService() {
    }

    /**
     * ユーザー情報を登録する
     *  
     * @param  sessionID             [I] セッションID
     * @param  uData                 [I] ユーザー情報
     * @return ユーザーアクセスID    [O] 登録されたユーザーのユーザーアクセスID
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.accessAuthorityNG      アクセス権限エラー
     *     usersubsystem.accessIDIllegal        ユーザーアクセスIDが"U"で始まっていない
     *     usersubsystem.accessIDDuplicate      ユーザーアクセスID重複
     *     usersubsystem.userNameIllegal        ユーザー名にNG文字が含まれる
     *     usersubsystem.userNameDuplicate      ユーザー名重複
     */
    public synchronized String insert(String sessionID, UserData uData) throws Exception {
        
        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // connect() is called before the try, so if it throws, the finally block and its
        // disconnect() never run; from here on every exit path disconnects.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            
            // アクセス権チェック
            if ( null!=SessionService.getSessionInfo().accUserID ) {
                // The admin check only runs when getSessionInfo().accUserID is non-null; with a
                // null accUserID any caller passes. The flag is read from the user that
                // getUser(sessionID) returns, not from accUserID itself.
                if ( !new SessionService().getUser(sessionID).getAdminFlag() )
                    throw Common.newException(-1000008, new String[]{"( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority"});
            }
            
            // ユーザー名からTrim処理（半角スペースが前後に含まれる場合、これを削除する）
            uData.setUserName(uData.getUserName().trim());

            // ユーザー名からNG文字検索
            String ngWord = SysConf.getObj().ngWordUserName.replaceAll(Common.toRegExpEsc(Character.toString('\\')), "");
            // ngWord is the configured NG string with every backslash removed, so a backslash in a
            // user name is never rejected here. An empty result turns the check off entirely.
            if ( 0 < ngWord.length() ) {
                // Each remaining character of ngWord, escaped by Common.toRegExpEsc, goes into one
                // regex character class. replaceFirst drops at most one match, so any change in
                // length proves that at least one NG character is present. Example: ngWord "*",
                // name "ab*c" gives repWord "abc", and lengths 4 and 3 differ, so the name is
                // rejected.
                String repWord = uData.getUserName().replaceFirst('[' + Common.toRegExpEsc(ngWord) + ']', "");
                // Only the length is compared, because replaceFirst either removes exactly one
                // character or returns the string unchanged.
                if ( uData.getUserName().length()!=repWord.length() ) {
                    Common.trace(4, "UserName=[ " + uData.getUserName() + " ], ngWord=[ " + ngWord + " ]");
                    throw Common.newException(-1000011, new String[]{"The string have NG character"});
                }
            }
            // The duplicate check runs on the trimmed name, so " bob " collides with an existing
            // "bob".
            if ( rdb.isExistUser(null, uData.getUserName()) )
                throw Common.newException(-1000014, new String[]{uData.getUserName()});

            // アクセスIDチェック
            boolean isGenAccessID = false;  // アクセスID新規生成フラグ(true:新規生成)
            // A supplied ID must start with "U". indexOf returns -1 when there is no "U", for
            // example on an empty string, and 1 for "XU1", and both cases are rejected.
            if ( null!=uData.getAccessID() ) {
                if ( 0!=uData.getAccessID().indexOf("U") )
                    throw Common.newException(-1000010, new String[]{"The accessID is illeagal( " + uData.getAccessID() + " )"});
            } else {
                // isGenAccessID records that the ID was issued here, so the rollback below only
                // deletes the record and releases the ID when this call created it. A
                // caller-supplied ID is never released.
                uData.setAccessID(GenerateID.UserID.getObj().create());
                isGenAccessID = true;
            }

            // Level-5 trace of every field that is about to be stored, written after trimming and
            // after ID assignment, so it shows exactly what createUser receives.
            Common.trace(5, "UserService.insert()");
            Common.trace(5, "    UserData.accessID    = " + uData.getAccessID());
            Common.trace(5, "    UserData.userName    = " + uData.getUserName());
            Common.trace(5, "    UserData.fullName    = " + uData.getFullName());
            Common.trace(5, "    UserData.comment     = " + uData.getComment());
            Common.trace(5, "    UserData.adminFlag   = " + uData.getAdminFlag());
            Common.trace(5, "    UserData.deleteFlag  = " + uData.getDeleteFlag());
            Common.trace(5, "    UserData.feeCode     = " + uData.getFeeCode());
            Common.trace(5, "    UserData.osInfo      = " + uData.getOSInfo());
            Common.trace(5, "    UserData.mailAddress = " + uData.getMailAddress());
            
            // If createUser fails, the code first removes whatever record may exist under the
            // generated ID and then returns the ID to GenerateID. The removal runs before the
            // release so the ID is not handed out again while a record still uses it.
            try {
                // ユーザー情報を登録
                rdb.createUser(uData);
            } catch(Exception e) {
                // Each cleanup step has its own try, so a failed removal does not skip the ID
                // release; cleanup errors are only traced at level 2.
                try{
                    // ここで発行したIDのユーザー情報の削除
                    if ( isGenAccessID )
                        rdb.removeUser(uData.getAccessID(), true);
                } catch(Exception ex) {
                    Common.trace(2,  "[ERROR]" + ex, ex);
                }
                // The ID is released even if the removal above failed.
                try{
                    // アクセスID解放
                    if ( isGenAccessID )
                        GenerateID.UserID.getObj().remove(uData.getAccessID());
                } catch(Exception ex) {
                    Common.trace(2,  "[ERROR]" + ex, ex);
                }
                
                // The original createUser exception is rethrown, not any cleanup error, so callers
                // see the real cause.
                throw e;
            }
            // Returns the ID as stored, either the caller's "U" ID or the newly generated one.
            return uData.getAccessID();
            
        } finally {
            // Disconnect runs after both success and failure, including after the rollback.
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザー情報を取得する
     *
     * @param  sessionID             [I] セッションID
     * @param  accessID              [I] ユーザーアクセスID
     * @return ユーザーデータ        [O] 取得ユーザーデータ
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.noSpecifiedUserID      指定IDの管理情報が存在しない
     */
    public UserData get(String sessionID, String accessID) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // get makes no admin check and is not synchronized, so any session can read any user while
        // writes run in parallel.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // ユーザーデータ取得
            UserData uData = rdb.getUserData(accessID);

            // The trace reads every field of uData, so it runs only after getUserData has returned
            // a record.
            Common.trace(5, "UserService.get( " + accessID + " )");
            Common.trace(5, "    UserData.accessID    = " + uData.getAccessID());
            Common.trace(5, "    UserData.userName    = " + uData.getUserName());
            Common.trace(5, "    UserData.fullName    = " + uData.getFullName());
            Common.trace(5, "    UserData.comment     = " + uData.getComment());
            Common.trace(5, "    UserData.adminFlag   = " + uData.getAdminFlag());
            Common.trace(5, "    UserData.deleteFlag  = " + uData.getDeleteFlag());
            Common.trace(5, "    UserData.feeCode     = " + uData.getFeeCode());
            Common.trace(5, "    UserData.osInfo      = " + uData.getOSInfo());
            Common.trace(5, "    UserData.mailAddress = " + uData.getMailAddress());
            
            // The returned object comes straight from rdb.getUserData, and nothing here changes
            // it.
            return uData;
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザー情報変更を反映する
     * 
     * @param  sessionID             [I] セッションID
     * @param  uData                 [I] ユーザー情報
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.accessAuthorityNG      アクセス権限エラー
     *     usersubsystem.noSpecifiedUserID      指定IDの管理情報が存在しない
     *     usersubsystem.selfAdminDeletion      自身のadminフラグは操作できない
     *     usersubsystem.userNameIllegal        ユーザー名にNG文字が含まれる
     *     usersubsystem.noRenameAdmin          adminのユーザー名は変更できない       
     *     usersubsystem.userNameDuplicate      ユーザー名重複
     */
    public synchronized void set(String sessionID, UserData uData) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // The stored record is loaded first because both the self-edit rules and the rename rules
        // compare against it.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // アクセス権チェック
            // ユーザーデータ取得
            UserData srcUserData = rdb.getUserData(uData.getAccessID());
            // When editing your own record, the admin flag may not go from true to false
            // (-1000009) or from false to true (-1000008). Any other field may be changed without
            // admin rights. The branch needs a non-null accUserID that equals the target ID.
            if ( null!=SessionService.getSessionInfo().accUserID && uData.getAccessID().equals(SessionService.getSessionInfo().accUserID) ) {
                // 自身のadmin権限は変更不可
                if ( srcUserData.getAdminFlag() && !uData.getAdminFlag() )
                    throw Common.newException(-1000009, new String[]{"Can not delete administrator authority on myself"});
                // 管理者権限を持たないユーザーは自身にadmin権限を付与できない
                if ( !srcUserData.getAdminFlag() && uData.getAdminFlag() )
                    throw Common.newException(-1000008, new String[]{"( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority"});
            } else {
                // Editing another user needs admin rights, but only when accUserID is non-null. A
                // null accUserID lands here too and passes unchecked.
                if ( null!=SessionService.getSessionInfo().accUserID && !new SessionService().getUser(sessionID).getAdminFlag() )
                    throw Common.newException(-1000008, new String[]{"( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority"});
            }

            // ユーザー名からTrim処理（半角スペースが前後に含まれる場合、これを削除する）
            uData.setUserName(uData.getUserName().trim());

            // ユーザー名からNG文字検索
            String ngWord = SysConf.getObj().ngWordUserName.replaceAll(Common.toRegExpEsc(Character.toString('\\')), "");
            // Same NG-character test as in insert, applied to the trimmed new name.
            if ( 0 < ngWord.length() ) {
                // Example: with ngWord "/?", the name "a/b" becomes "ab" and is rejected.
                String repWord = uData.getUserName().replaceFirst('[' + Common.toRegExpEsc(ngWord) + ']', "");
                // Any difference in length means one NG character was removed.
                if ( uData.getUserName().length()!=repWord.length() ) {
                    Common.trace(4, "UserName=[ " + uData.getUserName() + " ], ngWord=[ " + ngWord + " ]");
                    throw Common.newException(-1000011, new String[]{"The string have NG character"});
                }
            }
            // The names are compared ignoring case, so a rename that only changes case ("Bob" to
            // "bob") skips both the admin-rename block and the duplicate check, and is stored as
            // given.
            if ( !srcUserData.getUserName().equalsIgnoreCase(uData.getUserName()) ) {
                // The admin guard compares the stored name with adminUserName using case-sensitive
                // equals, and only on a real rename.
                if ( SysConf.getObj().adminUserName.equals(srcUserData.getUserName()) )
                        throw Common.newException(-1000009, new String[]{"Can not rename [admin]"});
                // The duplicate check runs only for a real rename, so keeping your own name never
                // collides with yourself.
                if ( rdb.isExistUser(null, uData.getUserName()) )
                    throw Common.newException(-1000014, new String[]{uData.getUserName()});
            }
            
            // 情報更新
            rdb.setUserData(uData);
        } finally {
            // setUserData above runs only after every check has passed, so a rejected edit leaves
            // the database as it was.
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザー情報を削除する
     *
     * @param  sessionID             [I] セッションID
     * @param  accessID              [I] ユーザーアクセスID
     * @param  isSynchronize         [I] 削除処理に渡すフラグ
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.accessAuthorityNG      アクセス権限エラー
     *     usersubsystem.noSpecifiedUserID      指定IDの管理情報が存在しない(Delflag=falseも含む)
     *     usersubsystem.ownerIDRemain          OwnerIDのユーザーアクセスIDが組織・グループに登録されている
     *     usersubsystem.deleteFlagFalse        Delflag=falseの場合 [true:itemsubsystemとのユーザー連携を行う]
     *     usersubsystem.noRemoveAdmin          adminのユーザーは削除できない (フラグ判定 true:consistensycheeck、administrator削除時のみ)
     *     usersubsystem.relationDelete         ユーザー削除中のエラー
     */
    public synchronized void delete(String sessionID, String accessID, boolean isSynchronize) throws Exception {
        
        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // The order is fixed: permission check, then the OS-info guard, then removal, so a refused
        // call never reaches removeUser.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // アクセス権チェック
            if ( null!=SessionService.getSessionInfo().accUserID ) {
                // Same admin rule as insert: it is enforced only when accUserID is non-null.
                if ( !new SessionService().getUser(sessionID).getAdminFlag() )
                    throw Common.newException(-1000008, new String[]{"( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority"});
            }
            
            // OS情報(管理ツール)に登録されたユーザーは削除不許可とする
            if ( 0<rdb.getUserData(accessID).getOSInfo().length() )
                throw Common.newException(-1000013, new String[]{"( " + accessID + " ) have not OS info"});
            
            // Reached only when the stored OSInfo is an empty string; any user with OS info is
            // refused above with -1000013. isSynchronize is passed to removeUser unchanged.
            rdb.removeUser(accessID, isSynchronize);
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザー名の重複チェックを行う
     * 
     * @param  sessionID             [I] セッションID
     * @param  checkAccessID         [I] チェック対象のユーザーアクセスID
     * @param  userName              [I] 調べる対象のユーザー名
     * @return 結果                  [O]
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.accessAuthorityNG      アクセス権限エラー
     *     usersubsystem.noSpecifiedUserID      指定IDの管理情報が存在しない(Delflag=falseも含む)
     */
    public boolean isUserName(String sessionID, String checkAccessID, String userName) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Read-only, but it still requires admin rights when accUserID is set, unlike get and the
        // list methods.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // アクセス権チェック
            if ( null!=SessionService.getSessionInfo().accUserID ) {
                if ( !new SessionService().getUser(sessionID).getAdminFlag() )
                    throw Common.newException(-1000008, new String[]{"( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority"});
            }
            
            // userName is passed through untrimmed, unlike insert and set, so " bob " is looked up
            // as " bob ". The result is whatever isExistUser returns for this access ID and name.
            return rdb.isExistUser(checkAccessID, userName);
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーの数を取得する
     *
     * 【注意】
     *     userIDがnullの場合はtype=2、nullでない場合はtype=1で検索する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID(属する親→子のユーザーID)
     * @return ユーザー数            [O]
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.unknownException       検索処理でエラーが発生した場合
     */
    public int getListCount(String sessionID, String userID) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // A null userID picks type 2 and any other value picks type 1. The service check is
        // repeated in the overload so that it also holds when the overload is called directly.
        return getListCount(sessionID, userID, null==userID ? 2 : 1);
    } 

    /**
     * ユーザーの数を取得する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID(属する親→子のユーザーID) 
     * @param  type                  [I] DBから取得する対象IDデータのDelflagを指定する
     * @return ユーザー数            [O]
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.unknownException       検索処理でエラーが発生した場合
     */
    public int getListCount(String sessionID, String userID, int type) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // type goes to getUserCnt unchanged; this overload does no mapping of its own.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // ユーザー数の取得
            return rdb.getUserCnt(userID, type);
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    } 

    /**
     * ユーザーのリストを取得する
     *
     * 【注意】
     *     userIDがnullの場合はtype=2、nullでない場合はtype=1で検索する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID(属する親→子のユーザーID)
     * @param  rowCount              [I] 表示数 ,負数だと全数(総数)
     * @param  rowOffset             [I] 開始点(0～)
     * @param  sortCode              [I] ソート
     * @return ユーザーデータ        [O] ユーザーデータ
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.unknownException       検索処理でエラーが発生した場合
     */
    public UserData[] getList(String sessionID, String userID, int rowOffset, int rowCount, int sortCode) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Same null-to-type mapping as getListCount, so the count and the list for the same userID
        // stay consistent.
        return getList(sessionID, userID, null==userID ? 2 : 1, rowOffset, rowCount, sortCode);
    } 

    /**
     * ユーザーのリストを取得する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID(属する親→子のユーザーID) 
     * @param  type                  [I] DBから取得する対象IDデータのDelflagを指定する
     * @param  rowCount              [I] 表示数 ,負数だと全数(総数)  
     * @param  rowOffset             [I] 開始点(0～)
     * @param  sortCode              [I] ソート
     * @return ユーザーデータ        [O] ユーザーデータ
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.unknownException       検索処理でエラーが発生した場合
     */
    public UserData[] getList(String sessionID, String userID, int type, int rowOffset, int rowCount, int sortCode) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // The ID list and every record are read over this single connection.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // ユーザーIDのリスト取得
            String[] userIDList = rdb.getUserIDList(userID, type, sortCode);
            // cntMAX is the number of IDs left after skipping rowOffset; rowOffset is expected to
            // be 0 or more.
            int cntMAX = userIDList.length - rowOffset;
            // A negative rowCount means "all remaining", and the outer max clamps any overshoot to
            // 0. Example: 10 IDs, offset 3, count 5 gives cntMAX 7 and resCnt 5, covering indices
            // 3 to 7. Count -1 gives 7. Offset 12 gives cntMAX -2, resCnt 0 and an empty array.
            int resCnt = Math.max(0, (0>rowCount ? cntMAX : Math.min(rowCount, cntMAX)));
            
            // 取得データを抽出
            UserData[] list = new UserData[resCnt];
            // Records load one getUserData call each, in the order of the ID list, so the sortCode
            // order is kept.
            for ( int idx=0; list.length>idx; idx++ )
                list[idx] = rdb.getUserData(userIDList[rowOffset+idx]);
            
            // An empty array, never null, is returned when nothing falls in the range.
            return list;
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * グループの数を取得する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID(属する親→子のユーザーID)
     * @return グループ数            [O]
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.unknownException       検索処理でエラーが発生した場合
     */
    public int getGroupCount(String sessionID, String userID) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Counts the user's parent relations of kind "G"; no permission check is made.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // グループ数の取得
            return rdb.getParentRelateCnt(userID, "G");
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーに登録されたグループのリストを取得する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID(属する親→子のユーザーID)
     * @param  rowCount              [I] 表示数 ,負数だと全数(総数)
     * @param  rowOffset             [I] 開始点(0～)
     * @param  sortCode              [I] ソート
     * @return グループデータ        [O] グループデータ
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.unknownException       検索処理でエラーが発生した場合
     */
    public GroupData[] getGroupList(String sessionID, String userID, int rowOffset, int rowCount, int sortCode) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Pages the user's parent "G" relations with the same offset and count rules as getList.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // グループIDのリスト取得
            String[] groupIDList = rdb.getParentRelateIDList(userID, "G", sortCode);
            // rowOffset is expected to be 0 or more.
            int cntMAX = groupIDList.length - rowOffset;
            // Example: 4 groups, offset 2, count -1 gives cntMAX 2 and resCnt 2.
            int resCnt = Math.max(0, (0>rowCount ? cntMAX : Math.min(rowCount, cntMAX)));
            
            // 取得データを抽出
            GroupData[] list = new GroupData[resCnt];
            // Each group is loaded separately with getGroupData, in the order of the ID list.
            for ( int idx=0; list.length>idx; idx++ )
                list[idx] = rdb.getGroupData(groupIDList[rowOffset+idx]);
            
            // Returns an empty array when the offset is past the end.
            return list;
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーの登録グループを追加する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID
     * @param  groupID               [I] グループID
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.accessAuthorityNG      アクセス権限エラー
     *     usersubsystem.accessIDIllegal        ユーザーアクセスIDが"U"で始まっていない
     *     usersubsystem.accessIDIllegal        グループアクセスIDが"G"で始まっていない
     *     usersubsystem.specifyRelateIDError   ユーザーIDが登録済みのグループIDが指定された
     *     usersubsystem.unknownException       登録処理でエラーが発生した場合
     */
    public synchronized void addGroup(String sessionID, String userID, String groupID) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // The order is fixed: admin check, then the "U" prefix, then the "G" prefix, then
        // createRelate.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // アクセス権チェック
            if ( null!=SessionService.getSessionInfo().accUserID ) {
                // With a null accUserID this check is skipped.
                if ( !new SessionService().getUser(sessionID).getAdminFlag() )
                    throw Common.newException(-1000008, new String[]{"( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority"});
            }
            
            // アクセスIDチェック
            if ( 0!=userID.indexOf("U") )
                throw Common.newException(-1000010, new String[]{"The userID is illeagal( " + userID + " )"});

            // アクセスIDチェック
            if ( 0!=groupID.indexOf("G") )
                throw Common.newException(-1000010, new String[]{"The groupID is illeagal( " + groupID + " )"});
            
            // 関連付けの生成
            rdb.createRelate(userID, groupID);
            
        } finally {
            // This method makes no check for an existing relation itself, unlike removeGroup, so
            // any handling of a duplicate link is left to createRelate.
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーの登録グループを削除する
     *
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID
     * @param  groupID               [I] グループID
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.accessAuthorityNG      アクセス権限エラー
     *     usersubsystem.accessIDIllegal        ユーザーアクセスIDが"U"で始まっていない
     *     usersubsystem.accessIDIllegal        グループアクセスIDが"G"で始まっていない
     *     usersubsystem.specifyRelateIDError   指定のユーザーIDに指定のグループIDが登録されていない 
     *     usersubsystem.unknownException       登録処理でエラーが発生した場合
     */
    public synchronized void removeGroup(String sessionID, String userID, String groupID) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Unlike addGroup, this method confirms the link exists before removing it, so a missing
        // link gives -1000015 instead of a call to removeRelate.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // アクセス権チェック
            if ( null!=SessionService.getSessionInfo().accUserID ) {
                // With a null accUserID this check is skipped.
                if ( !new SessionService().getUser(sessionID).getAdminFlag() )
                    throw Common.newException(-1000008, new String[]{"( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority"});
            }
            
            // アクセスIDチェック
            if ( 0!=userID.indexOf("U") )
                throw Common.newException(-1000010, new String[]{"The userID is illeagal( " + userID + " )"});

            // アクセスIDチェック
            if ( 0!=groupID.indexOf("G") )
                throw Common.newException(-1000010, new String[]{"The groupID is illeagal( " + groupID + " )"});
            
            // 存在チェック
            if ( !rdb.isExistRelate(userID, groupID) )
                throw Common.newException(-1000015, new String[]{"UserID( " + userID + " ) dose not relate GrouID( " + groupID + " )"});

            // 関連付けの削除
            rdb.removeRelate(userID, groupID);
            
        } finally {
            // Disconnect also runs after a -1000015 rejection.
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーの登録済みグループ全データを変更する
     *
     * 【働き】
     *     指定のユーザーに登録されたグループを全て削除し、グループリストに登録されたグループ情報を追加する。
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID
     * @param  groupIDList           [I] グループID(複数)リスト(null不許可)
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.accessAuthorityNG      アクセス権限エラー
     *     usersubsystem.accessIDIllegal        ユーザーアクセスIDが"U"で始まっていない
     *     usersubsystem.accessIDIllegal        グループアクセスIDが"G"で始まっていない
     */
    public synchronized void setGroup(String sessionID, String userID, String[] groupIDList) throws Exception {
        
        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // The whole group list is checked before setRelate runs, so one bad ID rejects the call
        // with no change.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // アクセス権チェック
            if ( null!=SessionService.getSessionInfo().accUserID ) {
                // With a null accUserID this check is skipped.
                if ( !new SessionService().getUser(sessionID).getAdminFlag() )
                    throw Common.newException(-1000008, new String[]{"( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority"});
            }
            
            // アクセスIDチェック
            if ( 0!=userID.indexOf("U") )
                throw Common.newException(-1000010, new String[]{"The userID is illeagal( " + userID + " )"});

            // An empty array passes this loop and reaches setRelate as an empty list. A null array
            // fails at .length with a NullPointerException.
            for ( int idx=0; groupIDList.length>idx; idx++ ) {
                // アクセスIDチェック
                if ( 0!=groupIDList[idx].indexOf("G") )
                    throw Common.newException(-1000010, new String[]{"The groupID is illeagal( " + groupIDList[idx] + " )"});
            }

            // 関連付け一覧リスト情報で置き換える
            rdb.setRelate(userID, groupIDList, "G");
            
        } finally {
            // Disconnect runs whether setRelate succeeded or not.
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーの属する組織の数を取得する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID(属する親→子のユーザーID)
     * @return 組織数                [O]
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.unknownException       検索処理でエラーが発生した場合
     */
    public int getOrganizationCount(String sessionID, String userID) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Same as getGroupCount, but counting parent relations of kind "O".
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // 組織数の取得
            return rdb.getParentRelateCnt(userID, "O");
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーが属する組織のリストを取得する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID(属する親→子のユーザーID)
     * @param  rowCount              [I] 表示数 ,負数だと全数(総数)
     * @param  rowOffset             [I] 開始点(0～)
     * @param  sortCode              [I] ソート
     * @return 組織データ            [O] 組織データ
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.unknownException       検索処理でエラーが発生した場合
     */
    public OrganizationData[] getOrganizationList(String sessionID, String userID, int rowOffset, int rowCount, int sortCode) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Pages the user's parent "O" relations with the same offset and count rules as getList.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // 組織IDのリスト取得
            String[] orgIDList = rdb.getParentRelateIDList(userID, "O", sortCode);
            // rowOffset is expected to be 0 or more.
            int cntMAX = orgIDList.length - rowOffset;
            // Example: 3 organizations, offset 0, count 10 gives min(10, 3), so resCnt is 3.
            int resCnt = Math.max(0, (0>rowCount ? cntMAX : Math.min(rowCount, cntMAX)));
            
            // 取得データを抽出
            OrganizationData[] list = new OrganizationData[resCnt];
            // Each organization is loaded with getOrganizationData, in the order of the ID list.
            for ( int idx=0; list.length>idx; idx++ )
                list[idx] = rdb.getOrganizationData(orgIDList[rowOffset+idx]);
            
            // Returns an empty array when nothing is in range.
            return list;
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーの所属組織を１組織から移動する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID
     * @param  organizationIDsrc     [I] 現在の所属組織（移動する場合のみ）
     * @param  organizationIDdest    [I] 移動先の所属組織（移動する場合のみ）
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     usersubsystem.accessAuthorityNG      アクセス権限エラー
     *     usersubsystem.accessIDIllegal        ユーザーアクセスIDが"U"で始まっていない
     *     usersubsystem.accessIDIllegal        組織アクセスIDが"O"で始まっていない
     *     usersubsystem.specifyRelateIDError   ユーザーIDが移動元の組織IDに登録されていない
     */
    public synchronized void moveOrganization(String sessionID, String userID, String organizationIDsrc, String organizationIDdest) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // All three IDs are checked for their prefixes and the source link is confirmed before
        // anything changes. The old link is then removed before the new one is created.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // アクセス権チェック
            if ( null!=SessionService.getSessionInfo().accUserID ) {
                // With a null accUserID this check is skipped.
                if ( !new SessionService().getUser(sessionID).getAdminFlag() )
                    throw Common.newException(-1000008, new String[]{"( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority"});
            }
            
            // アクセスIDチェック
            if ( 0!=userID.indexOf("U") )
                throw Common.newException(-1000010, new String[]{"The user AccessID is illeagal( " + userID + " )"});

            // アクセスIDチェック(移動元)
            if ( 0!=organizationIDsrc.indexOf("O") )
                throw Common.newException(-1000010, new String[]{"The src organization ID is illeagal( " + organizationIDsrc + " )"});

            // アクセスIDチェック(移動先）
            if ( 0!=organizationIDdest.indexOf("O") )
                throw Common.newException(-1000010, new String[]{"The dst organization ID is illeagal( " + organizationIDdest + " )"});

            // 存在チェック
            if ( !rdb.isExistRelate(userID, organizationIDsrc) )
                throw Common.newException(-1000015, new String[]{"UserID( " + userID + " ) dose not relate OrganizationID( " + organizationIDsrc + " )"});

            // 関連付けの削除
            rdb.removeRelate(userID, organizationIDsrc);
            // 関連付けの生成
            rdb.createRelate(userID, organizationIDdest);

        } finally {
            // Disconnect runs after removeRelate and createRelate, or after whichever check
            // rejected the move.
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーの料金コードを取得する
     *
     * ユーザー自身の料金コード取得と上位組織の料金コード全取得を行う。
     * 料金コードを持たない組織は除外される。場合によって数は不定になる。
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID
     * @return 料金コードリスト      [O] 料金コードリスト
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     MiscellaneousServiceException(others)
     */
    public String[] getFeeCodeList(String sessionID, String userID) throws Exception {
        
        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // No permission check is made; any session can read the fee codes of any user.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // ユーザーデータ取得
            UserData uData = rdb.getUserData(userID);
            // A LinkedHashSet drops repeated codes and keeps the order of first insertion. The
            // user's own code comes first, then each organization's code in the order of
            // orgIDList.
            LinkedHashSet set = new LinkedHashSet(); // 重複なし
            // An empty fee code is skipped. Example: a user with "A" and organizations with "B",
            // "A" and "" yield ["A", "B"].
            if ( 0<uData.getFeeCode().length() )
                set.add(uData.getFeeCode());
            
            // ユーザが属する組織の料金コードを検索(上位組織は切り捨て検索しない)
            String[] orgIDList = rdb.getParentRelateIDList(userID, "O", true);
            // orgIDList comes from getParentRelateIDList called with true instead of a sortCode.
            for ( int idx=0; orgIDList.length>idx; idx++ ) {
                // Every organization in the list is loaded, and only those with a non-empty fee
                // code add anything.
                OrganizationData odata = rdb.getOrganizationData(orgIDList[idx]);
                // 上位組織も含めて抽出
                if ( 0<odata.getFeeCode().length() )
                    set.add(odata.getFeeCode());
            }

            // The set is a raw type, so toArray(T[]) returns Object[] after erasure and the cast
            // is needed. Passing new String[0] makes the runtime array a String[].
            return (String[])set.toArray(new String[0]);
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * 料金コード持ちユーザーリストを取得する
     *
     * 料金コード自体を持っているユーザーのリストを返す（組織から間接的に料金コードを所有しているユーザーは除く）
     * 例えば料金コード持ち組織に所属しているユーザー（自身の料金コードは無し）のリストは得られない。
     * あくまでもユーザー自身が所有する料金コードのリストを取得する場合に使用する
     * 
     * @param  sessionID             [I] セッションID
     * @param  feeCode               [I] 料金コード
     * @param  rowCount              [I] 表示数 ,負数だと全数(総数)
     * @param  rowOffset             [I] 開始点(0～)
     * @return ユーザーデータ        [O] ユーザーデータ
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     MiscellaneousServiceException(others)
     */
    public UserData[] getFeeCodeUserList(String sessionID, String feeCode, int rowOffset, int rowCount) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        // Only the users whose own record holds feeCode are listed, paged like getList but with no
        // sortCode.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // ユーザーIDのリスト取得
            String[] userIDList = rdb.getFeeCodeUserIDList(feeCode);
            // rowOffset is expected to be 0 or more.
            int cntMAX = userIDList.length - rowOffset;
            // Example: 6 matches, offset 4, count 5 gives cntMAX 2 and resCnt 2.
            int resCnt = Math.max(0, (0>rowCount ? cntMAX : Math.min(rowCount, cntMAX)));

            // 取得データを抽出
            UserData[] list = new UserData[resCnt];
            // Records are loaded one by one, in the order getFeeCodeUserIDList returns.
            for ( int idx=0; list.length>idx; idx++ )
                list[idx] = rdb.getUserData(userIDList[rowOffset+idx]);
            
            // Returns an empty array when no user matches or the offset is past the end.
            return list;
            
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * ユーザーが指定の料金コードを持っているかを判断する
     * 
     * @param  sessionID             [I] セッションID
     * @param  userID                [I] ユーザーID
     * @param  feeCode               [I] 料金コード
     * @return 結果                  [O] 
     * @throws ManagementServiceException
     *     usersubsystem.serviceNotActive       サービスが起動していない
     *     MiscellaneousServiceException(others)
     */
    public boolean isFeeCodeUser(String sessionID, String userID, String feeCode) throws Exception {

        // サービス起動状態チェック
        if ( !UserManagementService.isServiceActive() )
            throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});

        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // The result is whatever isExistFeeCodeUser reports; no permission check is made.
            return rdb.isExistFeeCodeUser(userID, feeCode);
        } finally {
            rdb.disconnect();   // コネクション切断
        }
    }

    /**
     * スーパーユーザを作成する
     * 既にある場合は何もせずに終了する
     * @throws ManagementServiceException
     *     usersubsystem.userNameDuplicate      ユーザー名重複
     *     usersubsystem.internalDBError        内部DBエラー
     *     MiscellaneousServiceException(others)
     */
    public static void createSuperAdmin() throws Exception {
        // Static and free of session and service-active checks, so it can run before any session
        // exists.
        RDB rdb = new RDB();
        rdb.connect();      // コネクション接続
        try{
            // Only the name (adminUserName, untrimmed) and the admin flag are set; every other
            // field keeps the UserData default.
            UserData uData   = new UserData();
            uData.setUserName(SysConf.getObj().adminUserName);
            uData.setAdminFlag(true);
            // If any user already has this name, the method does nothing and returns normally.
            if ( !rdb.isExistUser(null, uData.getUserName()) ) {
                // The ID is always generated here, so the rollback below needs no flag like
                // isGenAccessID in insert.
                uData.setAccessID(GenerateID.UserID.getObj().create());
                // Same rollback as in insert: remove any record under the new ID, then release the
                // ID, tracing cleanup failures at level 2.
                try {
                    // ユーザー情報を登録
                    rdb.createUser(uData);
                } catch(Exception e) {
                    // The removal is attempted even if createUser wrote nothing.
                    try{
                        // ユーザー情報の削除
                        rdb.removeUser(uData.getAccessID(), true);
                    } catch(Exception ex) {
                        Common.trace(2,  "[ERROR]" + ex, ex);
                    }
                    // The ID is released even if the removal failed.
                    try{
                        // アクセスID解放
                        GenerateID.UserID.getObj().remove(uData.getAccessID());
                    } catch(Exception ex) {
                        Common.trace(2,  "[ERROR]" + ex, ex);
                    }

                    // The createUser exception is rethrown, not a cleanup error.
                    throw e;
                }
            }
        } finally {
            // Disconnect also runs when the user already existed and nothing was written.
            rdb.disconnect();        // コネクション切断
        }
    }

}
