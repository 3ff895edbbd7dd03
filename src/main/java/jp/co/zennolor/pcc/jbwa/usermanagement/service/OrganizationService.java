/*
 * Administers organizations (departments) and their membership links for the user-management
 * service, with every operation going through the RDB class. Each public method first checks that
 * UserManagementService is active, then opens a new RDB connection and closes it in a finally
 * block, so no connection or other state is shared between calls. The methods that change data are
 * synchronized on the instance and first check that the session user is an administrator. They
 * also reject organization names containing configured forbidden characters and IDs with the wrong
 * prefix. The read methods skip the administrator check and page ID lists from RDB into arrays of
 * OrganizationData or UserData.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementService;

/**
 * Declares no fields, so the only lock and shared state here is the instance monitor used by the
 * synchronized methods that change data. The read methods run without it and can overlap with
 * updates.
 */
public class OrganizationService implements IOrganization

    {


    /**************************************************
     * OrganizationIDの新規発行、OrganizationDataの登録
     * <pre>
     * 【処理】
     *   引数のOrganizationDataを登録する。
     *   OrganizationIDが未指定の場合は発行、セットして登録する。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   o_dataOrganization : OrganizationData
     * 【戻り値】
     *   OrganizationID : 登録した OrganizationID
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   MmsException(-1000008) : 管理者権限がない場合
     *   MmsException(-1000010) : 指定のOrganizationIDが、不正である場合
     *   MmsException(-1000011) : 指定の社員名、部署名等の文字列にNGワードを含んでいる場合
     * </pre>
     **************************************************/
    public synchronized String insert( String s_AccAdmUserID, OrganizationData o_dataOrganization )
            throws Exception
        {
        // The active check comes before any RDB is created, so a call made while the service is
        // stopped fails with -1000007 without opening a connection.
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        // connect() is called outside the try, so if connecting throws, the finally block never
        // runs and disconnect() is not called on a connection that was never opened.
        final RDB db = new RDB();
        db.connect();
        try
            {
            //ログインユーザが、管理者権限を有しているかをチェック
            if( null != SessionService.getSessionInfo().accUserID ) {
                // The administrator check runs only when the session carries a user ID; with a
                // null session user ID the method continues without it. The check uses the
                // session's user ID, not the s_AccAdmUserID argument.
                SessionService oSS = new SessionService();
                UserData o_dataUser = oSS.getUser( SessionService.getSessionInfo().accUserID );
                if( ! o_dataUser.getAdminFlag() ) {
                    throw Common.newException( -1000008,
                            new String[] { "( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority" } );
                    }
                }

            // The trimmed name is written back into the caller's OrganizationData, so the stored
            // name and the later checks both use the trimmed form. A null name ends here with a
            // NullPointerException.
            o_dataOrganization.setName( o_dataOrganization.getName().trim() );
            String s_ngWordOrganizationName = SysConf.getObj().ngWordOrganizationName;
            // A single backslash is escaped for use as a regex, and every backslash is then
            // removed from the configured forbidden-character list before the list is used.
            String s_Esc = Common.toRegExpEsc( Character.toString( '\\' ) );
            s_ngWordOrganizationName = s_ngWordOrganizationName.replaceAll( s_Esc, "" );
            // When nothing is left in the list after the backslashes are removed, the
            // forbidden-character test is skipped entirely.
            if( 0 < s_ngWordOrganizationName.length() )
                {
                // The list goes inside [ ], so each of its characters counts as a separate
                // forbidden character rather than the list forming a word. replaceFirst removes at
                // most one match; for example, with list "#%" and name "A#B", the result is "AB".
                String s_filterOrganizationName = o_dataOrganization.getName().replaceFirst(
                        "[" + Common.toRegExpEsc( s_ngWordOrganizationName ) + "]", "" );
                // A change in length means a forbidden character was found. In the "A#B" example,
                // length 3 versus 2 causes the -1000011 exception, after the name and list are
                // traced at level 4.
                if( o_dataOrganization.getName().length() != s_filterOrganizationName.length() )
                    {
                    Common.trace( 4, "organizationName=[ " + o_dataOrganization.getName() +
                            " ], ngWord=[ " + s_ngWordOrganizationName + " ]" );
                    throw Common.newException( -1000011,
                            new String[]{ "The string have NG character" } );
                    }
                }

            // Set to 1 only when this call generated the ID itself. The cleanup below then
            // releases that ID and removes the row, while a caller-supplied ID is left untouched.
            int i_GenerateRemove = 0;
            String s_OrganizationID = o_dataOrganization.getAccessID();

            // OrganizationIDの確認。未指定の場合は発行する
            if( null != s_OrganizationID ) {
                // An ID passes only if it starts with "O": "O12" is accepted, while "XO1" (indexOf
                // returns 1) and "" (indexOf returns -1) are both rejected with -1000010.
                if( 0 != s_OrganizationID.indexOf( "O" ) ) {
                    throw Common.newException( -1000010,
                            new String[] { "The organizationID is illeagal( " + o_dataOrganization.getAccessID() + " )" } );
                    }
                } else {
                // The generated ID is stored into the caller's object before createOrganization so
                // that the row is written with it. The object keeps this ID even if the creation
                // later fails.
                s_OrganizationID = GenerateID.OrganizationID.getObj().create();
                i_GenerateRemove = 1;
                o_dataOrganization.setAccessID( s_OrganizationID );
                }

            try
                {
                db.createOrganization( o_dataOrganization );
                }
            catch( Exception oException )
                {
                // Each cleanup step has its own try, so a failure removing the row is only traced
                // at level 2 and does not prevent the generated ID from being released.
                try {
                    if( i_GenerateRemove == 1 ) {
                        // removeOrganization is called with the recursive flag true for the ID
                        // that was just generated.
                        db.removeOrganization( o_dataOrganization.getAccessID(), true );
                        }
                    } catch( Exception oUtilException ) {
                    Common.trace( 2, "[ERROR]" + oUtilException, oUtilException );
                    }
                try {
                    if( i_GenerateRemove == 1 ) {
                        // Hands the generated ID back to GenerateID.OrganizationID after a failed
                        // creation.
                        GenerateID.OrganizationID.getObj().remove( o_dataOrganization.getAccessID() );
                        }
                    } catch( Exception oUtilException ) {
                    Common.trace( 2, "[ERROR]" + oUtilException, oUtilException );
                    }
                // The original creation exception is rethrown, not any exception raised during
                // cleanup.
                throw oException;
                }

            // Returns the access ID from the data object, which is either the caller's validated
            // ID or the one generated above.
            return o_dataOrganization.getAccessID();
            }
        finally
            {
            // Runs on success and on every exception thrown after connect, including the
            // administrator and name checks.
            db.disconnect();
            }
        } // insert()


    /**************************************************
     * 指定親部署への、OrganizationDataの登録
     * <pre>
     * 【処理】
     *   指定の部署名がすでに登録済みであればException
     *   不正なOrganizationIDだった場合はException
     *   引数のOrganizationDataを登録した後、親部署へ登録する。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganozationIDParents : 親部署
     *   o_dataOrganization : OrganizationData
     * 【戻り値】
     *   OrganizationID : 登録した OrganizationID
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   MmsException(-1000008) : 管理者権限がない場合
     *   MmsException(-1000010) : 指定のOrganizationIDが、不正である場合
     *   MmsException(-1000011) : 指定の社員名、部署名等の文字列にNGワードを含んでいる場合
     *   MmsException(-1000014) : 指定の部署名が、すでに登録済み
     * </pre>
     **************************************************/
    public synchronized String insert( String s_AccAdmUserID, String s_OrganozationIDParents, OrganizationData o_dataOrganization )
            throws Exception
        {
        // Repeats the two-argument insert's service, administrator and forbidden-character checks,
        // then adds a name-uniqueness test under the given parent and a parent link.
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            //ログインユーザが、管理者権限を有しているかをチェック
            if( null != SessionService.getSessionInfo().accUserID ) {
                SessionService oSS = new SessionService();
                UserData o_dataUser = oSS.getUser( SessionService.getSessionInfo().accUserID );
                if( ! o_dataUser.getAdminFlag() ) {
                    throw Common.newException( -1000008,
                            new String[] { "( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority" } );
                    }
                }

            o_dataOrganization.setName( o_dataOrganization.getName().trim() );
            String s_ngWordOrganizationName = SysConf.getObj().ngWordOrganizationName;
            String s_Esc = Common.toRegExpEsc( Character.toString( '\\' ) );
            s_ngWordOrganizationName = s_ngWordOrganizationName.replaceAll( s_Esc, "" );
            if( 0 < s_ngWordOrganizationName.length() )
                {
                String s_filterOrganizationName = o_dataOrganization.getName().replaceFirst(
                        "[" + Common.toRegExpEsc( s_ngWordOrganizationName ) + "]", "" );
                if( o_dataOrganization.getName().length() != s_filterOrganizationName.length() )
                    {
                    Common.trace( 4, "organizationName=[ " + o_dataOrganization.getName() +
                            " ], ngWord=[ " + s_ngWordOrganizationName + " ]" );
                    throw Common.newException( -1000011,
                            new String[]{ "The string have NG character" } );
                    }
                }

            // 指定の部署名が、すでに登録済みかを確認
            if( db.isExistOrganization( null, s_OrganozationIDParents, o_dataOrganization.getName() ) ) {
                // The uniqueness test uses the trimmed name and runs before any ID is generated,
                // so a duplicate name never consumes a new ID. Passing null as the first argument
                // excludes no organization from the comparison.
                throw Common.newException( -1000014,
                        new String[] { "The organization is exist( " + o_dataOrganization.getName() + " )" } );
                }

            // As in the two-argument insert, 1 means the ID was generated here and must be
            // released if a later step fails.
            int i_GenerateRemove = 0;
            String s_OrganizationID = o_dataOrganization.getAccessID();

            // OrganizationIDの確認。未指定の場合は発行する
            if( null != s_OrganizationID ) {
                if( 0 != s_OrganizationID.indexOf( "O" ) ) {
                    throw Common.newException( -1000010,
                            new String[] { "The organizationID is illeagal( " + o_dataOrganization.getAccessID() + " )" } );
                    }
                } else {
                s_OrganizationID = GenerateID.OrganizationID.getObj().create();
                i_GenerateRemove = 1;
                o_dataOrganization.setAccessID( s_OrganizationID );
                }

            // Becomes true only after createOrganization succeeds, so the cleanup can tell whether
            // a failure came from createRelate after the row was written.
            boolean b_Created = false;
            try
                {
                db.createOrganization( o_dataOrganization );
                b_Created = true;

                // 各部署単位の登録
                if( null != s_OrganozationIDParents )
                    {
                    // With a null parent ID the organization is stored without any parent link.
                    db.createRelate( o_dataOrganization.getAccessID(), s_OrganozationIDParents );
                    }
                }
            catch( Exception oException )
                {
                try {
                    // The row is removed if it was written, even when the caller supplied the ID,
                    // or if the ID was generated here. For example, a caller-supplied "O5" whose
                    // createRelate fails has its newly written row removed, and its ID is not
                    // released.
                    if( b_Created || i_GenerateRemove == 1 ) {
                        db.removeOrganization( o_dataOrganization.getAccessID(), true );
                        }
                    } catch( Exception oUtilException ) {
                    Common.trace( 2, "[ERROR]" + oUtilException, oUtilException );
                    }
                try {
                    if( i_GenerateRemove == 1 ) {
                        // Only a generated ID is released; a caller-supplied ID is never handed to
                        // GenerateID.
                        GenerateID.OrganizationID.getObj().remove( o_dataOrganization.getAccessID() );
                        }
                    } catch( Exception oUtilException ) {
                    Common.trace( 2, "[ERROR]" + oUtilException, oUtilException );
                    }
                // The first failure from createOrganization or createRelate reaches the caller
                // after cleanup, whatever the cleanup itself threw.
                throw oException;
                }

            // On success the organization row exists, and when a parent was given it is also
            // linked to that parent.
            return o_dataOrganization.getAccessID();
            }
        finally
            {
            // Closes the connection opened for this call, after the rollback has already run on
            // failure.
            db.disconnect();
            }
        } // insert()


    /**************************************************
     * OrganizationDataの取得
     * <pre>
     * 【処理】
     *   指定の OrganizationID で、OrganizationData を取得する
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID
     * 【戻り値】
     *   OrganizationData : 指定の OrganizationData
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     * </pre>
     **************************************************/
    public OrganizationData get( String s_AccAdmUserID, String s_OrganizationID )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // Reads need no administrator check and are not synchronized, so this can run while an
            // update is in progress on the same instance.
            OrganizationData o_dataOrganization = db.getOrganizationData( s_OrganizationID );

            return o_dataOrganization;
            }
        finally
            {
            db.disconnect();
            }
        } // get()


    /**************************************************
     * OrganizationDataの変更
     * <pre>
     * 【処理】
     *   指定の OrganizationData で、RDB を更新する。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   o_dataOrganization : OrganizationData
     * 【戻り値】
     *   なし
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   MmsException(-1000008) : 管理者権限がない場合
     *   MmsException(-1000011) : 指定の社員名、部署名等の文字列にNGワードを含んでいる場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public synchronized void set( String s_AccAdmUserID, OrganizationData o_dataOrganization )
            throws Exception
        {
        // Updates an existing organization row after the same service, administrator and
        // forbidden-character checks as insert. The access ID is not checked for the "O" prefix
        // here.
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            //ログインユーザが、管理者権限を有しているかをチェック
            if( null != SessionService.getSessionInfo().accUserID ) {
                SessionService oSS = new SessionService();
                UserData o_dataUser = oSS.getUser( SessionService.getSessionInfo().accUserID );
                if( ! o_dataUser.getAdminFlag() ) {
                    throw Common.newException( -1000008,
                            new String[] { "( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority" } );
                    }
                }

            o_dataOrganization.setName( o_dataOrganization.getName().trim() );
            String s_ngWordOrganizationName = SysConf.getObj().ngWordOrganizationName;
            String s_Esc = Common.toRegExpEsc( Character.toString( '\\' ) );
            s_ngWordOrganizationName = s_ngWordOrganizationName.replaceAll( s_Esc, "" );
            if( 0 < s_ngWordOrganizationName.length() )
                {
                String s_filterOrganizationName = o_dataOrganization.getName().replaceFirst(
                        "[" + Common.toRegExpEsc( s_ngWordOrganizationName ) + "]", "" );
                if( o_dataOrganization.getName().length() != s_filterOrganizationName.length() )
                    {
                    Common.trace( 4, "organizationName=[ " + o_dataOrganization.getName() +
                            " ], ngWord=[ " + s_ngWordOrganizationName + " ]" );
                    throw Common.newException( -1000011,
                            new String[]{ "The string have NG character" } );
                    }
                }

            // 指定の部署が存在するかを確認する
            db.getOrganizationData( o_dataOrganization.getAccessID() );

            // The lookup just above discards its result; only the lookup itself runs before the
            // update, so any exception it raises stops setOrganizationData from running.
            db.setOrganizationData( o_dataOrganization );
            }
        finally
            {
            db.disconnect();
            }
        } // set()


    /**************************************************
     * OrganizationDataの削除
     * <pre>
     * 【処理】
     *   指定の OrganizationID の部署を削除する。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID
     *   b_Recursive : 階層化フラグ
     * 【戻り値】
     *   なし
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   MmsException(-1000008) : 管理者権限がない場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public synchronized void delete( String s_AccAdmUserID, String s_OrganizationID, boolean b_Recursive )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            //ログインユーザが、管理者権限を有しているかをチェック
            if( null != SessionService.getSessionInfo().accUserID ) {
                SessionService oSS = new SessionService();
                UserData o_dataUser = oSS.getUser( SessionService.getSessionInfo().accUserID );
                if( ! o_dataUser.getAdminFlag() ) {
                    throw Common.newException( -1000008,
                            new String[] { "( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority" } );
                    }
                }

            // The recursive flag is passed to RDB unchanged. Unlike the relation methods, this
            // method does not check the ID prefix or whether the organization exists before
            // removing it.
            db.removeOrganization( s_OrganizationID, b_Recursive );
            }
        finally
            {
            db.disconnect();
            }
        } // delete()


    /**************************************************
     * 指定名の OrganizationID 存在チェック
     * <pre>
     * 【処理】
     *   指定名が既に登録済みである場合は、true をかえす。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_ParentOrganizationID : 親の OrganizationID（null 可能）
     *   s_OrganizationName : 部署名
     * 【戻り値】
     *   true : 指定名が既に登録済み
     *   false : 指定名は登録されていない
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   MmsException(-1000008) : 管理者権限がない場合
     * </pre>
     **************************************************/
    public boolean isOrganizationName( String s_AccAdmUserID, String s_ParentOrganizationID, String s_OrganizationName )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            //ログインユーザが、管理者権限を有しているかをチェック
            if( null != SessionService.getSessionInfo().accUserID ) {
                SessionService oSS = new SessionService();
                UserData o_dataUser = oSS.getUser( SessionService.getSessionInfo().accUserID );
                if( ! o_dataUser.getAdminFlag() ) {
                    throw Common.newException( -1000008,
                            new String[] { "( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority" } );
                    }
                }

            // Uses the two-argument RDB overload, which has no organization to exclude, so any
            // organization with this name under the parent makes the result true.
            return db.isExistOrganization( s_ParentOrganizationID, s_OrganizationName );
            }
        finally
            {
            db.disconnect();
            }
        } // isOrganizationName()


    /**************************************************
     * 指定名の OrganizationID 存在チェック
     * <pre>
     * 【処理】
     *   指定名が既に登録済みである場合は、true をかえす。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : 除外するOrganizationID（null可能）
     *   s_ParentOrganizationID : 親の OrganizationID（null 可能）
     *   s_OrganizationName : 部署名
     * 【戻り値】
     *   true : 指定名が既に登録済み
     *   false : 指定名は登録されていない
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   MmsException(-1000008) : 管理者権限がない場合
     * </pre>
     **************************************************/
    public boolean isOrganizationName( String s_AccAdmUserID, String s_OrganizationID, String s_ParentOrganizationID, String s_OrganizationName )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            //ログインユーザが、管理者権限を有しているかをチェック
            if( null != SessionService.getSessionInfo().accUserID ) {
                SessionService oSS = new SessionService();
                UserData o_dataUser = oSS.getUser( SessionService.getSessionInfo().accUserID );
                if( ! o_dataUser.getAdminFlag() ) {
                    throw Common.newException( -1000008,
                            new String[] { "( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority" } );
                    }
                }

            // Passing the organization's own ID as the excluded one lets a rename check ignore the
            // row being renamed. A null excluded ID behaves like the three-argument overload.
            return db.isExistOrganization( s_OrganizationID, s_ParentOrganizationID, s_OrganizationName );
            }
        finally
            {
            db.disconnect();
            }
        } // isOrganizationName()


    /**************************************************
     * 指定 OrganizationID 直下の部署個数を取得する。
     * <pre>
     * 【処理】
     *   指定 OrganizationID 直下の部署個数を取得して返す。
     *   OrganizationID が null の場合は、最上位の部署個数を返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID（null 可能）
     * 【戻り値】
     *   int : 登録済み部署個数
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     * </pre>
     **************************************************/
    public int getCount( String s_AccAdmUserID, String s_OrganizationID )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // A null ID counts top-level organizations through a separate RDB query. Any other ID
            // counts only the direct "O" children, because the recursive flag is false.
            if( null == s_OrganizationID ) {
                return db.getTopOrganizationCnt();
                } else {
                return db.getChildRelateCnt( s_OrganizationID, "O", false );
                }
            }
        finally
            {
            db.disconnect();
            }
        } // getCount()


    /**************************************************
     * 部署の一覧を取得する。
     * <pre>
     * 【処理】
     *   指定範囲内の OrganizationData を、全て取得して返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID（null 可能）
     *   int i_Offset : 取得開始位置（0以上）
     *   int i_Limit : 取得件数（負の場合は i_Offset から一番終わりまで）
     *   int i_Flip : 効率化パラメータ（0以上）
     * 【戻り値】
     *   OrganizationData[] : OrganizationData の一覧
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public OrganizationData[] getList( String s_AccAdmUserID, String s_OrganizationID,
            int i_Offset, int i_Limit, int i_Flip )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // The ID list comes from the same top-level or direct-child split as getCount, so the
            // count and the list agree on which organizations are included.
            String[] s_idList = null;
            if( null == s_OrganizationID ) {
                s_idList = db.getTopOrganizationIDList( i_Flip );
                } else {
                s_idList = db.getChildRelateIDList( s_OrganizationID, "O", i_Flip, false );
                }
            // i_Offset must be zero or more; a negative offset makes s_idList[i+i_Offset] index
            // below zero inside the loop.
            int i_length = s_idList.length - i_Offset;
            // A negative limit takes everything from the offset onward. For example, with 10 IDs,
            // offset 8 and limit 5, i_length is 2 and i_num is min(5, 2) = 2, returning entries 8
            // and 9.
            int i_num = ( 0 > i_Limit ) ? i_length : Math.min( i_Limit, i_length );
            // Clamps an offset past the end to an empty result: with 10 IDs and offset 12,
            // i_length is -2 and becomes 0, so a zero-length array is returned instead of an
            // error.
            i_num = Math.max( 0, i_num );

            OrganizationData[] a_Data = new OrganizationData[i_num];
            for( int i = 0; i_num > i; i++ ) {
                // Each ID is loaded with its own getOrganizationData call on the same connection,
                // so a page of n entries costs n lookups after the ID query.
                a_Data[i] = db.getOrganizationData( s_idList[i+i_Offset] );
                }

            return a_Data;
            }
        finally
            {
            db.disconnect();
            }
        } // getList()


    /**************************************************
     * 指定 OrganizationID に帰属しているユーザ個数を取得する。
     * <pre>
     * 【処理】
     *   指定の OrganizationID に帰属しているユーザ個数を取得し、戻り値として返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID（null 可能）
     *   b_Recursive : 階層化フラグ
     * 【戻り値】
     *   int : 帰属しているユーザ個数。
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     * </pre>
     **************************************************/
    public int getUserCount( String s_AccAdmUserID, String s_OrganizationID, boolean b_Recursive )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // The "U" type code counts user members. A null organization ID is passed to RDB as
            // is, with no top-level special case as in getCount.
            return db.getChildRelateCnt( s_OrganizationID, "U", b_Recursive );
            }
        finally
            {
            db.disconnect();
            }
        } // getUserCount()


    /**************************************************
     * 指定 OrganizationID に帰属しているユーザの一覧を取得する。
     * <pre>
     * 【処理】
     *   OrganizationID に帰属している、各ユーザのUserDataを取得して返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID（null 可能）
     *   int i_Offset : 取得開始位置（0以上）
     *   int i_Limit : 取得件数（負の場合はi_Offsetから一番終わりまで）
     *   int i_Flip : 効率化パラメータ（0以上）
     *   b_Recursive : 階層化フラグ
     * 【戻り値】
     *   UserData[] : UserData の一覧
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public UserData[] getUserList( String s_AccAdmUserID, String s_OrganizationID,
            int i_Offset, int i_Limit, int i_Flip, boolean b_Recursive )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // The same paging rules as getList apply: a negative limit means everything after the
            // offset, and an offset past the end gives an empty array.
            String[] s_idList = db.getChildRelateIDList( s_OrganizationID, "U", i_Flip, b_Recursive );
            int i_length = s_idList.length - i_Offset;
            int i_num = ( 0 > i_Limit ) ? i_length : Math.min( i_Limit, i_length );
            i_num = Math.max( 0, i_num );

            UserData[] a_Data = new UserData[i_num];
            for( int i = 0; i_num > i; i++ ) {
                // Each user is loaded individually by its ID from the list.
                a_Data[i] = db.getUserData( s_idList[i+i_Offset] );
                }

            return a_Data;
            }
        finally
            {
            db.disconnect();
            }
        } // getUserList()


    /**************************************************
     * 指定 OrganizationID に帰属しているユーザの、件数取得を行う
     * @param s_AccAdmUserID a String
     * @param s_OrganizationID a String
     * @param b_Recursive a boolean
     * @param a_SearchUserData a SearchUserData[]
     * @return a int
     * @throws Exception
     **************************************************/
    public int getUserCount( String s_AccAdmUserID, String s_OrganizationID, boolean b_Recursive,
            SearchUserData[] a_SearchUserData )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // The search conditions are passed to RDB together with the organization, type code
            // and recursive flag, so the count matches the filtered list returned by the next
            // getUserList.
            return db.getChildRelateCnt( s_OrganizationID, "U", b_Recursive, a_SearchUserData );
            }
        finally
            {
            db.disconnect();
            }
        } // getUserCount()


    /**************************************************
     * 指定 OrganizationID に帰属しているユーザの一覧を取得する。
     * <pre>
     * 【処理】
     *   OrganizationID に帰属している、各ユーザのUserDataを取得して返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID（null 可能）
     *   int i_Offset : 取得開始位置（0以上）
     *   int i_Limit : 取得件数（負の場合はi_Offsetから一番終わりまで）
     *   int i_Flip : 効率化パラメータ（0以上）
     *   b_Recursive : 階層化フラグ
     *   a_SearchUserData : 子検索用管理情報 (null 可能）
     * 【戻り値】
     *   UserData[] : UserData の一覧
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public UserData[] getUserList( String s_AccAdmUserID, String s_OrganizationID,
            int i_Offset, int i_Limit, int i_Flip, boolean b_Recursive,
            SearchUserData[] a_SearchUserData )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // The same filter as getUserCount's search variant is used, then the result is paged
            // by offset and limit exactly as in getList.
            String[] s_idList = db.getChildRelateIDList( s_OrganizationID, "U", i_Flip, b_Recursive,
                    a_SearchUserData );
            int i_length = s_idList.length - i_Offset;
            int i_num = ( 0 > i_Limit ) ? i_length : Math.min( i_Limit, i_length );
            i_num = Math.max( 0, i_num );

            UserData[] a_Data = new UserData[i_num];
            for( int i = 0; i_num > i; i++ ) {
                // The UserData entries stay in the order of the filtered ID list, starting at the
                // offset.
                a_Data[i] = db.getUserData( s_idList[i+i_Offset] );
                }

            return a_Data;
            }
        finally
            {
            db.disconnect();
            }
        } // getUserList()


    /**************************************************
     * 指定 OrganizationID に帰属しているユーザの AccessID の一覧を取得する。
     * <pre>
     * 【処理】
     *   OrganizationID に帰属している、各ユーザの AccessID を取得して返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID（null 可能）
     *   int i_Offset : 未使用
     *   int i_Limit : 未使用
     *   int i_Flip : 効率化パラメータ（0以上）
     *   b_Recursive : 階層化フラグ
     * 【戻り値】
     *   String[] : AccessID の一覧
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public String[] getAccUserIdList( String s_AccAdmUserID, String s_OrganizationID,
            int i_Offset, int i_Limit, int i_Flip, boolean b_Recursive )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // The ID array from RDB is returned as is, with no paging and no per-user lookup.
            return db.getChildRelateIDList( s_OrganizationID, "U", i_Flip, b_Recursive );
            }
        finally
            {
            db.disconnect();
            }
        } // getAccUserIdList()


    /**************************************************
     * 部署と部署を関連付ける
     * <pre>
     * 【処理】
     *   【引数】で渡された部署に【対象部署】を関連付ける(登録する）
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_ObjectID     : 対象部署
     *   s_HostID       : 関連付ける部署
     * 【戻り値】
     *   なし（void）
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   MmsException(-1000008) : 管理者権限がない場合
     *   MmsException(-1000010) : 指定のOrganizationIDが、不正である場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public synchronized void addOrganization( String s_AccAdmUserID, String s_ObjectID, String s_HostID )
            throws Exception
        {
        // Links an object to a host organization after an administrator check. The object may be a
        // user ("U" prefix) or an organization ("O" prefix), while the host must be an
        // organization.
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            //ログインユーザが、管理者権限を有しているかをチェック
            if( null != SessionService.getSessionInfo().accUserID ) {
                SessionService oSS = new SessionService();
                UserData o_dataUser = oSS.getUser( SessionService.getSessionInfo().accUserID );
                if( ! o_dataUser.getAdminFlag() ) {
                    throw Common.newException( -1000008,
                            new String[] { "( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority" } );
                    }
                }

            // IDの確認
            if( ( 0 != s_ObjectID.indexOf( "U" ) ) &&
                ( 0 != s_ObjectID.indexOf( "O" ) ) ) {
                // The object ID is rejected only when it starts with neither "U" nor "O"; for
                // example, "U7" and "O3" pass. A null object ID fails with a NullPointerException
                // from indexOf.
                throw Common.newException( -1000010,
                        new String[] { "The Child OrganizationID is illeagal( " + s_ObjectID + " )" } );
                }
            // The host must start with "O", so a user can never be the host in a link.
            if( 0 != s_HostID.indexOf( "O" ) ) {
                throw Common.newException( -1000010,
                        new String[] { "The Parent OrganizationID is illeagal( " + s_HostID + " )" } );
                }

            // No check for an existing link is made here; handling of a duplicate is left to
            // createRelate.
            db.createRelate( s_ObjectID, s_HostID );
            }
        finally
            {
            db.disconnect();
            }
        } // addOrganization()


    /**************************************************
     * 部署と部署の関連付けを解除する。
     * <pre>
     * 【処理】
     *   【引数】で渡された部署の【対象部署】の関連付けを解除する(登録を削除する）
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_ObjectID     : 対象部署
     *   s_HostID       : 関連付けを解除する部署
     * 【戻り値】
     *   なし（void）
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   MmsException(-1000008) : 管理者権限がない場合
     *   MmsException(-1000010) : 指定のOrganizationIDが、不正である場合
     *   MmsException(-1000015) : 指定の s_ObjectID と s_HostID が関連付けられていない場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public synchronized void removeOrganization( String s_AccAdmUserID, String s_ObjectID, String s_HostID )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            //ログインユーザが、管理者権限を有しているかをチェック
            if( null != SessionService.getSessionInfo().accUserID ) {
                SessionService oSS = new SessionService();
                UserData o_dataUser = oSS.getUser( SessionService.getSessionInfo().accUserID );
                if( ! o_dataUser.getAdminFlag() ) {
                    throw Common.newException( -1000008,
                            new String[] { "( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority" } );
                    }
                }

            // IDの確認
            if( ( 0 != s_ObjectID.indexOf( "U" ) ) &&
                ( 0 != s_ObjectID.indexOf( "O" ) ) ) {
                throw Common.newException( -1000010,
                        new String[] { "The Child OrganizationID is illeagal( " + s_ObjectID + " )" } );
                }
            if( 0 != s_HostID.indexOf( "O" ) ) {
                throw Common.newException( -1000010,
                        new String[] { "The Parent OrganizationID is illeagal( " + s_HostID + " )" } );
                }

            // Unlike addOrganization, removal first confirms the link exists and fails with
            // -1000015 rather than calling removeRelate for a missing link.
            if( ! db.isExistRelate( s_ObjectID, s_HostID ) ) {
                throw Common.newException( -1000015,
                        new String[] { "OrganizationID( " + s_ObjectID + " ) dose not relate OrganizationID( " + s_HostID + " )" } );
                }

            // Removes only the single link between these two IDs; neither row is deleted.
            db.removeRelate( s_ObjectID, s_HostID );
            }
        finally
            {
            db.disconnect();
            }
        } // removeOrganization()


    /**************************************************
     * 部署と部署を関連付ける
     * <pre>
     * 【処理】
     *   【引数】で渡された部署群と【対象部署】を関連付ける。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_ObjectID : 対象部署
     *   a_HostID : 関連付ける部署群
     * 【戻り値】
     *   なし（void）
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   MmsException(-1000008) : 管理者権限がない場合
     *   MmsException(-1000010) : 指定のOrganizationIDが、不正である場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public synchronized void setOrganization( String s_AccAdmUserID, String s_ObjectID, String[] a_HostID )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            //ログインユーザが、管理者権限を有しているかをチェック
            if( null != SessionService.getSessionInfo().accUserID ) {
                SessionService oSS = new SessionService();
                UserData o_dataUser = oSS.getUser( SessionService.getSessionInfo().accUserID );
                if( ! o_dataUser.getAdminFlag() ) {
                    throw Common.newException( -1000008,
                            new String[] { "( " + SessionService.getSessionInfo().accUserID + " ) have not Administrator autority" } );
                    }
                }

            // IDの確認
            if( 0 != s_ObjectID.indexOf( "U" ) &&
                    0 != s_ObjectID.indexOf( "O" ) ) {
                throw Common.newException( -1000010,
                        new String[] { "The Child OrganizationID is illeagal( " + s_ObjectID + " )" } );
                }
            // Every host is validated before any change is made, so one bad ID in the array leaves
            // all links untouched. An empty array skips the loop and is passed on to setRelate.
            for( int i = 0; i < a_HostID.length; i++ ) {
                if( 0 != a_HostID[i].indexOf( "O" ) ) {
                    throw Common.newException( -1000010,
                            new String[] { "The OrganizationID is illeagal( " + a_HostID[i] + " )" } );
                    }
                }

            // The whole host array goes to RDB in one call, together with the type code "O" for
            // the host side.
            db.setRelate( s_ObjectID, a_HostID, "O" );
            }
        finally
            {
            db.disconnect();
            }
        } // setOrganization()


    /**************************************************
     * 指定 OrganizationID の親部署一覧を取得する。
     * <pre>
     * 【処理】
     *   OrganizationID の親部署一覧を取得して、OrganizationData として返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID（null 可能）
     * 【戻り値】
     *   OrganizationData[] : 親部署の OrganizationData（取得した ID 一覧の逆順で格納される）
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public OrganizationData[] getUpperList( String s_AccAdmUserID, String s_OrganizationID )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // Fetches the ancestor IDs with the recursive flag true, so the list covers more than
            // the direct parent.
            String[] s_setID = db.getParentRelateIDList( s_OrganizationID, "O", true );
            OrganizationData[] a_ParentOrganizationData = new OrganizationData[s_setID.length];

            for( int i = 0; i < s_setID.length; i++ ) {
                // Fills the result from the end of the ID list: IDs [A, B, C] produce the data for
                // C, B, A in that order.
                a_ParentOrganizationData[i] = db.getOrganizationData( s_setID[s_setID.length-1-i] );
                }

            return a_ParentOrganizationData;
            }
        finally
            {
            db.disconnect();
            }
        } // getUpperList()


    /**************************************************
     * 全部署数取得
     * <pre>
     * 【処理】
     *   OrganizationData の全件数を取得して返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     * 【戻り値】
     *   int : 全部署数
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     * </pre>
     **************************************************/
    public int getAllCount( String s_AccAdmUserID )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // Counts every organization regardless of hierarchy, unlike getCount, which counts
            // only the top level or one level below an ID.
            return db.getOrganizationCnt();
            }
        finally
            {
            db.disconnect();
            }
        } // getAllCount()


    /**************************************************
     * 配下部署数取得
     * <pre>
     * 【処理】
     *   指定 OrganizationID の配下にある部署の件数を、階層をたどって取得して返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID（null 可能）
     * 【戻り値】
     *   int : 配下部署数
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     * </pre>
     **************************************************/
    public int getDownListCount( String s_AccAdmUserID, String s_OrganizationID )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // Recursive count of "O" descendants. A null ID is passed straight to RDB, with no
            // top-level special case as in getCount.
            return db.getChildRelateCnt( s_OrganizationID, "O", true );
            }
        finally
            {
            db.disconnect();
            }
        } // getDownListCount()



    /**************************************************
     * 配下部署一覧取得
     * <pre>
     * 【処理】
     *   OrganizationID に帰属している、各部署のOrganizationDataを取得して返す。
     * 【引数】
     *   s_AccAdmUserID : ログインユーザID
     *   s_OrganizationID : OrganizationID（null 可能）
     * 【戻り値】
     *   OrganizationData[] : OrganizationData の一覧（取得した ID 一覧の逆順で格納される）
     * 【例外】
     *   DbmException : 各種DB処理時にエラーが発生した場合
     *   MmsException(-1000007) : UserManagementService が起動していない場合
     *   Exception : パラメータ異常。上記以外
     * </pre>
     **************************************************/
    public OrganizationData[] getDownList( String s_AccAdmUserID, String s_OrganizationID )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // Uses the three-argument RDB overload, which takes no flip value, with the recursive
            // flag true, so all descendants are listed and no paging is applied.
            String[] s_setID = db.getChildRelateIDList( s_OrganizationID, "O", true );
            OrganizationData[] a_ChildOrganizationData = new OrganizationData[s_setID.length];

            for( int i = 0; i < s_setID.length; i++ ) {
                // As in getUpperList, the result is in reverse order of the ID list: [A, B, C]
                // produces C, B, A.
                a_ChildOrganizationData[i] = db.getOrganizationData( s_setID[s_setID.length-1-i] );
                }

            return a_ChildOrganizationData;
            }
        finally
            {
            db.disconnect();
            }
        } // getDownList()


    /** ****************************************************************************
     * <p>指定された課金コードに関連した部署の一覧を取得する</p>
     *
     * @param s_AccAdmUserID ログインユーザＩＤ
     * @param s_FeeCodeID 課金コードＩＤ
     * @param i_Offset 取得開始位置
     * @param i_Limit 返せる結果の最大数（負の場合は i_Offset から一番終わりまで）
     * @return orgData[] 指定された課金コードに関連した部署一覧。
     * @exception java.lang.Exception 全て
     *******************************************************************************/
    public OrganizationData[] getFeeCodeOrganizationList( String s_AccAdmUserID, String s_FeeCodeID,
            int i_Offset, int i_Limit )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // Fetches the organization IDs linked to the fee code. The offset and limit below
            // follow the same arithmetic as getList: for 4 IDs, offset 1 and limit -1, entries 1
            // to 3 are returned.
            String[] s_idList = db.getFeeCodeOrganizationIDList( s_FeeCodeID );
            int i_length = s_idList.length - i_Offset;
            int i_num = ( 0 > i_Limit ) ? i_length : Math.min( i_Limit, i_length );
            i_num = Math.max( 0, i_num );

            OrganizationData[] a_Data = new OrganizationData[i_num];
            for( int i = 0; i_num > i; i++ ) {
                a_Data[i] = db.getOrganizationData( s_idList[i+i_Offset] );
                }

            return a_Data;
            }
        finally
            {
            db.disconnect();
            }
        } // getFeeCodeOrganizationList()


    /** ****************************************************************************
     * <p>指定された部署に対して、指定された課金コードが設定されているかを取得する</p>
     * @param s_AccAdmUserID ログインユーザＩＤ
     * @param s_OrganizationID 部署ＩＤ
     * @param s_FeeCodeID 課金コードＩＤ
     * @return 指定部署に対して指定課金コードが設定されている場合はtrueを、設定されていない場合はfalseを返す
     * @exception java.lang.Exception 全て
     *******************************************************************************/
    public boolean isFeeCodeOrganization( String s_AccAdmUserID, String s_OrganizationID, String s_FeeCodeID )
            throws Exception
        {
        if( ! UserManagementService.isServiceActive() ) {
            throw Common.newException( -1000007,
                    new String[] { "UserManagementService is not active" } );
            }

        final RDB db = new RDB();
        db.connect();
        try
            {
            // Only the service-active check guards this lookup; no administrator check is made
            // before asking RDB whether the pair is linked.
            return db.isExistFeeCodeOrganization( s_OrganizationID, s_FeeCodeID );
            }
        finally
            {
            db.disconnect();
            }
        } // isFeeCodeOrganization()


    } // class OrganizationService
