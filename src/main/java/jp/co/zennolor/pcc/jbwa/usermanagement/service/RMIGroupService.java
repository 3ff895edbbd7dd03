/*
 * Exposes group management over Java RMI by wrapping a GroupService and forwarding each remote
 * call to it. Every remote method follows the same guard: reject the call if the shared RMICommon
 * is shutting down, count the call in, open a session from the password and lock on it while
 * delegating, then close the session, log and count the call out in a finally block. init() must
 * run first to bind an instance under the service URL, and exit() unbinds it. All state that
 * crosses calls lives in the static rmiCommon.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.rmi.server.UnicastRemoteObject;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IRMIGroupService;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

/**
 * グループ管理RMIインターフェース<br>
 * <br>
 */
public class RMIGroupService extends UnicastRemoteObject implements
		IRMIGroupService {
	/**
	 * Static, so init(), exit() and every bound instance share one shutdown flag and one in-flight
	 * call counter.
	 */
	protected static RMICommon rmiCommon = new RMICommon();

	/**
	 * Each instance owns its own GroupService, and every remote method hands its arguments to it
	 * unchanged.
	 */
	protected GroupService group = new GroupService();

	/**
	 * コンストラクタ<br>
	 * <br>
	 * 
	 * @throws Exception
	 *             例外処理発生
	 */
	public RMIGroupService() throws Exception {
		// The UnicastRemoteObject constructor exports this object for remote calls, so creating it
		// can fail with an exception.
		super();
	}

	/**
	 * グループ管理リソース作成処理<br>
	 * <br>
	 * 自インスタンスをリモートオブジェクトとして接続待ち受け状態にする。<br>
	 * <br>
	 * 
	 * @throws Exception
	 *             例外処理発生
	 */
	public static synchronized void init() throws Exception {
		// The service name is the formatted base URL with "group" appended, so if the formatted
		// base were "X/" the bound name would be "X/group".
		String stServiceURL = new StringBuffer().append(
				Common.fmtDirName(SysConf.repRMIServicePort(SysConf.getObj().rmiServiceURL)))
				.append("group").toString();
		// Each init() creates a new exported instance and registers it; being static synchronized,
		// it cannot interleave with exit().
		rmiCommon.create(stServiceURL, new RMIGroupService());
	}

	/**
	 * グループ管理リソース解放処理<br>
	 * <br>
	 * リモートオブジェクトの接続待ち受けを解除する。<br>
	 * <br>
	 */
	public static synchronized void exit() {
		// Any failure while unbinding is only logged at level 2, so exit() never throws and
		// shutdown can continue.
		try {
			rmiCommon.remove();
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
		}
	}

	/**
	 * グループ新規作成<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param groupData
	 *            グループ情報
	 * @return グループID
	 * @throws Exception
	 *             例外処理発生
	 */
	public String insert(String passwd, GroupData groupData) throws Exception {
		// The shutdown check sits outside the try, so a rejected call throws code -1000007 without
		// counting up or down, which keeps the counter balanced.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		// The count is raised just before the try, so the finally block's countDown matches every
		// increment exactly once, even when the call fails.
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "insert",
					null);
			// Calls that get the same session object back from openSession run one at a time,
			// while other sessions proceed in parallel.
			synchronized (SessionService.openSession(passwd)) {
				return group.insert(passwd, groupData);
			}
		}
		catch (Exception e) {
			// The error is logged and the same exception is rethrown, so the remote caller still
			// receives it.
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			// closeSession runs on every path after the count is raised, including when
			// openSession itself threw before the lock was taken.
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "insert",
					null);
			// Counting down last means the call stays counted as in flight until its session is
			// closed and the end trace is written.
			rmiCommon.countDown();
		}
	}

	/**
	 * グループ情報取得<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param groupId
	 *            グループID
	 * @return グループ情報
	 * @throws Exception
	 *             例外処理発生
	 */
	public GroupData get(String passwd, String groupId) throws Exception {
		// As in insert, a shut-down service rejects the lookup before any session is opened.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "get", null);
			synchronized (SessionService.openSession(passwd)) {
				// The GroupData from the service is returned straight to the remote caller; this
				// layer adds no checks of its own.
				return group.get(passwd, groupId);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "get", null);
			rmiCommon.countDown();
		}
	}

	/**
	 * グループ情報更新<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param groupData
	 *            グループ情報
	 * @throws Exception
	 *             例外処理発生
	 */
	public void set(String passwd, GroupData groupData) throws Exception {
		// Updates follow the same flag check, count, lock and delegate order as the other calls.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "set", null);
			synchronized (SessionService.openSession(passwd)) {
				// Nothing is returned, so a failed update reaches the caller only through the
				// rethrown exception.
				group.set(passwd, groupData);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "set", null);
			rmiCommon.countDown();
		}
	}

	/**
	 * グループ削除<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param groupId
	 *            グループID
	 * @param rsvDelFlg
	 *            削除予約時true
	 * @throws Exception
	 *             例外処理発生
	 */
	public void delete(String passwd, String groupId, boolean rsvDelFlg) throws Exception {
		// Deletion checks the shutdown flag before counting the call, as every remote method does.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "delete", null);
			synchronized (SessionService.openSession(passwd)) {
				// rsvDelFlg is passed through unchanged; true asks for a reserved deletion rather
				// than an immediate one.
				group.delete(passwd, groupId, rsvDelFlg);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "delete", null);
			rmiCommon.countDown();
		}
	}

	/**
	 * グループ名重複チェック<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param orgGroupId
	 *            グループID
	 * @param groupName
	 *            グループ名
	 * @return true：重複あり
	 * @throws Exception
	 *             例外処理発生
	 */
	public boolean isGroupName(String passwd, String orgGroupId, String groupName)
			throws Exception {
		// The duplicate-name check is refused while the service is shutting down.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "isGroupName",
					null);
			synchronized (SessionService.openSession(passwd)) {
				// orgGroupId and groupName go straight to GroupService, which returns true when
				// the name is already in use.
				return group.isGroupName(passwd, orgGroupId, groupName);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "isGroupName",
					null);
			rmiCommon.countDown();
		}
	}

	/**
	 * グループ数取得<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param groupId
	 *            グループID
	 * @return グループ数
	 * @throws Exception
	 *             例外処理発生
	 */
	public int getCount(String passwd, String groupId) throws Exception {
		// A count request made during shutdown fails with the same -1000007 error.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "getCount",
					null);
			synchronized (SessionService.openSession(passwd)) {
				// The count comes from GroupService under the session lock, so it is read while no
				// other call on that session runs.
				return group.getCount(passwd, groupId);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "getCount",
					null);
			rmiCommon.countDown();
		}
	}

	/**
	 * グループ一覧を取得<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param stNodeId
	 *            ノードID
	 * @param iCurPage
	 *            開始レコード
	 * @param iPageMax
	 *            最大件数
	 * @param iSortType
	 *            ソートタイプ
	 * @return グループデータリスト
	 * @throws Exception
	 *             例外処理発生
	 */
	public GroupData[] getList(String passwd, String stNodeId, int iCurPage,
			int iPageMax, int iSortType) throws Exception {

		// The list call uses the same guard, so paging requests are refused during shutdown.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "getList",
					null);
			synchronized (SessionService.openSession(passwd)) {
				// iCurPage, iPageMax and iSortType are not checked here; GroupService alone
				// decides how they select and order the page.
				return group.getList(passwd, stNodeId, iCurPage, iPageMax, iSortType);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "getList",
					null);
			rmiCommon.countDown();
		}
	}

	/**
	 * 所属ユーザ数取得<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param stNodeId
	 *            ノードID
	 * @return 所属ユーザ数
	 * @throws Exception
	 *             例外処理発生
	 */
	public int getUserCount(String passwd, String stNodeId) throws Exception {
		// The member-count call checks the shutdown flag before counting itself in.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(),
					"getUserCount", null);
			synchronized (SessionService.openSession(passwd)) {
				// stNodeId is passed through, and the number of users returned is whatever
				// GroupService reports.
				return group.getUserCount(passwd, stNodeId);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(),
					"getUserCount", null);
			rmiCommon.countDown();
		}
	}

	/**
	 * 所属ユーザ一覧を取得<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param stNodeId
	 *            ノードID
	 * @param iCurPage
	 *            開始レコード
	 * @param iPageMax
	 *            最大件数
	 * @param iSortType
	 *            ソートタイプ
	 * @return ユーザデータリスト
	 * @throws Exception
	 *             例外処理発生
	 */
	public UserData[] getUserList(String passwd, String stNodeId, int iCurPage,
			int iPageMax, int iSortType) throws Exception {

		// Listing members is refused while shutting down, like every other remote call.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "getUserList",
					null);
			synchronized (SessionService.openSession(passwd)) {
				// The paging and sort arguments go to GroupService exactly as received.
				return group.getUserList(passwd, stNodeId, iCurPage, iPageMax, iSortType);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "getUserList",
					null);
			rmiCommon.countDown();
		}
	}

	/**
	 * ユーザ追加<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param stGroupId
	 *            所属元グループID
	 * @param stUserId
	 *            ユーザID
	 * @throws Exception
	 *             例外処理発生
	 */
	public void addUser(String passwd, String stGroupId, String stUserId)
		throws Exception {
		// Adding a member is rejected before any session work once shutdown has begun.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "addUser", null);
			synchronized (SessionService.openSession(passwd)) {
				// stGroupId and stUserId are passed unchanged, and failures reach the caller only
				// as rethrown exceptions.
				group.addUser(passwd, stGroupId, stUserId);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "addUser", null);
			rmiCommon.countDown();
		}
	}

	/**
	 * ユーザ削除<br>
	 * <br>
	 * 
	 * @param passwd
	 *            パスワード
	 * @param stGroupId
	 *            所属元グループID
	 * @param stUserId
	 *            ユーザID
	 * @throws Exception
	 *             例外処理発生
	 */
	public void removeUser(String passwd, String stGroupId, String stUserId)
		throws Exception {
		// Removing a member uses the same shutdown check as adding one.
		if (rmiCommon.exitFlg) {
			throw Common.newException(-1000007,
					new String[] { "RMIGroupService is not active" });
		}
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "removeUser", null);
			synchronized (SessionService.openSession(passwd)) {
				// Removal runs under the same session lock, so it cannot overlap another call on
				// that session.
				group.removeUser(passwd, stGroupId, stUserId);
			}
		}
		catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		}
		finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "removeUser", null);
			// This final countDown balances the countUp above, so the counter returns to its
			// earlier value whether removal succeeded or failed.
			rmiCommon.countDown();
		}
	}
}
