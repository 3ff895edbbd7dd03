/*
 * Runs an rmiregistry child process shared by all instances and binds one remote object per
 * instance. create rebinds the object, restarting the registry between failed attempts, then
 * starts a ShutdownThread; remove sets exitFlg and waits for that thread to finish. Remote methods
 * wrap their work in countUp and countDown, and the thread unexports the object only after busyCnt
 * drops to zero. connect is the client-side lookup for the same two binding styles.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class RMICommon {
	/**
	 * Polled every 10 ms by the shutdown thread and read by remote call threads, so it is volatile
	 * to make a change seen across threads.
	 */
	public volatile boolean exitFlg = false;

	public volatile long busyCnt = 0;

	/** 稼働数をカウントアップする (同時に呼ばれるリモート呼び出しの間で排他) */
	public synchronized void countUp() {
		busyCnt++;
	}

	/** 稼働数をカウントダウンする */
	public synchronized void countDown() {
		busyCnt--;
	}

	/**
	 * Static, so one registry process serves every instance; it is read and written only under the
	 * RMICommon.class lock.
	 */
	protected static Process rmiRegistryProcess = null;

	protected Remote rmiObject = null;

	protected String rmiURL = null;

	/**
	 * A thread can be started only once, so create can complete only once per instance.
	 */
	protected ShutdownThread shutdownThread = new ShutdownThread(this);

	public static void init() throws Exception {

		Common.trace("start", RMICommon.class.getName(), "init", null);

		synchronized (RMICommon.class) {
			String command = SysConf.repJavaHome(SysConf
					.repRMIServicePort(SysConf.getObj().rmiRegistryCommand));
			Common.trace("[RMI]exec " + command);

			rmiRegistryProcess = Runtime.getRuntime().exec(command);
			Common.trace(
					5,
					"rmiRegistryCommand exec info = "
							+ rmiRegistryProcess.getErrorStream());
		}

		Common.trace("end", RMICommon.class.getName(), "init", null);
	}

	public static void exit() {

		Common.trace("start", RMICommon.class.getName(), "exit", null);

		try {
			synchronized (RMICommon.class) {
				// Nulling the field makes a repeated exit do nothing.
				if (null != rmiRegistryProcess) {
					rmiRegistryProcess.destroy();
					rmiRegistryProcess = null;
				}
			}

		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
		}

		Common.trace("end", RMICommon.class.getName(), "exit", null);

	}

	public static Remote connect(String rmiURL, Class stubClass,
			Class rmiClass)
			throws Exception {
		// The stub's direct superclass decides the lookup: UnicastRemoteObject uses the RMI
		// registry, PortableRemoteObject uses JNDI plus narrowing to rmiClass, and anything else,
		// even an indirect subclass, raises error -1000001.
		Class superClass = stubClass.getSuperclass();

		Common.trace("[RMI CONNECT]" + rmiURL );

		if (superClass.equals(UnicastRemoteObject.class)) {
			return Naming.lookup(rmiURL);
		} else if (superClass.equals(PortableRemoteObject.class)) {
			return (Remote)
					PortableRemoteObject
					.narrow(
							new InitialContext().lookup(rmiURL),
							rmiClass);
		} else {
			throw Common.newException(
					-1000001,
					new String[] { RMICommon.class.getName()+".connect" });
		}
	}

	public void create(String rmiURL, Remote rmiObject)
			throws Exception {

		synchronized (RMICommon.class) {
			if (System.getSecurityManager() == null) {
				System.setSecurityManager(new RMISecurityManager());
			}
		}

		// rebind attempts; the registry is restarted between failed attempts
		int retry = 60;

		this.rmiURL = rmiURL;

		Common.trace("[RMI REGIST]" + this.rmiURL );

		if (rmiObject instanceof UnicastRemoteObject) {
			while (0 < retry) {
				try {
					// The field is assigned before rebind runs, so it holds the object even when
					// the bind then fails.
					Naming.rebind(this.rmiURL, this.rmiObject = rmiObject);
					retry = 0;
				} catch (Exception e) {
					Common.trace(2, "[ERROR] Naming.rebind( " + this.rmiURL
							+ " )");
					// With retry 60, the first failure leaves 59, so the registry is killed, 2 s
					// pass and it restarts; the 60th failure leaves 0 and the exception is
					// rethrown, giving 60 attempts and up to 59 restarts.
					if (0 < --retry) {
						exit();
						Thread.sleep(2000);
						init();
					} else {
						throw e;
					}
				}
			}
		} else if (rmiObject instanceof PortableRemoteObject) {
			while (0 < retry) {
				try {
					new InitialContext()
							.rebind(this.rmiURL, this.rmiObject = rmiObject);
					retry = 0;
				} catch (Exception e) {
					Common.trace(2, "[ERROR] InitialContext().rebind( "
							+ this.rmiURL + " )");
					if (0 < --retry) {
						exit();
						Thread.sleep(2000);
						init();
					} else {
						throw e;
					}
				}
			}
		} else {
			throw Common.newException(
					-1000001,
					new String[] { getClass().getName()+".create" });
		}

		shutdownThread.start();
	}

	public void remove() throws Exception {

		Common.trace("start", getClass().getName(), "remove",
				null);

		try {
			// Ends at once if create never started the thread, since isAlive is then false.
			for (
					this.exitFlg = true;
					shutdownThread.isAlive();
					Thread.sleep(10))
				;
		} catch (Exception e) {
			Common.trace(2, "[ERROR]" + e, e);
		}

		Common.trace("end", getClass().getName(), "remove", null);
	}

	public String getRemoteHost() throws Exception {
		String clientHost = "";

		// getClientHost applies only to a UnicastRemoteObject serving a call on the current
		// thread; any other object, or none, gives an empty string.
		if (rmiObject instanceof UnicastRemoteObject) {
			clientHost = RemoteServer.getClientHost();
		}

		return clientHost;
	}

	protected static class ShutdownThread extends Thread {
		private final RMICommon rmiCommon;

		protected ShutdownThread(RMICommon rmiCommon) {
			this.rmiCommon = rmiCommon;
		}

		public void run() {
			try {
				for (; !rmiCommon.exitFlg; Thread.sleep(10))
					;

				synchronized (RMICommon.class) {
					if (0 < rmiCommon.busyCnt) {
						Common.trace("[RMI BUSY]" + rmiCommon.rmiURL );
						for (; 0 < rmiCommon.busyCnt; Thread.sleep(10))
							;
					}

					if (null != rmiCommon.rmiObject) {
						if (rmiCommon.rmiObject instanceof UnicastRemoteObject) {
							// With force false, unexport is refused while calls are still pending,
							// so busyCnt is waited out first.
							UnicastRemoteObject.unexportObject(
									rmiCommon.rmiObject, false);
						} else if (rmiCommon.rmiObject instanceof PortableRemoteObject) {
							PortableRemoteObject.unexportObject(rmiCommon.rmiObject);
						} else {
							throw Common.newException(
									-1000001,
									new String[] { getClass().getName()+".run" });
						}

						rmiCommon.rmiObject = null;
					}
					Common.trace("[RMI UNREGIST]" + rmiCommon.rmiURL );
				}
			} catch (Exception e) {
				Common.trace(2, "[ERROR]" + e, e);
			}
		}
	}
}
