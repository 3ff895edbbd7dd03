/*
 * Manages groups and their user memberships on top of an RDB store. Every method first requires
 * UserManagementService to be active, opens its own RDB connection and closes it in a finally
 * block. The synchronized writers (insert, set, delete, addUser, removeUser), and isGroupName as
 * well, require the session's user to be an administrator whenever the session carries a user ID.
 * insert trims and screens the name, ensures it is unique, issues an ID through GenerateID.GroupID
 * when none is given, and on a failed insert rolls back both the partial row and the issued ID.
 * The list methods fetch an ID list and then load each record for a window given by offset and
 * count.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IGroup;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementService;

/**
 * <p>グループ情報を管理するサービスです。</p>
 */
public class GroupService implements IGroup {

	/**
	 *  グループ情報を作成
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param groupData グループ情報
	 *  @exception Exception
	 *  @return グループID
	 */
	public synchronized String insert(String userAccessID, GroupData groupData) throws Exception {
		
		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		// RDB接続
		RDB rdb = new RDB();
		// connect runs before the try, so if it throws, disconnect is not called.
		rdb.connect();
		
		// The admin check is skipped when the session's accUserID is null; otherwise a non-admin
		// user gets -1000008.
		try {
			// 管理者権限チェック
			if(null!=SessionService.getSessionInfo().accUserID && !(new SessionService()).getUser(SessionService.getSessionInfo().accUserID).getAdminFlag())
				throw Common.newException(-1000008, new String[]{"( "+SessionService.getSessionInfo().accUserID+" ) have not Administrator autority"});
			
			// グループ名前後のスペースを削除
			groupData.setGroupName(groupData.getGroupName().trim());
			
			// NGワードチェック
			// ＜前提＞NGワードは\をセパレータにしており、エスケープも\で行う。
			String ngWord = SysConf.getObj().ngWordGroupName.replaceAll(Common.toRegExpEsc(java.lang.Character.toString('\\')), "");
			if(ngWord.length()>0) {
				
				String str = groupData.getGroupName().replaceFirst("["+Common.toRegExpEsc(ngWord)+"]", "");
				if(groupData.getGroupName().length()!=str.length()) {
					Common.trace(4, "GroupName=[ "+groupData.getGroupName()+" ], ngWord=[ "+ngWord+" ]");
					throw Common.newException(-1000011, new String[]{"The string have NG character"});
				}
			}
			
			// 同じグループ名が存在しないかチェック
			if(rdb.isExistGroup(null, groupData.getGroupName()))
				throw Common.newException(-1000014, new String[]{groupData.getGroupName()});
			
			// グループIDの値が初期値( null )でないかチェック
			// グループIDをここで発行した場合、発行済みフラグをtrueにする
			boolean groupIDReISSUEDFlag = false;
			// An ID supplied by the caller only has to start with "G"; it is not checked for
			// duplicates here, and it is never released on failure.
			if(null != groupData.getAccessID()) {
				// グループIDの値が妥当か
				if(0 != groupData.getAccessID().indexOf("G")) {
					throw Common.newException(-1000010, new String[]{"The group AccessID is illeagal( "+groupData.getAccessID()+" )"});
				}
			// グループIDの値が初期値の場合、発行する
			}else {
				// The ID is taken from the file-backed counter before the row exists, so a failed
				// insert must hand it back below, or that number is lost.
				groupData.setAccessID(GenerateID.GroupID.getObj().create());
				groupIDReISSUEDFlag = true;
			}
			
			// Each cleanup step has its own try, so a failing rollback is only traced and the
			// original createGroup exception is the one rethrown.
			try {
				// グループの生成
				rdb.createGroup(groupData);
			} catch(Exception ex) {
				
				// グループの生成に失敗した場合、ここで発行したIDの登録途中のグループ情報を削除
				try {
					// Only rows for IDs issued in this call are removed, with the forced flag, so
					// a caller's existing group under a supplied ID is not touched.
					if(groupIDReISSUEDFlag)
						rdb.removeGroup(groupData.getAccessID(), true);
				} catch(Exception ex2) {
					Common.trace(2, "[ERROR]"+ex2.toString(), ex2);
				}
				
				// ID発行済みフラグがtrueの場合、発行したグループIDを削除
				try {
					if(groupIDReISSUEDFlag)
						GenerateID.GroupID.getObj().remove(groupData.getAccessID());
				} catch(Exception ex2) {
					Common.trace(2, "[ERROR]"+ex2.toString(), ex2);
				}
				throw ex;
			}
			// Returns the ID the group was stored under, whether it was supplied or issued here.
			return groupData.getAccessID();
			
		} finally {
			rdb.disconnect();
		}
	}
	
	
	/**
	 *  グループ情報を取得
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 * 
	 *  @param targetAccessID 対象グループID
	 *  @exception Exception
	 *  @return グループ情報
	 */  
	public GroupData get(String userAccessID, String targetAccessID) throws Exception {
		
		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		RDB rdb = new RDB();
		rdb.connect();
		try {
			// Reads need no admin check and no lock; whatever getGroupData yields for an unknown
			// ID is passed straight through.
			return rdb.getGroupData(targetAccessID);
		} finally {	
			rdb.disconnect();
		}
	}
	
