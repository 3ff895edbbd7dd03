/*
 * Manages two fixed families of permission groups, PNAM and RM, each a list of group access IDs
 * with a parallel list of name keys. The first ID of each list is the default and exists only as
 * the absence of membership: createPnum never creates it, setGroup and setRmGroup add no
 * membership for it, and the getters return it when nothing matches. Setting a group always first
 * removes the user from every group of that family.
 */
package jp.co.zennolor.pcc.usermanager.pnam;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

public class PnamAuth {
	
	/**
	 * Index i here must match index i in PNAMAUTH_NAME; createPnum and getPnamNameKey pair them by
	 * position.
	 */
	public static final String[] PNAMAUTH = {"GAPPVCM001","GAPPVCM002",
										  "GAPPVCM003","GAPPVCM004","GAPPVCM005",
										  "GAPPVCM006","GAPPVCM007"};
	
	public static final String[] PNAMAUTH_NAME = {"authgroup.name.1","authgroup.name.2",
										  "authgroup.name.3","authgroup.name.4","authgroup.name.5",
										  "authgroup.name.6","authgroup.name.7"};

	public static final String[] RMAUTH = {"GAPPRM001","GAPPRM002","GAPPRM003"};

	public static final String[] RMAUTH_NAME = {"rm.authgroup.name.1","rm.authgroup.name.2","rm.authgroup.name.3"};

	public static final String PNAMDEFAULT = PNAMAUTH[0];
	public static final String RMDEFAULT   = RMAUTH[0];

	public static void noGroup(UserManagement usersession, String userid) {

		for (int i=0; i<PNAMAUTH.length; i++) {

			try {
				// Failures are ignored so the user is still removed from the remaining groups when
				// not a member of this one.
				usersession.removeGroupUser(PNAMAUTH[i], userid);
			} catch (Exception e) {
				// 無視して続行
			}
		}
	}

	public static void noRmGroup(UserManagement usersession, String userid) {

		for (int i=0; i<RMAUTH.length; i++) {

			try {
				usersession.removeGroupUser(RMAUTH[i], userid);
			} catch (Exception e) {
				// 無視して続行
			}
		}
	}

	public static void setGroup(UserManagement usersession, String userid, String groupid) throws Exception {

		noGroup(usersession, userid);
		
		// An empty ID or the default leaves the user in none of the groups; a null groupid throws
		// NullPointerException after the removals.
		if (!groupid.equals("") && !groupid.equals(PnamAuth.PNAMDEFAULT)) {
			
			usersession.addUserGroup(userid, groupid);
		}
	}

	public static void setRmGroup(UserManagement usersession, String userid, String groupid) throws Exception {

		noRmGroup(usersession, userid);
		
		if (!groupid.equals("") && !groupid.equals(PnamAuth.RMDEFAULT)) {
			
			usersession.addUserGroup(userid, groupid);
		}
	}
	
	public static String getGroup(UserManagement usersession, String userid) throws Exception {

		// The first group in the returned list whose ID is in PNAMAUTH wins, so a user in several
		// of them gets the one listed first.
		GroupData[] groups = usersession.getUserGroupList(userid, 0, -1, 100300);
		
		for (int i=0; i<groups.length; i++) {
			
			for (int j=0; j<PNAMAUTH.length; j++) {
				
				if (PNAMAUTH[j].equals(groups[i].getAccessID())) {
					
					// 最初に一致したものを返す
					return PNAMAUTH[j];
				}
			}
		}

		return PNAMDEFAULT;
	}

	public static String getRmGroup(UserManagement usersession, String userid) throws Exception {

		GroupData[] groups = usersession.getUserGroupList(userid, 0, -1, 100300);
		
		for (int i=0; i<groups.length; i++) {
			
			for (int j=0; j<RMAUTH.length; j++) {
				
				if (RMAUTH[j].equals(groups[i].getAccessID())) {
					
					// 最初に一致したものを返す
					return RMAUTH[j];
				}
			}
		}

		return RMDEFAULT;
	}
	
	/**
	 * Each non-default group is inserted with its name key as the group name, first for PNAM, then
	 * for RM.
	 */
	public static void createPnum(UserManagement usersession) throws Exception {
		
		for (int i=0; i<PNAMAUTH.length; i++) {
			
			if (!PNAMAUTH[i].equals(PnamAuth.PNAMDEFAULT)) {
				
				GroupData ingroup = new GroupData();
				ingroup.setAccessID(PNAMAUTH[i]);
				ingroup.setGroupName(PNAMAUTH_NAME[i]);
				
				usersession.insertGroup(ingroup);
			}
		}

		for (int i=0; i<RMAUTH.length; i++) {
			
			if (!RMAUTH[i].equals(PnamAuth.RMDEFAULT)) {
				
				GroupData ingroup = new GroupData();
				ingroup.setAccessID(RMAUTH[i]);
				ingroup.setGroupName(RMAUTH_NAME[i]);
				
				usersession.insertGroup(ingroup);
			}
		}
	}
	
	public static String getPnamNameKey(String key) {
		
		for (int i=0 ;i<PNAMAUTH.length; i++) {
			
			if (PNAMAUTH[i].equals(key)) {
				
				return PNAMAUTH_NAME[i];
			}
		}
		
		for (int i=0 ;i<RMAUTH.length; i++) {
			
			if (RMAUTH[i].equals(key)) {
				
				return RMAUTH_NAME[i];
			}
		}
		
		// Unknown keys fall back to the default's name key, and the recursive call ends at once
		// because PNAMDEFAULT is in PNAMAUTH. E.g. "X" gives "authgroup.name.1", while "GAPPRM002"
		// gives "rm.authgroup.name.2".
		return getPnamNameKey(PNAMDEFAULT);
	}
}
