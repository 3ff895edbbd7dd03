/*
 * Mirrors operating-system groups and users of registered domains into the database, and keeps the
 * domain list and per-domain progress in the file named by AUTHDOMAININFOFILENAME. init or
 * startAuthSync starts an AuthSyncThread that calls authSync repeatedly. authSync picks the
 * domains to process; for each one, syncDomain gathers OS group and user sets through JNI,
 * compares them with names read through RDB, and calls syncGroup2 and syncUser2 to create or
 * update rows, removing unseen rows when syncDeleteAccount is set. Access to the domain file is
 * serialised on synchronizedDomain, the pending domain list on authDomainList, and thread start
 * and stop on the class lock. The volatile exitFlg of the current thread is checked between steps,
 * so stopAuthSync can end a pass early.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import jp.co.zennolor.pcc.jbwa.usermanagement.AuthSyncData;
import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;

public class AuthSync {

	/**
	 * One file holds the "domainNames" CSV list and, for each domain, nine
	 * "SuthSyncData[DOMAIN].field" keys written by setAuthSyncData.
	 */
	public static final String AUTHDOMAININFOFILENAME = SysConf.DATADIRNAME + "authdomain.mng";
	
	/**
	 * authSyncStart becomes the thread's startNowFlg, so it decides whether the first pass runs at
	 * once or only after the first wait.
	 */
	public static void init()throws Exception{
		Common.trace("start",AuthSync.class.getName(),"init",null);
		synchronized(AuthSync.class){
			startAuthSync(SysConf.getObj().authSyncStart);
		}
		Common.trace("end",AuthSync.class.getName(),"init",null);
	}
	
	/**
	 * Exceptions from stopping are logged rather than thrown, so a caller shutting down always
	 * gets past this call.
	 */
	public static void exit(){
		Common.trace("start",AuthSync.class.getName(),"exit",null);
		synchronized(AuthSync.class){
			try{
				stopAuthSync();
			}catch(Exception e){
				Common.trace(2,"[ERROR]" + e,e);
			}
		}
		Common.trace("end",AuthSync.class.getName(),"exit",null);
	}

	/**
	 * Returns a bit mask built from two independent checks. 2 means the account is in the user
	 * group and 8 means no user group is configured. 1 means the account is in the admin group and
	 * 4 means no admin group is configured. Example: a member of a configured user group, with an
	 * empty admin group name, gets 2|4 = 6. A non-member of both configured groups gets 0.
	 */
	public static int getAuthUserType(String domainName, String accountName)throws Exception{
		int resultUserType = 0;
		String qualifiedAccountName;
		
		RDB rdb = new RDB();
		rdb.connect();
		try{
			int index = 0;
		
			int retUserType = 0;
			
			{
				// Names that already contain a backslash are used as given. With domain "CORP",
				// "alice" becomes "CORP\alice", while "OTHER\bob" stays unchanged.
				if( 0 <= accountName.indexOf('\\'))
					qualifiedAccountName = accountName;
				else
					qualifiedAccountName = domainName + '\\' + accountName;
			}
			
			if( !"".equals(SysConf.getObj().authUserGroupName) ){
				String groupName;
				// The configured group name is qualified the same way as the account, so a bare
				// group name is looked up in the caller's domain.
				if( 0 <= SysConf.getObj().authUserGroupName.indexOf('\\'))
					groupName = SysConf.getObj().authUserGroupName;
				else
					groupName = domainName + '\\' + SysConf.getObj().authUserGroupName;
				if( JNI.getObj().isUserBelongGroup(qualifiedAccountName,groupName)){
					retUserType |= 2;
					Common.trace(5,"AuthSync.getAuthUserType():[ " + qualifiedAccountName + " ] is belong to [ " + groupName + " ]");
				}else{
					Common.trace(5,"AuthSync.getAuthUserType():[ " + qualifiedAccountName + " ] is not belong to [ " + groupName + " ]");
				}
			}else{
				retUserType |= 8;
			}
			
			if( !"".equals(SysConf.getObj().authAdminGroupName) ){
				String groupName;
				if( 0 <= SysConf.getObj().authAdminGroupName.indexOf('\\'))
					groupName = SysConf.getObj().authAdminGroupName;
				else
					groupName = domainName + '\\' + SysConf.getObj().authAdminGroupName;
				if( JNI.getObj().isUserBelongGroup(qualifiedAccountName,groupName)){
					Common.trace(5,"AuthSync.getAuthUserType():[ " + qualifiedAccountName + " ] is belong to [ " + groupName + " ]");
					retUserType |= 1;
				}else{
					Common.trace(5,"AuthSync.getAuthUserType():[ " + qualifiedAccountName + " ] is not belong to [ " + groupName + " ]");
				}
			}else{
				retUserType |= 4;
			}
			
			return retUserType;
		}finally{
			rdb.disconnect();
		}
	}	

	/**
	 * Registers a domain under its upper-case name and marks its record with status 2 and the
	 * given organization ID, all under synchronizedDomain so the list and the record change
	 * together.
	 */
	public static void addDomain( String domainName,String orgID )throws Exception{
		synchronized(synchronizedDomain){
			String[] domainNames;
			
			domainName = domainName.toUpperCase();
		
			{
				domainNames = loadAuthDomainInfo();
				// The LinkedHashSet keeps file order and drops duplicates. With a file of
				// "CORP,SALES", adding "corp" leaves the list unchanged, because it was
				// upper-cased to "CORP" first.
				Set domainList = new LinkedHashSet();
				domainList.addAll(Arrays.asList(domainNames));
				domainList.add(domainName);
				saveAuthDomainInfo((String[])domainList.toArray(new String[0]));		
			}

			{
				// An existing record is reused, so earlier counters such as syncCnt survive
				// re-registration; only the name, organization and status are overwritten.
				AuthSyncData authSyncData = getAuthSyncData(domainName);
				if( null == authSyncData )
					authSyncData = new AuthSyncData();
				authSyncData.setDomainName(domainName);
				authSyncData.setOrganizationID(orgID);
				authSyncData.setSyncStatus(2);
				setAuthSyncData(domainName, authSyncData);
			}
		}
	}
	
	/**
	 * Undoes addDomain: drops the name from the file list, blanks its record and removes it from
	 * the pending list used by authSync.
	 */
	public static void removeDomain( String domainName		)throws Exception{
		synchronized(synchronizedDomain){
			domainName = domainName.toUpperCase();
		
			String[] domainNames;
			
			{
				domainNames = loadAuthDomainInfo();
				Set domainList = new LinkedHashSet();
				domainList.addAll(Arrays.asList(domainNames));
				domainList.remove(domainName);
				saveAuthDomainInfo((String[])domainList.toArray(new String[0]));
			}
			
			// Passing null writes "" to every key, so getAuthSyncData then returns null and
			// authSync skips the domain.
			setAuthSyncData(domainName.toUpperCase(),null);
			synchronized(authDomainList){
				authDomainList.remove(domainName);
			}
		}
	}

	/**
	 * Replaces the whole stored list with the CSV form of the given array; callers read, modify
	 * and write back the full list.
	 */
	public static void saveAuthDomainInfo(String[] list		)throws Exception{
		synchronized(synchronizedDomain){
			String CSV = Common.toCSV(list);
			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"domainNames",
				CSV);
		}
	}
	
	public static String[] loadAuthDomainInfo()throws Exception{
		synchronized(synchronizedDomain){
			String[] list;
			{
				String CSV = Common.getPropertieFile(
					AUTHDOMAININFOFILENAME,
					"domainNames");
				// A missing key is parsed as empty text rather than passed on as null.
				list = Common.parseCSV(null == CSV ? "" : CSV);
			}
			return list;
		}
	}
	
	/**
	 * Writes each field of the record under "SuthSyncData[DOMAIN].field" with the domain
	 * upper-cased, so lookups ignore case. A null record blanks all nine keys.
	 */
	public static void setAuthSyncData(String domainName,AuthSyncData data)throws Exception{
		synchronized(synchronizedDomain){
			domainName = domainName.toUpperCase();
			
			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].domainName",
				null == data ? "" : data.getDomainName());
				
			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncFlg",
				null == data ? "" : Boolean.toString(data.isSyncFlg()));
				
			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncCnt",
				null == data ? "" : Integer.toString(data.getSyncCnt()));

			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncGroupMax",
				null == data ? "" : Integer.toString(data.getSyncGroupMax()));

			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncUserMax",
				null == data ? "" : Integer.toString(data.getSyncUserMax()));
				
			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncGroupCnt",
				null == data ? "" : Integer.toString(data.getSyncGroupCnt()));

			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncUserCnt",
				null == data ? "" : Integer.toString(data.getSyncUserCnt()));

			// A null organization ID is stored as "", so it is read back as "" and not as null.
			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].organizationID",
				null == data ? "" : null == data.getOrganizationID() ? "" : data.getOrganizationID());

			Common.setPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncStatus",
				null == data ? "" : Integer.toString(data.getSyncStatus()));
		}
	}

	/**
	 * Rebuilds a record from the nine keys written by setAuthSyncData. A blank or missing
	 * domainName key means there is no record, and the method returns null.
	 */
	public static AuthSyncData getAuthSyncData(String domainName)throws Exception{
		synchronized(synchronizedDomain){
			domainName = domainName.toUpperCase();		
		
			String name,strVal;
			
			name = Common.getPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].domainName");
			if( null == name || 0 >= name.length() )
				return null;
				
			AuthSyncData data = new AuthSyncData();
			data.setDomainName(name);

			strVal = Common.getPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncFlg");
			// Each field is parsed on its own, and a parse failure, for example on a blank value,
			// is swallowed. That field keeps whatever a fresh AuthSyncData holds, while the other
			// fields still load.
			try{ data.setSyncFlg(Boolean.valueOf(strVal).booleanValue()); }catch(Exception e){ }
				
			strVal = Common.getPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncCnt");
			try{ data.setSyncCnt(Integer.parseInt(strVal)); }catch(Exception e){ }

			strVal = Common.getPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncGroupMax");
			try{ data.setSyncGroupMax(Integer.parseInt(strVal)); }catch(Exception e){ }

			strVal = Common.getPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncUserMax");
			try{ data.setSyncUserMax(Integer.parseInt(strVal)); }catch(Exception e){ }

			strVal = Common.getPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncGroupCnt");
			try{ data.setSyncGroupCnt(Integer.parseInt(strVal)); }catch(Exception e){ }

			strVal = Common.getPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncUserCnt");
			try{ data.setSyncUserCnt(Integer.parseInt(strVal)); }catch(Exception e){ }

			strVal = Common.getPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].organizationID");
			try{ data.setOrganizationID(strVal); }catch(Exception e){ }

			strVal = Common.getPropertieFile(
				AUTHDOMAININFOFILENAME,
				"SuthSyncData[" + domainName + "].syncStatus");
			try{ data.setSyncStatus(Integer.parseInt(strVal)); }catch(Exception e){ }
			
			return data;
		}
	}

	/**
	 * Any running thread is stopped first, so each call leaves at most one thread started by this
	 * method.
	 */
	public static void startAuthSync(boolean startNowFlg)throws Exception{
		synchronized(AuthSync.class){
			stopAuthSync();
			
			// A thread is started only when authOS is on and authSyncTime is zero or more.
			// Otherwise the call just stops the old thread.
			if( SysConf.getObj().authOS &&
				0 <= SysConf.getObj().authSyncTime.intValue()){
				authSyncThread = new AuthSyncThread();
				authSyncThread.startNowFlg = startNowFlg;
				authSyncThread.start();
				// The priority is set after start, so the thread runs briefly at its inherited
				// priority.
				authSyncThread.setPriority(Thread.MIN_PRIORITY);
			}
		}
	}
	
	/**
	 * Sets the volatile exit flag and then waits without a timeout for the thread to finish. The
	 * wait ends only once the thread reaches one of its exitFlg checks.
	 */
	public static void stopAuthSync()throws Exception{
		synchronized(AuthSync.class){
			if( null != authSyncThread ){
				authSyncThread.exitFlg = true;
				// Polls every 10 ms. The class lock is held throughout, so startAuthSync and
				// isSyncNow block until the thread ends.
				while(authSyncThread.isAlive()){
					Thread.sleep(10);
				}
				authSyncThread = null;
			}
		}
	}
	
	/**
	 * Reports whether a thread object is held. The value stays true after a single-pass thread has
	 * finished, until stopAuthSync clears it.
	 */
	public static boolean isSyncNow()throws Exception{
		synchronized(AuthSync.class){
			return null == authSyncThread ? false : true;
		}
	}

	/**
	 * Runs authSync in a loop until told to stop. startNowFlg and exitFlg are its only state, and
	 * exitFlg is volatile because another thread sets it.
	 */
	protected static class AuthSyncThread extends Thread{
		protected boolean startNowFlg;
		protected volatile boolean exitFlg;
		
		protected AuthSyncThread(){
			startNowFlg = true;
			exitFlg = false;
		}

		public void run(){
			Common.trace("start",this.getClass().getName(),"run",null);
			
			try{
				// The interval is read once, so a later change to authSyncTime takes effect only
				// when a new thread is started.
				int authSyncTime = SysConf.getObj().authSyncTime.intValue();
				if( 0 <= authSyncTime ){
					while(true){
						// With startNowFlg false, the first round only sets the flag and waits, so
						// the first pass happens one interval later.
						if( startNowFlg)
							authSync();
						else
							startNowFlg = true;
						// An interval of zero runs exactly one pass and then ends the thread.
						if(0 >= authSyncTime)
							break;
							
						// The wait is authSyncTime times 100 sleeps of 10 ms, about authSyncTime
						// seconds. For example, 60 gives 6000 sleeps of roughly 60 s in total.
						// exitFlg is tested before each sleep, so a stop request is seen within
						// about 10 ms.
						for(long i = Math.max(1,authSyncTime * 100); !exitFlg && 0 < i; i--)
							Thread.sleep(10);
						if(exitFlg)
							break;
					}
				}
			}catch(Exception e){
				Common.trace(2,"[ERROR]" + e,e);
			}
			
			Common.trace("end",this.getClass().getName(),"run",null);
		}
	};
	
	/**
	 * The current sync thread. It is read by authSync and syncDomain for its exitFlg, and set and
	 * cleared only under the class lock.
	 */
	protected static AuthSyncThread authSyncThread = null;
	/**
	 * Lock object for every read and write of the domain file.
	 */
	protected static Object synchronizedDomain = new Object();
	/**
	 * When it is not null, the next authSync adds this domain to the pending list and clears it.
	 */
	protected static String syncDomainName = null;
	/**
	 * Domains still waiting for a completed pass. authSync removes each domain that finished
	 * without an abort.
	 */
	protected static LinkedHashSet authDomainList = new LinkedHashSet();
	
	/**
	 * Chooses which domains to process, then runs syncDomain for each one with a record, saving
	 * status before and after, and finally removes leftovers through syncIntactDomain.
	 */
	public static void authSync()throws Exception{
		Common.trace(3,"[SYNC]start auth");

		Set domainList = new LinkedHashSet();
		
		synchronized(authDomainList){
			// Chooses in this order: a named domain joins the pending list and all pending domains
			// run; otherwise the pending list runs; if it is empty, every domain in the file runs.
			if( null != syncDomainName ){
				authDomainList.add(syncDomainName);
				syncDomainName = null;
				domainList.addAll(Arrays.asList(authDomainList.toArray()));
			}else if( 0 != authDomainList.size() ){
				domainList.addAll(Arrays.asList(authDomainList.toArray()));
			}else{
				domainList.addAll(Arrays.asList(loadAuthDomainInfo()));
			}
		}
		
		for( Iterator iter = domainList.iterator(); iter.hasNext(); ){
			String domainName = (String)iter.next();
			AuthSyncData authSyncData = getAuthSyncData(domainName);
			if( null == authSyncData )
				continue;
			try{
				if(authSyncThread.exitFlg){
					Common.trace(3,"[SYNC]abort auth");
					break;
				}
			
				// Counters are zeroed and status set to 1, then saved, so the stored record shows
				// a fresh pass in progress before syncDomain starts writing its counts.
				authSyncData.setSyncFlg(true);				
				authSyncData.setSyncGroupCnt(0);
				authSyncData.setSyncUserCnt(0);
				authSyncData.setSyncGroupMax(0);
				authSyncData.setSyncUserMax(0);				
				authSyncData.setSyncStatus(1);
				setAuthSyncData(domainName,authSyncData);
				
				syncDomain(domainName);
				
				// The record is reloaded because syncDomain saved the max and progress counts.
				// Reusing the copy from above would write the zeros back over them.
				AuthSyncData progressData = getAuthSyncData(domainName);
				if( null != progressData )
					authSyncData = progressData;
				
				// Only a pass that was not stopped marks status 0, bumps syncCnt and removes the
				// domain from the pending list. An aborted domain stays pending for the next pass.
				if(!authSyncThread.exitFlg){
					authSyncData.setSyncStatus(0);
					authSyncData.setSyncCnt(authSyncData.getSyncCnt() + 1);
					synchronized(authDomainList){
						authDomainList.remove(domainName);
					}
				}
			}catch(UserManagementException e){
				// A UserManagementException marks this domain with status 3, and the loop
				// continues with the next domain.
				authSyncData.setSyncStatus(3);
				Common.trace(2,"[ERROR]" + e,e);
			}
			
			// syncFlg is cleared and the record saved on both the success path and the
			// UserManagementException path.
			authSyncData.setSyncFlg(false);
			setAuthSyncData(domainName,authSyncData);
		}
		
		// Domain cleanup runs only when the pass was not stopped.
		if(!authSyncThread.exitFlg)
			syncIntactDomain();
		Common.trace(3,"[SYNC]end auth");
	}
	
	/**
	 * Works in stages: collect OS sets, store the totals, read existing database names, create or
	 * update groups, optionally remove groups, create or update users, then optionally remove
	 * users. Groups go before users because syncUser2 links users only to groups that already
	 * exist in the database. Admin sets are always handled before normal sets.
	 */
	public static void syncDomain(String domain)throws Exception{
		Common.trace(3,"[syncDomain]start domain " + domain);
		domain = domain.toUpperCase();

		LinkedHashSet adminGroupSet = new LinkedHashSet();
		LinkedHashSet groupSet = new LinkedHashSet();
		LinkedHashSet adminUserSet = new LinkedHashSet();
		LinkedHashSet userSet = new LinkedHashSet();
		HashMap groupMap = new HashMap();
		Set domainSet = new LinkedHashSet();

		domainSet.add(domain);
	
		// With useAuthServer off, every OS set stays empty, so the totals are zero and no account
		// is created, updated or removed.
		if(	!authSyncThread.exitFlg &&
			SysConf.getObj().useAuthServer ){
			JNI jni = JNI.getObj();
			String adminGroup = domain + "\\" + SysConf.getObj().authAdminGroupName;
			String normalGroup = domain + "\\" + SysConf.getObj().authUserGroupName;
			adminGroupSet.addAll(Arrays.asList(jni.getGroupGroupList2(adminGroup)));
			groupSet.addAll(Arrays.asList(jni.getGroupGroupList2(normalGroup)));
			// A group listed under both the admin group and the normal group is kept only in the
			// admin set.
			for(Iterator iter = groupSet.iterator(); iter.hasNext(); ){
				String groupName = (String)iter.next();
				if( adminGroupSet.contains(groupName))
					iter.remove();
			}
			
			adminUserSet.addAll(Arrays.asList(jni.getGroupUserList2(adminGroup,true,false)));
			userSet.addAll(Arrays.asList(jni.getGroupUserList2(normalGroup,true,false)));

			// Users of each collected group are added to the user set of the same permission, and
			// each group's domain prefix goes into domainSet. Database names of those domains are
			// then loaded too, so such groups are not treated as new.
			for(int perm = 0; 2 > perm; perm++){
				if(authSyncThread.exitFlg){
					Common.trace(3,"[SYNC]abort domain " + domain);
					break;
				}
			
				boolean adminFlg = 0 == perm;
				Set gSet,uSet;
				{
					gSet = adminFlg ? adminGroupSet : groupSet;
					uSet = adminFlg ? adminUserSet : userSet;
				}
				
				for( Iterator groupIter = gSet.iterator(); groupIter.hasNext() && !authSyncThread.exitFlg; ){
					String accountName = (String)groupIter.next();
					{
						// Every OS group name must be DOMAIN\name. A name without a backslash
						// throws, which ends syncDomain for this domain.
						int yenIndex = accountName.indexOf('\\');
						if( 0 > yenIndex )
							throw Common.newException(-1000001,
								new String[]{AuthSync.class.getName() + ".syncDomain : OS Group Name has not Domain Name ( " + accountName + " )"}
								);
						String domainName = accountName.substring(0,yenIndex);
						domainSet.add(domainName);
					}
					
					String[] users = jni.getGroupUserList2(accountName,false,SysConf.getObj().useAuthServer);

					uSet.addAll(Arrays.asList(users));
				}
			}
			
			// Users found on both sides stay only in the admin set, mirroring the group rule
			// above.
			for(Iterator iter = userSet.iterator(); iter.hasNext(); ){
				String accountName = (String)iter.next();
				if( adminUserSet.contains(accountName))
					iter.remove();
			}
		}
		
		AuthSyncData authSyncData = getAuthSyncData(domain);
		
		int groupCnt,groupMax,userCnt,userMax;
		
		// Totals are saved before any work. For example, 3 admin groups and 5 normal groups give
		// groupMax 8.
		groupMax = adminGroupSet.size() + groupSet.size();
		groupCnt = 0;
		userMax = adminUserSet.size() + userSet.size();
		userCnt = 0;
		
		authSyncData.setSyncGroupMax(groupMax);
		authSyncData.setSyncUserMax(userMax);
		
		setAuthSyncData(domain,authSyncData);
		
		Set groupNameSet = new HashSet();
		Set userNameSet = new HashSet();
		
		Common.trace(4,"  [START] Get Database info ");
		// Existing group and user names are read for every domain in domainSet, not only the one
		// being synced.
		if(!authSyncThread.exitFlg){
			RDB rdb = new RDB();
			rdb.connect();
			try{
				for(Iterator domainIter = domainSet.iterator(); domainIter.hasNext();){
					if(authSyncThread.exitFlg){
						Common.trace(3,"[SYNC]abort domain " + domain);
						break;
					}
					String domainName = (String)domainIter.next();
					groupNameSet.addAll(Arrays.asList(rdb.getGroupNameList(domainName,false)));
					userNameSet.addAll(Arrays.asList(rdb.getUserNameList(domainName,false)));
				}
			}finally{
				rdb.disconnect();
			}
		}
		Common.trace(4,"  [END] Get Database info ");
		
		if( !authSyncThread.exitFlg ){
			for( int perm = 0; 2 > perm; perm++){
				if(authSyncThread.exitFlg){
					Common.trace(3,"[SYNC]abort domain " + domain);
					break;
				}
			
				boolean adminFlg = 0 == perm;
				Set gSet;
				{
					gSet = adminFlg ? adminGroupSet : groupSet;
				}
				
				for( Iterator iter = gSet.iterator(); iter.hasNext() && !authSyncThread.exitFlg; ){
					String accountName = (String)iter.next();
					// Groups missing from the database snapshot are created, and the others are
					// compared and updated.
					boolean createFlg = !groupNameSet.contains(accountName);

					try{					
						syncGroup2(accountName,createFlg);
						groupCnt++;
						authSyncData.setSyncGroupCnt(groupCnt);
					}catch(Exception e){
						Common.trace(2,"[ERROR]AuthSync.syncDomain()->syncGroup( " + accountName + " )" + e,e);
						// A failed group lowers the total instead of raising the count, so the
						// count can still reach the total. With groupMax 8 and one failure, the
						// pass ends at 7 of 7.
						authSyncData.setSyncGroupMax(--groupMax);
					}
					
					try{
						setAuthSyncData(domain,authSyncData);
					}catch(Exception e){
						Common.trace(2,"[ERROR]AuthSync.syncDomain()->setAuthSyncData( " + domain + " )" + e,e);
						// If progress cannot be saved, the rest of this permission's groups are
						// skipped. The next permission pass still runs.
						break;
					}
				}
			}
		}
		
		// Group removal runs only when syncDeleteAccount is set, and it walks the database
		// snapshot against both OS group sets.
		if(	SysConf.getObj().syncDeleteAccount &&
			!authSyncThread.exitFlg ){
			Iterator iter = groupNameSet.iterator();
			Common.trace(4,"[sync group (for delete)] groupNameSet.size() = " + groupNameSet.size());
			while(iter.hasNext()){
				if(authSyncThread.exitFlg){
					Common.trace(3,"[SYNC]abort domain " + domain);
					break;
				}
				String accountName = (String)iter.next();
				
				Common.trace(4,"[sync group (for delete)] check group name = " + accountName);
				Common.trace(4,"[sync group (for delete)] contains OS Admin  Group ? = " + adminGroupSet.contains(accountName) + " ( size = " + adminGroupSet.size() + " )" );
				Common.trace(4,"[sync group (for delete)] contains OS Normal Group ? = " + groupSet.contains(accountName) + " ( size = " + groupSet.size() + " )" );
				
				// Removal needs a non-empty OS set. When the auth server is off, or a listing
				// comes back empty, no database group is removed. Groups of other domains are
				// read only to spare them from creation; their own domain's sync removes them.
				if( accountName.startsWith(domain + "\\") &&
					0 < adminGroupSet.size() && !adminGroupSet.contains(accountName) &&
					0 < groupSet.size() && !groupSet.contains(accountName)){
					RDB rdb = new RDB();
					rdb.connect();
					try{
						Common.trace("[SYNC]remove group " + accountName);
						rdb.removeGroup(rdb.toAccGroupID(accountName),false);
					}finally{
						rdb.disconnect();
					}
				}
			}
		}
		
		if( !authSyncThread.exitFlg ){
			for( int perm = 0; 2 > perm; perm++){
				if(authSyncThread.exitFlg){
					Common.trace(3,"[SYNC]abort domain " + domain);
					break;
				}
			
				boolean adminFlg = 0 == perm;
				Set uSet;
				{
					uSet = adminFlg ? adminUserSet : userSet;
				}
				
				for( Iterator iter = uSet.iterator(); iter.hasNext() && !authSyncThread.exitFlg; ){
					String accountName = (String)iter.next();
					{
						int yenIndex = accountName.indexOf('\\');
						if( 0 > yenIndex )
							throw Common.newException(-1000001,
								new String[]{AuthSync.class.getName() + ".syncDomain : OS User Name has not Domain Name ( " + accountName + " )"}
								);
					}
					
					// As with groups, accounts absent from the database snapshot are created.
					boolean createFlg = !userNameSet.contains(accountName);

					// 1: admin group member, 2: no admin group configured, 0: normal user
					int authLevel;
					{
						if( adminFlg )
							authLevel = 1;
						else
							if( "".equals(SysConf.getObj().authAdminGroupName) )
								authLevel = 2;
							else
								authLevel = 0;
					}
					
					try{					
						// The organization ID comes from the domain's record, so new users of this
						// domain are linked to the organization set in addDomain.
						syncUser2(accountName,createFlg,authLevel,authSyncData.getOrganizationID());
						userCnt++;
						authSyncData.setSyncUserCnt(userCnt);
					}catch(Exception e){
						Common.trace(2,"[ERROR]AuthSync.syncDomain()->syncUser( " + accountName + " )" + e,e);
						// A failed user lowers userMax, just as groupMax is lowered for groups.
						authSyncData.setSyncUserMax(--userMax);
					}
					
					try{
						setAuthSyncData(domain,authSyncData);
					}catch(Exception e){
						Common.trace(2,"[ERROR]AuthSync.syncDomain()->setAuthSyncData( " + domain + " )" + e,e);
						break;
					}
				}
			}
		}
		
		// User removal follows the same conditions as group removal, checked against the user
		// snapshot.
		if(	SysConf.getObj().syncDeleteAccount &&
			!authSyncThread.exitFlg ){
			Iterator iter = userNameSet.iterator();
			Common.trace(4,"[sync user (for delete)] userNameSet.size() = " + userNameSet.size());
			while(iter.hasNext()){
				if(authSyncThread.exitFlg){
					Common.trace(3,"[SYNC]abort domain " + domain);
					break;
				}
				
				String accountName = (String)iter.next();
				
				Common.trace(4,"[sync user (for delete)] check user name = " + accountName);
				Common.trace(4,"[sync user (for delete)] contains OS Admin  User ? = " + adminUserSet.contains(accountName) + " ( size = " + adminUserSet.size() + " )" );
				Common.trace(4,"[sync user (for delete)] contains OS Normal User ? = " + userSet.contains(accountName) + " ( size = " + userSet.size() + " )" );
				
				
				// Same rule as for groups: an empty OS user set never triggers removal of a
				// database user, nor is a user of another domain removed.
				if( accountName.startsWith(domain + "\\") &&
					0 < adminUserSet.size() && !adminUserSet.contains(accountName) &&
					0 < userSet.size() && !userSet.contains(accountName)){
					RDB rdb = new RDB();
					rdb.connect();
					try{
						Common.trace("[SYNC]remove user " + accountName);
						rdb.removeUser(rdb.toAccUserID(accountName),false);
					}finally{
						rdb.disconnect();
					}
				}
			}
		}
	
		Common.trace(3,"[syncDomain]end domain " + domain);
	}

	/**
	 * Creates a group from the OS info looked up by domain and name, or updates the existing row.
	 * Comment and OSInfo are compared; the group name itself is never updated.
	 */
	public static void syncGroup(String domain,String accountName,boolean createFlg)throws Exception{
		RDB rdb = new RDB();
		rdb.connect();
		try{
			JNI jni = JNI.getObj();

			JNI.GroupInfo groupInfo = jni.getGroupInfo(domain,accountName);

			if( createFlg ){
				GroupData groupData = new GroupData();
				
				try{			
					Common.trace("[SYNC]create group " + groupInfo.groupName);
					groupData.setAccessID(GenerateID.GroupID.getObj().create());
					groupData.setGroupName(groupInfo.groupName);
					groupData.setComment(groupInfo.comment);
					groupData.setOSInfo(groupInfo.osInfo);
			
					rdb.createGroup(groupData);
				
				}catch(Exception e){
					// On a failed create, the partly written group and its generated ID are both
					// released, each step logging its own error, and the original exception is
					// rethrown.
					try{ rdb.removeGroup(groupData.getAccessID(),true); }catch(Exception ig){ Common.trace(2,"[ERROR]" + ig,ig); }
					try{ GenerateID.GroupID.getObj().remove(groupData.getAccessID()); }catch(Exception ig){ Common.trace(2,"[ERROR]" + ig,ig); }
					throw e;
				}
			}else{
				GroupData groupData = new GroupData();
				// The access ID is resolved from the account name, and only the row's comment and
				// OS info are replaced, and only when either differs.
				groupData.setAccessID(rdb.toAccGroupID(accountName));			
				GroupData orgGroupData = rdb.getGroupData(groupData.getAccessID());
				
				if( orgGroupData.getComment().equals(groupInfo.comment) &&
					orgGroupData.getOSInfo().equals(groupInfo.osInfo)
					){
					Common.trace("[SYNC]same group " + groupInfo.groupName);
				}else{
					Common.trace("[SYNC]update group " + groupInfo.groupName);
					
					orgGroupData.setComment(groupInfo.comment);
					orgGroupData.setOSInfo(groupInfo.osInfo);
					
					rdb.setGroupData(orgGroupData);
				}
			}
		}finally{
			rdb.disconnect();
		}
	}

	/**
	 * Same create-or-update logic as syncGroup, but the OS info is looked up by the qualified name
	 * alone. This is the variant syncDomain calls.
	 */
	public static void syncGroup2(String accountName,boolean createFlg)throws Exception{
		RDB rdb = new RDB();
		rdb.connect();
		try{
			JNI jni = JNI.getObj();

			JNI.GroupInfo groupInfo = jni.getGroupInfo2(accountName);

			if( createFlg ){
				GroupData groupData = new GroupData();
				
				try{			
					Common.trace("[SYNC]create group " + groupInfo.groupName);
					groupData.setAccessID(GenerateID.GroupID.getObj().create());
					groupData.setGroupName(groupInfo.groupName);
					groupData.setComment(groupInfo.comment);
					groupData.setOSInfo(groupInfo.osInfo);
			
					rdb.createGroup(groupData);
				
				}catch(Exception e){
					try{ rdb.removeGroup(groupData.getAccessID(),true); }catch(Exception ig){ Common.trace(2,"[ERROR]" + ig,ig); }
					try{ GenerateID.GroupID.getObj().remove(groupData.getAccessID()); }catch(Exception ig){ Common.trace(2,"[ERROR]" + ig,ig); }
					throw e;
				}
			}else{
				GroupData groupData = new GroupData();
				groupData.setAccessID(rdb.toAccGroupID(accountName));			
				GroupData orgGroupData = rdb.getGroupData(groupData.getAccessID());
				
				if( orgGroupData.getComment().equals(groupInfo.comment) &&
					orgGroupData.getOSInfo().equals(groupInfo.osInfo)
					){
					Common.trace("[SYNC]same group " + groupInfo.groupName);
				}else{
					Common.trace("[SYNC]update group " + groupInfo.groupName);
					
					orgGroupData.setComment(groupInfo.comment);
					orgGroupData.setOSInfo(groupInfo.osInfo);
					
					rdb.setGroupData(orgGroupData);
				}
			}
		}finally{
			rdb.disconnect();
		}
	}
	
	/**
	 * Creates or updates a user from OS info looked up by domain and name, also rewriting its
	 * group relations. adminFlg is stored directly as the admin flag.
	 */
	public static void syncUser(String domain,String accountName,boolean createFlg,boolean adminFlg,String orgID)throws Exception{
		RDB rdb = new RDB();
		rdb.connect();
		try{
			JNI jni = JNI.getObj();
			
			JNI.UserInfo userInfo = jni.getUserInfo(domain,accountName);
			
			Set groupIDSet = new LinkedHashSet();
			{
				// Only OS groups that already exist in the database become relations; the others
				// are skipped without error.
				String[] groupNames = jni.getUserGroupList(domain,accountName,true,SysConf.getObj().useAuthServer);
				for(int i = 0; groupNames.length > i; i++){
					if( rdb.isExistGroup(null,groupNames[i]))
						groupIDSet.add(rdb.toAccGroupID(groupNames[i]));
				}
			}
			
			if( createFlg ){
				UserData userData = new UserData();
				
				try{			
					Common.trace("[SYNC]create user " + userInfo.userName);
					userData.setAccessID(GenerateID.UserID.getObj().create());
					userData.setUserName(userInfo.userName);
					userData.setFullName(userInfo.fullName);
					userData.setComment(userInfo.comment);
					userData.setAdminFlag(adminFlg);
					userData.setOSInfo(userInfo.osInfo);
			
					rdb.createUser(userData);
				
				}catch(Exception e){
					try{ rdb.removeUser(userData.getAccessID(),true); }catch(Exception ig){ Common.trace(2,"[ERROR]" + ig,ig); }
					try{ GenerateID.UserID.getObj().remove(userData.getAccessID()); }catch(Exception ig){ Common.trace(2,"[ERROR]" + ig,ig); }
					throw e;
				}
				
				for(Iterator iter = groupIDSet.iterator(); iter.hasNext(); ){
					rdb.createRelate(
						userData.getAccessID(),
						(String)iter.next()
						);
				}
				// An empty or null organization ID adds no organization relation.
				if(null != orgID && 0 < orgID.length())
					rdb.createRelate(userData.getAccessID(),orgID);
			}else{
				UserData userData = new UserData();
				userData.setAccessID(rdb.toAccUserID(accountName));			
				UserData orgUserData = rdb.getUserData(userData.getAccessID());
				
				String[] parentIDs = rdb.getParentRelateIDList(orgUserData.getAccessID(),"G",0);
				boolean equalFlg = false;
				{
					// equalFlg ends true when the stored user differs. Any field mismatch or a
					// different relation count sets it at once; otherwise the loop below checks
					// membership.
					equalFlg = !(
						orgUserData.getFullName().equals(userInfo.fullName	) &&
						orgUserData.getComment().equals(userInfo.comment	) &&
						orgUserData.getAdminFlag() == adminFlg				&&
						orgUserData.getOSInfo().equals(userInfo.osInfo)		&&
						parentIDs.length == groupIDSet.size()				);
					
					if(!equalFlg){
						// With equal counts, the lists count as matching when every stored parent
						// is in groupIDSet. For example, stored {A,B} against OS {A,C} finds B
						// missing, so the user is updated.
						for(int i = 0; parentIDs.length > i; i++){
							if(!groupIDSet.contains(parentIDs[i])){
								equalFlg = true;
								break;
							}
						}
					}
				}
				
				if(!equalFlg){
					Common.trace("[SYNC]same user " + userInfo.userName);
				}else{
					Common.trace("[SYNC]update user " + userInfo.userName);

					orgUserData.setFullName(userInfo.fullName);
					orgUserData.setComment(userInfo.comment);
					orgUserData.setAdminFlag(adminFlg);
					orgUserData.setOSInfo(userInfo.osInfo);
					
					rdb.setUserData(orgUserData);
					
					// All existing relations are dropped and the current set is recreated, instead
					// of applying only the differences.
					for(int i = 0; parentIDs.length > i; i++)
						rdb.removeRelate(orgUserData.getAccessID(),parentIDs[i]);
						
					for(Iterator iter = groupIDSet.iterator(); iter.hasNext(); ){
						rdb.createRelate(
							orgUserData.getAccessID(),
							(String)iter.next()
							);
					}
				}
			}
		}finally{
			rdb.disconnect();
		}
	}

	/**
	 * userType follows syncDomain's authLevel: 1 for an admin, 2 when no admin group is
	 * configured, 0 otherwise.
	 */
	public static void syncUser2(String accountName,boolean createFlg,int userType,String orgID)throws Exception{
		RDB rdb = new RDB();
		rdb.connect();
		try{
			JNI jni = JNI.getObj();
			
			JNI.UserInfo userInfo = jni.getUserInfo2(accountName);
			
			// An OS lookup with an empty user name or OS info skips the account without an
			// exception, so syncDomain still counts it as done.
			if( 0 >= userInfo.userName.length() ||
				0 >= userInfo.osInfo.length() )
				return;
			
			Set groupIDSet = new LinkedHashSet();
			{
				// Relations are built only to groups already in the database, which is why
				// syncDomain runs the group stage first.
				String[] groupNames = jni.getUserGroupList2(accountName,true,SysConf.getObj().useAuthServer);
				for(int i = 0; groupNames.length > i; i++){
					if( rdb.isExistGroup(null,groupNames[i]))
						groupIDSet.add(rdb.toAccGroupID(groupNames[i]));
				}
			}
			
			if( createFlg ){
				{
					// An existing database user with this name is removed first, so the create
					// path always produces a new access ID.
					if( rdb.isExistUser(null,accountName)){
						UserData userData = rdb.getUserData(rdb.toAccUserID(accountName));
						rdb.removeUser(userData.getAccessID(),false);
					}
				}
				
				UserData userData = new UserData();
				
				try{			
					Common.trace("[SYNC]create user " + userInfo.userName);
					userData.setAccessID(GenerateID.UserID.getObj().create());
					userData.setUserName(userInfo.userName);
					userData.setFullName(userInfo.fullName);
					userData.setComment(userInfo.comment);
					// Only type 1 creates an admin, so types 0 and 2 both start as non-admin.
					userData.setAdminFlag(userType == 1 );
					userData.setOSInfo(userInfo.osInfo);
			
					rdb.createUser(userData);
				
				}catch(Exception e){
					try{ rdb.removeUser(userData.getAccessID(),true); }catch(Exception ig){ Common.trace(2,"[ERROR]" + ig,ig); }
					try{ GenerateID.UserID.getObj().remove(userData.getAccessID()); }catch(Exception ig){ Common.trace(2,"[ERROR]" + ig,ig); }
					throw e;
				}
				
				for(Iterator iter = groupIDSet.iterator(); iter.hasNext(); ){
					rdb.createRelate(
						userData.getAccessID(),
						(String)iter.next()
						);
				}
				if(null != orgID && 0 < orgID.length())
					rdb.createRelate(userData.getAccessID(),orgID);
			}else{
				UserData userData = new UserData();
				userData.setAccessID(rdb.toAccUserID(accountName));			
				UserData orgUserData = rdb.getUserData(userData.getAccessID());
				
				String[] parentIDs = rdb.getParentRelateIDList(orgUserData.getAccessID(),"G",0);
				boolean chg = false;
				// The checks stop at the first difference found, and only that difference is
				// logged.
				if( !orgUserData.getFullName().equals(userInfo.fullName) ){
					Common.trace(4,"full name is changed");
					chg = true;
				}else if( !orgUserData.getComment().equals(userInfo.comment) ){
					Common.trace(4,"comment is changed");
					chg = true;
				}else if( userType == 1 && !orgUserData.getAdminFlag() ||
						  userType == 0 && orgUserData.getAdminFlag() ){
					Common.trace(4,"admin flag is changed");			
					chg = true;
				}else if( !orgUserData.getOSInfo().equals(userInfo.osInfo) ){
					chg = true;
					Common.trace(4,"osInfo is changed");
				}else{
					if(parentIDs.length != groupIDSet.size() ){
						chg = true;
						Common.trace(4,"group count changed( " + parentIDs.length + " => " + groupIDSet.size() + " )");
					}else{
						for(int i = 0; parentIDs.length > i; i++){
							if(!groupIDSet.contains(parentIDs[i])){
								chg = true;
								break;
							}
						}
					}
				}
				
				if(!chg){
					Common.trace("[SYNC]same user " + userInfo.userName);
				}else{
					Common.trace("[SYNC]update user " + userInfo.userName);

					orgUserData.setFullName(userInfo.fullName);
					orgUserData.setComment(userInfo.comment);
					// Type 1 sets the flag, type 0 clears it, and type 2 keeps the stored value.
					// For example, stored true with type 2 stays true.
					orgUserData.setAdminFlag( userType == 1 || userType == 2 && orgUserData.getAdminFlag());
					orgUserData.setOSInfo(userInfo.osInfo);
					
					rdb.setUserData(orgUserData);
					
					for(int i = 0; parentIDs.length > i; i++){
						GroupData groupData = new GroupData();
						groupData = rdb.getGroupData(parentIDs[i]);
						// Only relations to groups with non-empty OSInfo are removed. Relations to
						// groups with empty OSInfo survive, and the OS-derived set is added back
						// below.
						if( !"".equals(groupData.getOSInfo()) ){
							rdb.removeRelate(orgUserData.getAccessID(),parentIDs[i]);
							Common.trace(4,"Remove relate( " + orgUserData.getAccessID() + " <-> " + parentIDs[i] + " )");
						}else{
							Common.trace(4,"Not remove relate( " + orgUserData.getAccessID() + " <-> " + parentIDs[i] + " )");
						}
					}
						
					for(Iterator iter = groupIDSet.iterator(); iter.hasNext(); ){
						String groupID = (String)iter.next();
						rdb.createRelate(
							orgUserData.getAccessID(),
							groupID
						);
						Common.trace(4,"Add relate( " + orgUserData.getAccessID() + " <-> " + groupID + " )");
					}
				}
			}
		}finally{
			rdb.disconnect();
		}
	}

	/**
	 * Removes the group IDs and user IDs that rdb reports for the registered domain list, groups
	 * first and then users, in a single connection.
	 */
	public static void syncIntactDomain()throws Exception{
		Common.trace("start",AuthSync.class.getName(),"syncIntactDomain",null);
		
		{
			RDB rdb = new RDB();
			rdb.connect();
			try{
				String[] authDomainNames = loadAuthDomainInfo();
			
				String[] intactGroupIDs = rdb.getIntactDomainGroupIDList(authDomainNames);
				for(int i = 0; intactGroupIDs.length > i; i++)
					rdb.removeGroup(intactGroupIDs[i],true);
					
				String[] intactUserIDs = rdb.getIntactDomainUserIDList(authDomainNames);
				for(int i = 0; intactUserIDs.length > i; i++)
					rdb.removeUser(intactUserIDs[i],true);
			}finally{
				rdb.disconnect();
			}
		}
		
		Common.trace("end",AuthSync.class.getName(),"syncIntactDomain",null);
	}
}