	/**
	 *  グループ情報を変更する
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param groupData グループ情報
	 *  @exception Exception
	 */
	public synchronized void set(String userAccessID, GroupData groupData) throws Exception {
		
		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		// RDB接続
		RDB rdb = new RDB();
		rdb.connect();
		
		try {
			// 管理者権限チェック
			if(null!=SessionService.getSessionInfo().accUserID && !(new SessionService()).getUser(SessionService.getSessionInfo().accUserID).getAdminFlag())
				throw Common.newException(-1000008, new String[]{"( "+SessionService.getSessionInfo().accUserID+" ) have not Administrator autority"});
			
			// グループ名前後のスペースを削除
			groupData.setGroupName(groupData.getGroupName().trim());
			
			// NGワードチェック
			// ＜前提＞NGワードは\をセパレータにしており、エスケープも\で行う。
			String ngWord = SysConf.getObj().ngWordGroupName.replaceAll(Common.toRegExpEsc(java.lang.Character.toString('\\')), "");
			if(ngWord.length()>0) {
				
				String str = groupData.getGroupName().replaceFirst("["+Common.toRegExpEsc(ngWord)+"]", "");
				if(groupData.getGroupName().length()!=str.length()) {
					Common.trace(4, "GroupName=[ "+groupData.getGroupName()+" ], ngWord=[ "+ngWord+" ]");
					throw Common.newException(-1000011, new String[]{"The string have NG character"});
				}
			}
			
			// 同じグループ名が存在しないかチェック( 更新前グループ名と比較 )
			if( !rdb.getGroupData(groupData.getAccessID()).getGroupName().equals(groupData.getGroupName()) ) {
				if(rdb.isExistGroup(null, groupData.getGroupName()))
					throw Common.newException(-1000014, new String[]{groupData.getGroupName()});
			}

			// グループ情報を変更
			rdb.setGroupData(groupData);
		
		} finally {
			rdb.disconnect();
		}
	}
	
	/**
	 *  グループ情報を削除する。
	 *  指定したグループがOS情報を持つ場合エラーを戻す。
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param targetAccessID 対象グループID
	 *  @param forcedFlag 強制削除フラグ
	 *  @exception Exception
	 */
	public synchronized void delete(String userAccessID, String targetAccessID, boolean forcedFlag) throws Exception {

		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		// RDB接続
		RDB rdb = new RDB();
		rdb.connect();
		
		// After the admin check, a group whose OS info is non-empty is refused with -1000013
		// before any removal; forcedFlag is passed unchanged to removeGroup.
		try {
			// 管理者権限チェック
			if(null!=SessionService.getSessionInfo().accUserID && !(new SessionService()).getUser(SessionService.getSessionInfo().accUserID).getAdminFlag())
				throw Common.newException(-1000008, new String[]{"( "+SessionService.getSessionInfo().accUserID+" ) have not Administrator autority"});
			
			// OSグループ情報チェック
			if(0<rdb.getGroupData(targetAccessID).getOSInfo().length())
				throw Common.newException(-1000013, new String[]{"( "+targetAccessID+" ) have not OS info"});

			// グループ情報を削除
			rdb.removeGroup(targetAccessID, forcedFlag);
		
		} finally {
			rdb.disconnect();
		}
	}
	
