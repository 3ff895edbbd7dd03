/*
 * Links every user who has no organization to the organization whose name matches the user's
 * domain, for all organizations except OLOCAL. A single shared instance runs the import with one
 * UserManagement session, which is always logged off afterwards; a static running flag blocks a
 * second start while one import is in progress.
 */
package jp.co.zennolor.pcc.usermanager.manager;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

/**
 * 個人から所属組織へのインポートを行います。<BR>
 * ------モジュール仕様------
 * <BR><BR>
 * ＜機能＞
 * 個人から所属組織へのインポートを行います。
 * <BR><BR>
 * ＜使用例＞
 * <BR><BR>
 * ＜備考＞
 */
public class UserImporter extends Thread {

	public static UserImporter instance;

	/**
	 * Thread実行状態
	 * <BR>true:実行中
	 * <BR>false:実行終了
	 */
	private static boolean running;

	/**
	 * ＜構造＞<BR>
	 * コンストラクタです。<BR><BR>
	 */
	private UserImporter() {
		
	}

	public static UserImporter getInstance() {
		
		if (instance == null)
			instance = new UserImporter();
		
		return instance;
	}

	public void start() {

		// start runs the import in the calling thread and returns once it finishes; it does
		// nothing while running is true.
		if (!running)
			run();
	}

	public void run() {
		
		running = true;
		
		try {
			UserManagement manage = new UserManagement(null, null);
			try {
				OrganizationData[] domains 
					= manage.getOrganizationList(null, 0, -1, 100100);

				for (int i=0; i<domains.length; i++) {
					// OLOCAL は処理を行わない。
					if (!"OLOCAL".equals(domains[i].getAccessID())) {
						setDomainUsers(manage, domains[i].getName(), domains[i].getAccessID());
					}
				}
			} finally {
				// The session is logged off even when one organization fails, and such a failure
				// skips the remaining organizations.
				manage.logoff();
			}

		} catch (Exception e) {
			GeneralDefinition.write(e);
		}

		// Placed after the catch, so running is cleared after failures too.
		running = false;
	}

	public static void setDomainUsers(UserManagement session, String domainname, String orgid) throws Exception {
		
		UserData[] users = session.getUserList(domainname, 0, -1, 0);
		
		for (int i=0; i<users.length; i++) {
			
			// Only users with no organization are linked, so running the import again adds nothing
			// for users already assigned.
			if (session.getUserOrganizationCount(users[i].getAccessID()) == 0) {
				
				session.addOrganizationRelate(users[i].getAccessID(), orgid);
			}
		}
	}
}
