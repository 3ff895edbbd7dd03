/*
 * Exposes the group operations as a Remote interface registered as "group".
 */
package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.rmi.Remote;

public interface IRMIGroupService extends IGroup, Remote {
	public static String NAME = "group";
}
