/*
 * Exposes user-management operations over Java RMI by wrapping a UserService in a remote object.
 * init registers that object under a URL built from the system configuration, and exit removes it.
 * Every remote method runs the same sequence. It refuses the call with error -1000007 while the
 * shared rmiCommon exit flag is set, then raises the active-call count and traces the start. Next
 * it locks the object returned by SessionService.openSession for the caller's session ID and
 * delegates to UserService. In finally it closes the session, traces the end and lowers the count.
 * Failures are traced at level 2 and rethrown unchanged.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.rmi.server.UnicastRemoteObject;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IRMIUserService;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

/**
 * RMIユーザー情報 処理クラス
 *
 */
public class RMIUserService
    extends UnicastRemoteObject
    implements IRMIUserService
{
    /**
     * Static, so init, exit and every remote call on any instance read and update the same exit
     * flag and active-call count.
     */
    protected static RMICommon rmiCommon = new RMICommon();
    /**
     * Does the real work: each RMIUserService gets its own from the constructor, and every remote
     * method forwards its arguments to the method of the same name on it, inside the session lock.
     */
    protected UserService user;


    /**
     * コンストラクタ
     *
     * @throws Exception 例外
     */
    public RMIUserService()
        throws Exception
    {
        // UnicastRemoteObject's no-argument constructor exports this object on an anonymous port;
        // a RemoteException from it leaves this constructor through the throws clause.
        super();

        // If the UserService constructor throws, construction fails, and init never reaches
        // rmiCommon.create.
        this.user = new UserService();
    }

    /**
     * 初期化を実行する
     *
     * @throws Exception 例外
     */
    synchronized public static void init()
        throws Exception
    {
        // 開始
        String url = new StringBuffer().append(Common.fmtDirName(SysConf.repRMIServicePort(SysConf.getObj().rmiServiceURL)))
            .append("user").toString();

        // The URL is the configured rmiServiceURL passed through SysConf.repRMIServicePort and
        // then Common.fmtDirName, with "user" appended; for example a formatted prefix "base/"
        // gives "base/user". A fresh instance is built and registered under it; because init and
        // exit are both static synchronized, they lock the class and cannot run at the same time.
        rmiCommon.create(url, new RMIUserService());
    }

    /**
     * 終了化を実行する
     *
     */
    synchronized public static void exit()
    {
        // Any exception from rmiCommon.remove is traced at level 2 and not passed on, so a caller
        // of exit does not have to handle shutdown failures.
        try
        {
            // 終了
            rmiCommon.remove();
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
        }
    }

    /**
     * ユーザー情報を登録します。
     *
     * 部署・スタッフの場合は会員IDに"0"(ハイフンでも可)をセットしてください。
     *
     * @param sessionId  セッションID
     * @param userData   ユーザー情報
     * @return 会員ID
     * @exception Exception 例外
     */
    public String insert(String sessionId, UserData userData)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            // Refuses new work once rmiCommon.exitFlg is set. The throw comes before countUp, so a
            // rejected call leaves the active-call count untouched and needs no countDown. The
            // code -1000007 and this message are identical in every remote method of the class.
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        // Raised after the exit check and outside try, so the countDown at the end of finally is
        // reached once for this countUp, whether the delegate returns or throws.
        rmiCommon.countUp();

        try
        {
            // Each call leaves a start trace and an end trace, both carrying the class name and
            // the method name.
            Common.trace("start", getClass().getName(), "insert", null);

            // The object returned by openSession is the monitor: calls that receive the same
            // object run their UserService work one at a time. If openSession returned null, the
            // synchronized statement would throw NullPointerException, which the catch below
            // traces and rethrows.
            synchronized (SessionService.openSession(sessionId))
            {
                // Returning from inside the synchronized block releases the lock before finally
                // runs; the member ID is UserService.insert's result as returned.
                return this.user.insert(sessionId, userData);
            }
        }
        catch (Exception e)
        {
            // Only Exception and its subclasses are traced here, as "[ERROR]" followed by the
            // exception's string form. Errors skip this trace but still pass through finally.
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            // The same exception object is rethrown, so the caller sees UserService's original
            // type and message rather than a wrapper.
            throw e;
        }
        finally
        {
            // Reached on every path after countUp, including when openSession itself threw, and
            // before the end trace and the countDown.
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "insert", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * ユーザー情報を取得します。
     *
     * @param sessionId セッションID
     * @param userId    会員ID
     * @return ユーザ情報
     * @exception Exception 例外
     */
    public UserData get(String sessionId, String userId)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        // Same guard-then-count order as insert: the exit check must stay ahead of countUp so a
        // refused call is never counted.
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "get", null);

            // The lock covers only the delegate call; the start trace happens before it is taken
            // and the closeSession call happens after it is released.
            synchronized (SessionService.openSession(sessionId))
            {
                // The UserData for userId comes back exactly as UserService.get returned it.
                return this.user.get(sessionId, userId);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "get", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * ユーザー情報の更新を行ないます。
     *
     * @param sessionId セッションID
     * @param userData  ユーザー情報
     * @exception Exception 例外
     */
    public void set(String sessionId, UserData userData)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        // Updates follow the same counting as reads, so the count also tracks in-flight writes,
        // not only queries.
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "set", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // No return value; a failure inside UserService.set reaches the caller only
                // through the rethrow in the catch below.
                this.user.set(sessionId, userData);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "set", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * ユーザー情報の削除を行ないます。
     *
     * @param sessionId セッションID
     * @param userId    会員ID
     * @param backupFlg バックアップ有無
     * @exception Exception 例外
     */
    public void delete(String sessionId, String userId, boolean backupFlg)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        // Deletions are counted like every other call.
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "delete", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // backupFlg is forwarded as given; this wrapper neither reads nor changes it.
                this.user.delete(sessionId, userId, backupFlg);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "delete", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * 個人名のユーザーが存在するかチェックを行います。
     *
     * @param sessionId        セッションID
     * @param organizationId   会員部署ID
     * @param userId           ユーザーID
     * @return 存在有無(true:存在、false:存在しない)
     * @exception Exception 例外
     */
    public boolean isUserName(String sessionId, String organizationId, String userId)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            // The trace name matches the Java method name, so trace entries can be matched to the
            // remote operation by name.
            Common.trace("start", getClass().getName(), "isUserName", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Arguments go in the order sessionId, organizationId, userId. Both IDs are
                // String, so swapping them would still compile but query the wrong records.
                return this.user.isUserName(sessionId, organizationId, userId);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "isUserName", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * ユーザー情報の総数を取得する
     *
     * @param sessionId         セッションID
     * @param organizationId    組織・部署ID(会員部署ID)
     * @return 総数
     * @exception Exception 例外
     */
    public int getListCount(String sessionId, String organizationId)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            // This two-argument overload and the three-argument one below both trace as
            // "getListCount", so the trace does not tell them apart.
            Common.trace("start", getClass().getName(), "getListCount", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Calls the two-argument UserService.getListCount, which takes no search
                // condition.
                return this.user.getListCount(sessionId, organizationId);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getListCount", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * ユーザー情報の総数を取得する
     *
     * @param sessionId        セッションID
     * @param organizationId   組織・部署ID(会員部署ID)
     * @param searchKey        検索条件
     * @return 総数
     * @exception Exception 例外
     */
    public int getListCount(String sessionId, String organizationId, int searchKey)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "getListCount", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // searchKey is passed through as an int with no check here; its meaning is left
                // entirely to UserService.
                return this.user.getListCount(sessionId, organizationId, searchKey);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getListCount", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * ユーザー一覧情報を取得する
     *
     * @param sessionId        セッションID
     * @param organizationId   組織・部署ID(会員部署ID)
     * @param searchKey        検索条件
     * @param offset           オフセット
     * @param limit            リミット
     * @return ユーザデータ
     * @exception Exception 例外
     */
    public UserData[] getList(String sessionId, String organizationId, int searchKey, int offset, int limit)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            // Both getList overloads trace under the same name, as the getListCount overloads do.
            Common.trace("start", getClass().getName(), "getList", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // offset and limit are not range-checked in this layer, so zero, negative or very
                // large values reach UserService exactly as the remote caller sent them.
                return this.user.getList(sessionId, organizationId, searchKey, offset, limit);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getList", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * ユーザー一覧情報を取得する
     *
     * @param sessionId        セッションID
     * @param organizationId   組織・部署ID(会員部署ID)
     * @param searchKey        検索条件
     * @param orderKey         ソート条件
     * @param offset           オフセット
     * @param limit            リミット
     * @return ユーザデータ
     * @exception Exception 例外
     */
    public UserData[] getList(String sessionId, String organizationId, int searchKey, int orderKey, int offset,
        int limit)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "getList", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Same as the five-argument getList plus orderKey, which sits between searchKey
                // and offset both in this signature and in the UserService call.
                return this.user.getList(sessionId, organizationId, searchKey, orderKey, offset, limit);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getList", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * [ユーザーグループ一覧]
     * ユーザー所属グループの登録数を取得します。
     *
     * @param sessionId        セッションID
     * @param userId           ユーザーID
     * @return 登録グループ数
     * @exception Exception 例外
     */
    public int getGroupCount(String sessionId, String userId)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "getGroupCount", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Returns UserService's group count for userId as an int, unchanged.
                return this.user.getGroupCount(sessionId, userId);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getGroupCount", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * [ユーザーグループ一覧]
     * ユーザー所属グループ識別子/名称の一覧を取得します。
     *
     * @param sessionId        セッションID
     * @param userId           ユーザーID
     * @param searchKey        検索条件
     * @param offset           オフセット
     * @param limit            リミット
     * @return ユーザグループデータ
     * @exception Exception 例外
     */
    public GroupData[] getGroupList(String sessionId, String userId, int searchKey, int offset, int limit)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "getGroupList", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Takes searchKey, offset and limit like getList but is keyed by userId and
                // returns GroupData rather than UserData.
                return this.user.getGroupList(sessionId, userId, searchKey, offset, limit);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getGroupList", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * [ユーザーグループ登録]
     * ユーザー所属グループを追加します。
     *
     * @param sessionId        セッションID
     * @param userId           ユーザーID
     * @param groupId          グループID
     * @exception Exception 例外
     */
    public void addGroup(String sessionId, String userId, String groupId)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        // Membership changes are counted like reads, so they are included in the active-call
        // count.
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "addGroup", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Adds one groupId for userId under the session lock, so it cannot overlap another
                // call holding the same session object.
                this.user.addGroup(sessionId, userId, groupId);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "addGroup", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * [ユーザーグループ削除]
     * ユーザー所属グループを削除します。
     *
     * @param sessionId        セッションID
     * @param userId           ユーザーID
     * @param groupId          グループID
     * @exception Exception 例外
     */
    public void removeGroup(String sessionId, String userId, String groupId)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "removeGroup", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Mirror of addGroup with the same argument order; the removal is done entirely by
                // UserService.removeGroup.
                this.user.removeGroup(sessionId, userId, groupId);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "removeGroup", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * [ユーザーグループ設定]
     * ユーザー所属グループを設定します。
     *
     * @param sessionId        セッションID
     * @param userId           ユーザーID
     * @param groupIds         グループIDリスト
     * @exception Exception 例外
     */
    public void setGroup(String sessionId, String userId, String[] groupIds)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "setGroup", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // groupIds goes to UserService without a null or empty check here. When called
                // remotely, RMI deserializes the array, so the server works on its own copy of the
                // caller's data.
                this.user.setGroup(sessionId, userId, groupIds);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "setGroup", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * [ユーザー所属部署一覧]
     * ユーザー所属会員部署＋上位会員部署の数を取得します。
     *
     * @param sessionId      セッションID
     * @param organizationId 部署ID
     * @return 部署数
     * @exception Exception 例外
     */
    public int getOrganizationCount(String sessionId, String organizationId)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            // Counting and listing of organizations are separate remote calls, each opening and
            // closing the session on its own.
            Common.trace("start", getClass().getName(), "getOrganizationCount", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // The count comes straight from UserService.getOrganizationCount for the given
                // organizationId.
                return this.user.getOrganizationCount(sessionId, organizationId);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getOrganizationCount", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     * [ユーザー所属部署一覧]
     * ユーザー所属会員部署＋上位会員部署の一覧情報を取得します。
     *
     * @param sessionId      セッションID
     * @param organizationId 部署ID
     * @param searchKey       検索条件
     * @param offset          Offset
     * @param limit           Limit
     * @return 所属部署データ(OrganizationData)
     * @exception Exception 例外
     */
    public OrganizationData[] getOrganizationList(String sessionId, String organizationId, int searchKey, int offset,
        int limit)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "getOrganizationList", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Forwards organizationId, searchKey, offset and limit in that order and returns
                // OrganizationData[] as UserService builds it.
                return this.user.getOrganizationList(sessionId, organizationId, searchKey, offset, limit);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getOrganizationList", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     *会員を異動します。
     *
     */
    public void moveOrganization(String sessionId, String userId, String organizationId_01, String organizationId_02)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        // This method has only a short javadoc but follows the same guard, count and session
        // sequence as the documented ones.
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "moveOrganization", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // organizationId_01 and organizationId_02 are forwarded in this order. This layer
                // gives them no meaning, so their order must match UserService.moveOrganization.
                this.user.moveOrganization(sessionId, userId, organizationId_01, organizationId_02);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "moveOrganization", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     *会員に関わる料金識別子一覧を取得する。
     *
     */
    public String[] getFeeCodeList(String sessionId, String organizationId)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "getFeeCodeList", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Keyed by organizationId only; the String array from UserService.getFeeCodeList
                // is returned as is.
                return this.user.getFeeCodeList(sessionId, organizationId);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getFeeCodeList", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     *指定の料金識別所属の会員の基本情報を取得する
     *
     */
    public UserData[] getFeeCodeUserList(String sessionId, String organizationId, int offset, int limit)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "getFeeCodeUserList", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // Unlike getList, there is no searchKey: only offset and limit follow
                // organizationId.
                return this.user.getFeeCodeUserList(sessionId, organizationId, offset, limit);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "getFeeCodeUserList", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }

    /**
     *料金識別に所属する会員かどうかを判定する
     *
     */
    public boolean isFeeCodeUser(String sessionId, String organizationId, String userId)
        throws Exception
    {
        // シャットダウン状態なら処理をしない
        if (rmiCommon.exitFlg)
        {
            throw Common.newException(-1000007, new String[]
                {
                    "RMIUserService is not active"
                });
        }
        rmiCommon.countUp();

        try
        {
            Common.trace("start", getClass().getName(), "isFeeCodeUser", null);

            synchronized (SessionService.openSession(sessionId))
            {
                // The boolean result is UserService.isFeeCodeUser's, with arguments in the order
                // sessionId, organizationId, userId, the same as isUserName.
                return this.user.isFeeCodeUser(sessionId, organizationId, userId);
            }
        }
        catch (Exception e)
        {
            Common.trace(2, new StringBuffer().append("[ERROR]").append(e).toString(), e);
            throw e;
        }
        finally
        {
            // As in every method, closeSession runs before the end trace and the countDown, so the
            // session is closed by the time the call stops being counted.
            SessionService.closeSession();

            Common.trace("end", getClass().getName(), "isFeeCodeUser", null);

            // 稼働カウントをマイナス
            rmiCommon.countDown();
        }
    }
}
/* end of file */