	/**
	 *  グループ名が使用できるか確認する
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param targetAccessID 対象グループID
	 *  @param groupName グループ名
	 *  @exception Exception
	 *  @return true:使用不可 false:使用可能
	 */  
	public boolean isGroupName(String userAccessID, String targetAccessID, String groupName) throws Exception {
		
		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		RDB rdb = new RDB();
		rdb.connect();
		try {
			// 管理者権限チェック
			if(null!=SessionService.getSessionInfo().accUserID && !(new SessionService()).getUser(SessionService.getSessionInfo().accUserID).getAdminFlag())
				throw Common.newException(-1000008, new String[]{"( "+SessionService.getSessionInfo().accUserID+" ) have not Administrator autority"});
			
			// insert passes null as the first argument of this check; here the caller's target ID
			// is passed with the name.
			return rdb.isExistGroup(targetAccessID, groupName);
		
		} finally {
			rdb.disconnect();
		}
	}
	
	/**
	 *  現在登録されているグループ数を取得する
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param includeSysGroup 抽出条件( null の場合は条件なし )
	 *  @exception Exception
	 *  @return グループ数
	 */  
	public int getCount(String userAccessID, String includeSysGroup) throws Exception {

		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		RDB rdb = new RDB();
		rdb.connect();
		
		try {
			// A null filter maps to mode 2 and any other value to mode 1; getList uses the same
			// mapping, so a count and a list agree for the same filter.
			return rdb.getGroupCnt(includeSysGroup, (null==includeSysGroup)?(2):(1));
		
		} finally {
			rdb.disconnect();
		}
	}

	/**
	 *  グループ情報リストを取得する
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param includeSysGroup 抽出条件( null の場合は条件なし )
	 *  @param pretechOffset 抽出順でのどこから取得するか
	 *  @param prefetchCount 指定した数だけをリストとして返す( 負の場合は全件 )
	 *  @param prefetchOrder ソート順
	 *  @exception Exception
	 *  @return グループ情報の配列
	 */  
	public GroupData[] getList(String userAccessID, String includeSysGroup, int pretechOffset, int prefetchCount, int prefetchOrder) throws Exception {
		
		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		RDB rdb = new RDB();
		rdb.connect();
		
		try {
			String[] groupIDList = rdb.getGroupIDList(includeSysGroup, (null==includeSysGroup)?(2):(1), prefetchOrder);
			
			// プリフェッチ件数を計算し、グループ情報配列を作成
			int iJ = groupIDList.length-pretechOffset;
			// The array size is clamped to what lies after the offset. For example, with 10 IDs
			// and offset 3, iJ is 7, so count 5 gives 5 entries, count -1 gives 7, and offset 12
			// gives 0.
			GroupData[] groupDataArray = new GroupData[Math.max(0, (0>prefetchCount)?(iJ):(Math.min(prefetchCount, iJ)))];
			
			// プリフェッチ件数分グループ情報を設定
			for(int iI=0; groupDataArray.length>iI; iI++) {
				// Each entry is loaded with its own getGroupData call, in the order the ID list
				// was returned.
				groupDataArray[iI] = rdb.getGroupData(groupIDList[pretechOffset+iI]);
			}
			return groupDataArray;
			
		} finally {
			rdb.disconnect();
		}

	}
	
	/**
	 * グループ内のユーザ数を取得する
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param targetAccessID 対象グループID
	 *  @exception Exception
	 *  @return グループIDに所属しているユーザ人数
	 */  
	public int getUserCount(String userAccessID, String targetAccessID) throws Exception {
		
		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		RDB rdb = new RDB();
		rdb.connect();
		
		try {
			// Counts the group's child relations of type "U", and the false flag is passed as
			// getUserList passes it.
			return rdb.getChildRelateCnt(targetAccessID, "U", false);
		
		} finally {
			rdb.disconnect();
		}
	}

