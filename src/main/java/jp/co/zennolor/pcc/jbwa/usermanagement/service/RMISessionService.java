/*
 * Every remote method follows one wrapper. It refuses with error -1000007 when exitFlg is set,
 * calls countUp, traces the start and delegates to this object's SessionService. It logs and
 * rethrows any exception, then traces the end and calls countDown in finally. The static rmiCommon
 * ties init, exit and all calls to one binding, flag and counter.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.rmi.server.UnicastRemoteObject;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IRMISessionService;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

/**
 * Exposes SessionService over RMI as "session"; every call is refused after shutdown starts and
 * counted in busyCnt while running. The calls that act for the logged-on user run inside
 * openSession/closeSession, like those of the other RMI services.
 */
public class RMISessionService extends UnicastRemoteObject implements
		IRMISessionService {
	/**
	 * Static, so init, exit and every remote call see the same binding, exit flag and busy
	 * counter.
	 */
	protected static RMICommon rmiCommon = new RMICommon();

	/**
	 * One SessionService per remote object, shared by every client calling through this binding.
	 */
	protected SessionService session = new SessionService();

	public RMISessionService() throws Exception {
		super();
	}

	public static synchronized void init() throws Exception {
		// The bind name is the configured RMI URL, with its port substituted and formatted as a
		// directory, followed by session. This is the same base the startup registry check lists.
		String sessionURL = Common.fmtDirName(SysConf
				.repRMIServicePort(SysConf.getObj().rmiServiceURL))
				+ "session";
		rmiCommon.create(sessionURL, new RMISessionService());
	}

	/**
	 * Errors while unbinding are logged, not thrown, so UserManagementService.stop goes on to the
	 * remaining services.
	 */
	public static synchronized void exit() {
		try {
			rmiCommon.remove();
		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
		}
	}

	public String logon(String userID, String password, int createUserMode) throws Exception {
		// Checked before countUp, so a refused call never changes the busy count.
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMISessionService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "logon", null);

			return session.logon(userID, password, createUserMode);

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			// The exception is logged here and rethrown unchanged to the RMI client.
			throw e;
		} finally {
			Common.trace("end", getClass().getName(), "logon", null);
			// countDown sits in finally, so every countUp is matched whatever the delegate does.
			rmiCommon.countDown();
		}
	}

	public String logon(String sessionID) throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMISessionService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "logon", null);

			return session.logon(sessionID);

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			Common.trace("end", getClass().getName(), "logon", null);
			rmiCommon.countDown();
		}
	}

	public void logoff(String sessionID) throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMISessionService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "logoff", null);

			session.logoff(sessionID);

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			Common.trace("end", getClass().getName(), "logoff", null);
			rmiCommon.countDown();
		}
	}

	public boolean isUserLogon(String sessionID, String userID) throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMISessionService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "isUserLogon", null);

			return session.isUserLogon(sessionID, userID);

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			Common.trace("end", getClass().getName(), "isUserLogon", null);
			rmiCommon.countDown();
		}
	}

	public UserData getUser(String sessionID) throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMISessionService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "getUser", null);

			// Locks the object openSession returns for this ID, so calls that receive the same
			// object run one after another.
			synchronized (SessionService.openSession(sessionID)) {
				return session.getUser(sessionID);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			// closeSession runs on every path after countUp, including when openSession itself
			// threw.
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "getUser", null);
			rmiCommon.countDown();
		}
	}

	public void setUser(String sessionID, UserData userData) throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMISessionService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "setUser", null);

			synchronized (SessionService.openSession(sessionID)) {
				session.setUser(sessionID, userData);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "setUser", null);
			rmiCommon.countDown();
		}
	}

	public int getGroupListCount(String sessionID) throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMISessionService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "getGroupListCount", null);

			synchronized (SessionService.openSession(sessionID)) {
				return session.getGroupListCount(sessionID);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "getGroupListCount", null);
			rmiCommon.countDown();
		}
	}

	public GroupData[] getGroupList(String sessionID, int listMode, int startNumber, int maxNumber) throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMISessionService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "getGroupList", null);

			synchronized (SessionService.openSession(sessionID)) {
				return session.getGroupList(sessionID, listMode, startNumber, maxNumber);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(), "getGroupList", null);
			rmiCommon.countDown();
		}
	}

	public boolean isFeeCodeUserOrganization(String sessionID, String orgId, String feeCode) throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMISessionService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(), "isFeeCodeUserOrganization", null);

			// Like logon, logoff and isUserLogon, this call bypasses openSession and closeSession
			// and takes no lock.
			return session.isFeeCodeUserOrganization(sessionID, orgId, feeCode);

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			Common.trace("end", getClass().getName(), "isFeeCodeUserOrganization", null);
			rmiCommon.countDown();
		}
	}
}
