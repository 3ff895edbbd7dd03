/*
 * Exposes the domain operations of DomainService as an RMI object bound under the configured
 * service URL plus "domain". init registers one instance through the shared RMICommon and exit
 * unregisters it. Every remote method keeps the same order: refuse once shutdown has begun, count
 * the call in, lock the object SessionService.openSession returns for the session, delegate to
 * DomainService, log and rethrow any error, then in finally close the session, trace and count the
 * call out.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.rmi.server.UnicastRemoteObject;

import jp.co.zennolor.pcc.jbwa.usermanagement.AuthSyncData;
import jp.co.zennolor.pcc.jbwa.usermanagement.DomainData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IRMIDomainService;

public class RMIDomainService extends UnicastRemoteObject implements
		IRMIDomainService {
	/**
	 * Static and created once, so its exitFlg and busyCnt cover every call to this class; init can
	 * complete only once per class load, because create starts this instance's shutdown thread.
	 */
	protected static RMICommon rmiCommon = new RMICommon();

	protected DomainService domain = new DomainService();

	public RMIDomainService() throws Exception {
		super();
	}

	public static synchronized void init() throws Exception {
		
		// The port placeholder in rmiServiceURL is substituted and the result passed through
		// fmtDirName before "domain" is appended.
		String domainURL = Common.fmtDirName(SysConf
				.repRMIServicePort(SysConf.getObj().rmiServiceURL))
				+ "domain";
		
		// The new object is a UnicastRemoteObject, so create binds it with Naming.rebind.
		rmiCommon.create(domainURL, new RMIDomainService());
	}

	public static synchronized void exit() {
		try {
			// Blocks until the shutdown thread has waited out running calls and unexported the
			// object; any error is only logged.
			rmiCommon.remove();
		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
		}
	}

	public int getListCount(String session) throws Exception {
		// Once exitFlg is set, new calls fail with error -1000007 instead of running against an
		// object being unexported.
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMIDomainService is not active" });
		}

		// Counted before the try so that every countUp is matched by the countDown in finally,
		// even when the body throws.
		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(),
					"getListCount", null);

			// Calls whose sessions yield the same lock object run one at a time; the value is
			// returned inside the lock and the finally block still runs afterwards.
			synchronized (SessionService.openSession(session)) {
				return domain.getListCount(session);
			}

		} catch (Exception e) {
			// Logged here and rethrown so the RMI client receives the exception.
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			// Runs even if openSession itself threw, so closeSession is reached on every path
			// through the try.
			SessionService.closeSession();
			Common.trace("end", getClass().getName(),
					"getListCount", null);
			rmiCommon.countDown();
		}
	}

	public DomainData[] getList(String session, int rows, int offset)
			throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMIDomainService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(),
					"getList", null);

			synchronized (SessionService.openSession(session)) {
				// rows and offset are forwarded unchanged, so any paging limits are applied by
				// DomainService.
				return domain.getList(session, rows, offset);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(),
					"getList", null);
			rmiCommon.countDown();
		}
	}

	public void addAuthDomain(String session, String domainName, String authId)
			throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMIDomainService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(),
					"addAuthDomain", null);

			synchronized (SessionService.openSession(session)) {
				// Nothing is returned; success is signalled by returning without an exception.
				domain.addAuthDomain(session, domainName, authId);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(),
					"addAuthDomain", null);
			rmiCommon.countDown();
		}
	}

	public void deleteAuthDomain(String session, String authId)
			throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMIDomainService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(),
					"deleteAuthDomain", null);

			synchronized (SessionService.openSession(session)) {
				domain.deleteAuthDomain(session, authId);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(),
					"deleteAuthDomain", null);
			rmiCommon.countDown();
		}
	}

	public DomainData[] getAuthDomainList(String session, int rows, int offset)
			throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMIDomainService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(),
					"getAuthDomainList", null);

			synchronized (SessionService.openSession(session)) {
				return domain.getAuthDomainList(session, rows, offset);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(),
					"getAuthDomainList", null);
			rmiCommon.countDown();
		}
	}

	public boolean isAuthDomain(String session, String domainName)
			throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMIDomainService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(),
					"isAuthDomain", null);

			synchronized (SessionService.openSession(session)) {
				return domain.isAuthDomain(session, domainName);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(),
					"isAuthDomain", null);
			rmiCommon.countDown();
		}
	}

	public AuthSyncData[] getAuthSyncList(String session) throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMIDomainService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(),
					"getAuthSyncList", null);

			synchronized (SessionService.openSession(session)) {
				return domain.getAuthSyncList(session);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(),
					"getAuthSyncList", null);
			rmiCommon.countDown();
		}
	}

	public void execAuthSync(String session, String authId)
			throws Exception {
		if (rmiCommon.exitFlg) {
			throw Common.newException(
					-1000007, new String[] { "RMIDomainService is not active" });
		}

		rmiCommon.countUp();
		try {
			Common.trace("start", getClass().getName(),
					"execAuthSync", null);

			synchronized (SessionService.openSession(session)) {
				// As in every method here, the countDown in finally lets a pending remove proceed
				// once this call ends.
				domain.execAuthSync(session, authId);
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
		} finally {
			SessionService.closeSession();
			Common.trace("end", getClass().getName(),
					"execAuthSync", null);
			rmiCommon.countDown();
		}
	}
}