	/**
	 * グループの配下にいるユーザ情報リストを取得する
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param targetAccessID 対象グループID
	 *  @param pretechOffset 抽出順でのどこから取得するか
	 *  @param prefetchCount 指定した数だけをリストとして返す( 負の場合は全件 )
	 *  @param prefetchOrder ソート順
	 *  @exception Exception
	 *  @return ユーザ情報の配列
	 */  
	public UserData[] getUserList(String userAccessID, String targetAccessID, int pretechOffset, int prefetchCount, int prefetchOrder) throws Exception {
		
		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		RDB rdb = new RDB();
		rdb.connect();
		
		try {
			String[] userIDList = rdb.getChildRelateIDList(targetAccessID, "U", prefetchOrder, false);
			
			// プリフェッチ件数を計算し、ユーザ情報配列を作成
			int iJ = userIDList.length-pretechOffset;
			// Uses the same offset and count clamping as getList, applied to the member user IDs.
			UserData[] userDataArray = new UserData[Math.max(0, (0>prefetchCount)?(iJ):(Math.min(prefetchCount, iJ)))];
			
			// プリフェッチ件数分ユーザ情報を設定
			for(int iI=0; userDataArray.length>iI; iI++) {
				userDataArray[iI] = rdb.getUserData(userIDList[pretechOffset+iI]);
			}
			return userDataArray;
			
		} finally {
			rdb.disconnect();
		}

	}


	/**
	 * ユーザをグループに所属させる
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param groupID グループID
	 *  @param userID ユーザID
	 *  @exception Exception
	 */ 
	public synchronized void addUser(String userAccessID, String groupID, String userID) throws Exception {
		
		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		// RDB接続
		RDB rdb = new RDB();
		rdb.connect();
		
		try {
			// 管理者権限チェック
			if(null!=SessionService.getSessionInfo().accUserID && !(new SessionService()).getUser(SessionService.getSessionInfo().accUserID).getAdminFlag())
				throw Common.newException(-1000008, new String[]{"( "+SessionService.getSessionInfo().accUserID+" ) have not Administrator autority"});
			
			// IDが妥当か
			if(0 != groupID.indexOf("G"))
				throw Common.newException(-1000010, new String[]{"The groupID is illeagal( "+groupID+" )"});
			// Only the first character of each ID is checked; whether the user and group exist is
			// left to createRelate.
			if(0 != userID.indexOf("U"))
				throw Common.newException(-1000010, new String[]{"The userID is illeagal( "+userID+" )"});
			
			// ユーザとグループを関連付ける
			rdb.createRelate(userID, groupID);
		
		} finally {
			rdb.disconnect();
		}
	}



	/**
	 *  グループからユーザを脱退させる
	 * 
	 *  @param userAccessID 実行ユーザID(ServiceFrameworkのSessionInfoより取得)
	 *  @param groupID 対象グループID
	 *  @param userID ユーザID
	 *  @exception Exception
	 */
	public synchronized void removeUser(String userAccessID, String groupID, String userID) throws Exception {
		
		// サービス稼働チェック
		if(!UserManagementService.isServiceActive())
			throw Common.newException(-1000007, new String[]{"UserManagementService is not active"});
		
		// RDB接続
		RDB rdb = new RDB();
		rdb.connect();
		
		try {
			// 管理者権限チェック
			if(null!=SessionService.getSessionInfo().accUserID && !(new SessionService()).getUser(SessionService.getSessionInfo().accUserID).getAdminFlag())
				throw Common.newException(-1000008, new String[]{"( "+SessionService.getSessionInfo().accUserID+" ) have not Administrator autority"});
			
			// IDが妥当か
			if(0 != userID.indexOf("U"))
				throw Common.newException(-1000010, new String[]{"The userID is illeagal( "+userID+" )"});
			// After the prefix checks, a relation that does not exist fails with -1000015, so
			// removing a user who is not a member raises an error.
			if(0 != groupID.indexOf("G"))
				throw Common.newException(-1000010, new String[]{"The groupID is illeagal( "+groupID+" )"});
			
			// 存在しないユーザとグループとの関連を削除しようとした場合例外を飛ばす
			if( !rdb.isExistRelate(userID, groupID))
				throw Common.newException(-1000015, new String[]{"UserID( "+userID+" ) dose not relate GrouID( "+groupID+" )"});
			// ユーザとグループの関連を解除する
			rdb.removeRelate(userID, groupID);
		
		} finally {
			rdb.disconnect();
		}
	}


}
