/*
 * Tracks recent failed logins per user name in one shared, synchronized instance and refuses
 * further attempts for a time after three failures close together. Each failure is recorded with
 * its time. The list is cleared on success or after a quiet minute, and every change is written to
 * the log.
 */
package jp.co.zennolor.pcc.usermanager.manager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jp.co.zennolor.pcc.usermanager.exception.LoginLockException;

/**
 * ユーザーのロック管理を行います。<BR>
 * ------モジュール仕様------
 * <BR><BR>
 * ＜機能＞
 * ユーザーのロック管理を行います。
 * <BR><BR>
 * ＜使用例＞
 * <BR><BR>
 * ＜備考＞
 */
public class LoginLock {
	
    //同じIDでのLogin失敗が3回まで許可する。
    public static final int LOGINLOCKTIMES = 3;
    //1分間以内3回まで
    public static final int LOGINCHECKINTERVAL = 60000;
    //1分間でLock解除される。
    public static final int LOGINLOCKINTERVAL = 60000;
    
    private static LoginLock instance;
	// ユーザー名ごとのLogin失敗日時のリスト
	private HashMap loginfail = new HashMap();
	
    /**
     * ＜構造＞<BR>
     * LoginLockのコンストラクタです。<BR><BR>
     */
	private LoginLock() {
		
	}
	
    public static synchronized LoginLock getInstance() {
    	if (instance == null)
    		instance = new LoginLock();
    	return instance;
    }
	
	/**
	 * Example: failures at 0 s, 10 s and 20 s fill the list. Any attempt up to 80 s, even a
	 * successful one, throws LoginLockException. One after 80 s drops the list and is then handled
	 * as a fresh attempt.
	 */
	public synchronized void login (String username, boolean success) throws LoginLockException {
		
		Date date = new Date();
		
		ArrayList datelist = (ArrayList) loginfail.get(username);
		
		if (datelist != null && datelist.size() >= LOGINLOCKTIMES) {
			Date last = (Date) datelist.get(datelist.size()-1);

			if (last.getTime() + LOGINCHECKINTERVAL >= date.getTime()) {
				GeneralDefinition.write(username + ":" + datelist + ":Lock!");
				throw new LoginLockException();
			} else {
				GeneralDefinition.write(username + ":" + datelist + ":UnLock...");
				loginfail.remove(username);
				datelist = null;
			}				
		}
		if (success) {
			if (datelist != null) {
				loginfail.remove(username);
				GeneralDefinition.write(username + ":" + "success");
			}
		} else {
			if (datelist == null) {
				datelist = new ArrayList(LOGINLOCKTIMES);
				datelist.add(date);
			} else {
				
				Date last = (Date) datelist.get(datelist.size() - 1);
				// A failure more than a minute after the previous one restarts the count.
				if (last.getTime() + LOGINCHECKINTERVAL < date.getTime()) {
					datelist.clear();
				}
				if (datelist.size() < LOGINLOCKTIMES) {
					datelist.add(date);
				}
			}

			loginfail.put(username, datelist);
		   	GeneralDefinition.write(username + ":" + datelist);
		}
	}
}
