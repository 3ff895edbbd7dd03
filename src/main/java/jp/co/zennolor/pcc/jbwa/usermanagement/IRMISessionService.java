/*
 * Exposes the session operations as a Remote interface registered as "session".
 */
package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.rmi.Remote;

public interface IRMISessionService extends ISession, Remote {
	public static String NAME = "session";
}
