/*
 * Exposes the organization operations as a Remote interface registered as "organization".
 */
package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.rmi.Remote;

public interface IRMIOrganizationService extends IOrganization, Remote {
	public static String NAME = "organization";
}
