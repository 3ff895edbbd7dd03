/*
 * Client-side facade that reaches five remote services (session, user, organization, group,
 * domain) over Java RMI and forwards every call to them under one logon session. Each constructor
 * resolves the host and looks up each service through namingLookup, using the configured retries
 * and appending the service name to a common URL prefix. It then logs on and stores the session ID
 * that logon returns. The second constructor first waits for a sync marker file to disappear, then
 * resumes an existing session ID instead of using a login ID and password. After that, each public
 * operation checks that the session reference and session ID are set, passes the stored ID as the
 * first argument of the matching remote call, traces start and end, and rethrows any failure after
 * tracing it. logoff clears the stored ID, and from then on every forwarding method fails its
 * guard.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.io.File;
import java.rmi.Naming;
import java.rmi.Remote;

import jp.co.zennolor.pcc.jbwa.usermanagement.service.Common;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.SysConf;

/**
 * 	ユーザー管理サービスとの通信モジュール
 */
public class UserManagement {
	
	/**
	 *  namingLookupA の試験用カウンタ
	 */
	protected int counter = 5;
	
	/**
	 * トレースヘッダ
	 */
	public static final String traceTitle = "C-";

    /**
     * Marker file polled by the recovery constructor: while a regular file exists at this path,
     * that constructor sleeps 2000 ms and checks again. The file must be gone before a session can
     * be resumed. The path is built once, when the class is initialised, from SysConf.DATADIRNAME.
     */
    public static final String STARTSYNCFILENAME = SysConf.DATADIRNAME + "startSync.mng";

	/**
	 * コンストラクター(新規作成)
	 * @param prmRmiTargetHost RMIのホスト
	 * @param prmLoginID ログインID（ユーザID）
	 * @param prmPassword パスワード
	 * @throws Exception
	 */
	public UserManagement(String prmRmiTargetHost, String prmLoginID, String prmPassword) throws Exception {
		// Assigned before the first trace call below, so that call already sees the header. The
		// field is static in Common, so the value is shared across the process rather than held
		// per instance.
		Common.traceTitle = traceTitle;
		try {
			// The password never reaches the trace; only a fixed mask follows the login ID.
			Common.trace("start", getClass().getName(), "logon", "userName=" + prmLoginID + " ,password=****");
			
			String strRmiTargetHost;

            // A null host means the configured RMI service URL is used, after
            // SysConf.repRMIServicePort has processed it. Any non-null argument is used unchanged.
            if (null == prmRmiTargetHost) {
                strRmiTargetHost = SysConf.repRMIServicePort(SysConf.getObj().rmiServiceURL);
            } else {
                strRmiTargetHost = prmRmiTargetHost;
            }

			String rmiServiceURL = Common.fmtDirName(strRmiTargetHost);
			// Retry settings are read once here and applied separately to each of the five
			// lookups.
			int retryInterval = SysConf.getObj().retryInterval;
			int retryCount = SysConf.getObj().retryCount;
			
			// Lookups run one after another. The first one that still fails after its retries
			// aborts the constructor, and the later references stay unset. With retryCount 3 and
			// retryInterval 1000, an unreachable host costs about 3 seconds of sleeps before that
			// first failure is rethrown.
			this.session = (IRMISessionService)this.namingLookup(rmiServiceURL + "session", retryCount, retryInterval); 
			this.user = (IRMIUserService)this.namingLookup(rmiServiceURL + "user", retryCount, retryInterval); 
			this.organization = (IRMIOrganizationService)this.namingLookup(rmiServiceURL + "organization", retryCount, retryInterval); 
			this.group = (IRMIGroupService)this.namingLookup(rmiServiceURL + "group", retryCount, retryInterval);
			this.domain = (IRMIDomainService)this.namingLookup(rmiServiceURL + "domain", retryCount, retryInterval);
			// Logon runs only after all five references have been assigned, so a non-null
			// sessionID means the user, organization, group and domain references were all set as
			// well.
			this.sessionID = this.session.logon(prmLoginID, prmPassword, 1);
		} catch(Exception ex) {
			// Any failure, from a lookup or from logon, is traced at level 2 with the exception
			// and rethrown unchanged, so the caller never receives a half-built instance.
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			// Runs on both success and failure; after a failed logon, sessionID is still null and
			// is traced that way.
			Common.trace("end", getClass().getName(), "getName", "sessionID=" + this.sessionID);
		}
	}

	/**
	 * コンストラクタ(復旧)
	 * @param prmRmiTargetHost RMIのホスト
	 * @param prmSessionID セッションID
	 * @throws Exception
	 */
	public UserManagement(String prmRmiTargetHost, String prmSessionID) throws Exception {
		Common.traceTitle = traceTitle;
		try {
			// Only the incoming session ID is traced; no credentials exist on this path.
			Common.trace("start", getClass().getName(), "logon", "sessionID=" + prmSessionID);

			// Blocks with no upper bound while the sync marker exists, polling every 2000 ms, so a
			// marker that stays in place keeps this constructor waiting. An interrupt during the
			// sleep raises InterruptedException, which the catch below traces and rethrows.
			for(;;) {
				// ユーザデータ同期中のファイルの存在確認
			    File fd = new File(STARTSYNCFILENAME);
				// Only a regular file counts. A directory at that path, or nothing at all, lets
				// construction proceed.
				if( fd.isFile() == false) {
					break;
				}
				Common.trace(4, "UserManagement() wait time ");
				Thread.sleep(2000);
			}
			
			String strRmiTargetHost;

            // Host resolution, URL prefix, retry settings and the lookup order below follow the
            // same steps as the new-session constructor.
            if (null == prmRmiTargetHost) {
                strRmiTargetHost = SysConf.repRMIServicePort(SysConf.getObj().rmiServiceURL);
            } else {
                strRmiTargetHost = prmRmiTargetHost;
            }

			String rmiServiceURL = Common.fmtDirName(strRmiTargetHost);
			int retryInterval = SysConf.getObj().retryInterval;
			int retryCount = SysConf.getObj().retryCount;
			this.session = (IRMISessionService)this.namingLookup(rmiServiceURL + "session", retryCount, retryInterval); 
			this.user = (IRMIUserService)this.namingLookup(rmiServiceURL + "user", retryCount, retryInterval); 
			this.organization = (IRMIOrganizationService)this.namingLookup(rmiServiceURL + "organization", retryCount, retryInterval); 
			this.group = (IRMIGroupService)this.namingLookup(rmiServiceURL + "group", retryCount, retryInterval);
			this.domain = (IRMIDomainService)this.namingLookup(rmiServiceURL + "domain", retryCount, retryInterval);
			// The one-argument logon resumes an existing session. Its return value, not
			// prmSessionID, is stored and used by every later call.
			this.sessionID = this.session.logon(prmSessionID);
		} catch(Exception ex) {
			// Errors from the wait loop, the lookups or the logon all end here and are rethrown
			// after tracing.
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "logon", "sessionID=" + this.sessionID);
		}
	}
	
	/**
	 * セッションID取得
	 * @return this.sessionID セッションキー 
	 */
	public String getSessionID() {
		// Returns what logon produced, or null once logoff has succeeded. The value has the form
		// the recovery constructor takes to resume a session.
		return this.sessionID;
	}
	
	/**
	 * ログオフ処理
	 * @throws Exception
	 */
	public void logoff() throws Exception {
	    // Calling this again after a successful logoff does nothing beyond a level-3 trace,
	    // because sessionID is then null.
	    try {
	        Common.trace("start", getClass().getName(), "logoff", "sessionID=" + this.sessionID);
	        // A missing session reference or session ID counts as nothing to log off: the method
	        // returns normally instead of raising -1000016 or -1000017 as the other methods do.
	        if (null == this.session) {
	            Common.trace(3, "session=null");
	        } else {
	            if (null == this.sessionID) {
	                Common.trace(3, "sessionID = null");
	            } else {
	                // sessionID is cleared only after the remote logoff returns. If that call
	                // throws, the ID is kept, so logoff can be called again and the other methods
	                // still pass their guards.
	                this.session.logoff(this.sessionID);
	                // From here on, every forwarding method fails with -1000017 until a new
	                // instance logs on.
	                this.sessionID = null;
	            }
	        }
	    } catch(Exception ex) {
	        Common.trace(2, "[ERROR]" + ex, ex);
	        throw ex;
	    } finally {
	        Common.trace("end", getClass().getName(), "logoff", null);
	    }
	}
	
	/**
	 * 指定ユーザーがセッション前にログオンしているかチェック
	 * @param prmUserId ユーザID
	 * @return true:ログオンしている false:してない
	 * @throws Exception
	 */
	public boolean isSessionUserLogon(String prmUserId) throws Exception {
		// Asks the session service, not the user service, whether prmUserId is currently logged
		// on, sending the stored session ID with it.
		try {
			Common.trace("start", getClass().getName(), "isSessionUserLogon", null);
			// Guard shared by every forwarding method: -1000016 when no session reference exists,
			// checked first, then -1000017 when there is no session ID, which is the state after
			// logoff.
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);		
			}
			return this.session.isUserLogon(this.sessionID, prmUserId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "isSessionUserLogon", null);
		}
	}

	/**
	 * ログオンユーザーデータ取得
	 * @return セッションユーザデータ
	 * @throws Exception
	 */
	public UserData getSessionUser() throws Exception {
		// Reads the user bound to this session from the session service; getUser instead fetches
		// any user by ID from the user service.
		try {
			Common.trace("start", getClass().getName(), "getSessionUser", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);		
			}
			return this.session.getUser(this.sessionID);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getSessionUser", null);
		}
	}
	
	/**
	 * ログオンユーザーデータ設定
	 * @param prmUserData ユーザデータ
	 * @throws Exception
	 */
	public void setSessionUser(UserData prmUserData) throws Exception {
		// Writes prmUserData back through the session service; together with getSessionUser it
		// lets a caller read, modify and store the session user.
		try {
			Common.trace("start", getClass().getName(), "setSessionUser", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);		
			}
			this.session.setUser(this.sessionID, prmUserData);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "setSessionUser", null);
		}
	}
	
	/**
	 * ログオンユーザーの所属グループの登録数を取得
	 * @return 登録数
	 * @throws Exception
	 */
	public int getSessionGroupListCount() throws Exception {
		// Gives the total for getSessionGroupList, so a caller can work out the pages before
		// fetching them.
		try {
			Common.trace("start", getClass().getName(), "getSessionGroupListCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);	
			}
			return this.session.getGroupListCount(this.sessionID);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getSessionGroupListCount", null);
		}
	}
	
	/**
	 * ログオンユーザーの所属グループを取得
	 * @param prmStart 開始位置
	 * @param prmEnd 取得する最大数
	 * @param prmSortFlg ソート指定
	 * @return GroupData[] グループデータ
	 * @throws Exception
	 */
	public GroupData[] getSessionGroupList(int prmStart, int prmEnd, int prmSortFlg) throws Exception {
		// prmStart, prmEnd and prmSortFlg go to the remote call untouched. No range check happens
		// here, so any validation is up to the session service.
		try {
			Common.trace("start", getClass().getName(), "getSessionGroupList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.session.getGroupList(this.sessionID, prmStart, prmEnd, prmSortFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getSessionGroupList", null);
		}
	}
	
	/**
	 * ログオンユーザーの課金組織か否かを取得
	 * @param prmFeeCd 課金コード
	 * @param prmOrgId 組織ＩＤ
	 * @return true:課金組織 false:以外
	 * @throws Exception
	 */
	public boolean isSessionFeeCodeUserOrganization(String prmFeeCd, String prmOrgId) throws Exception {
		// Fee code first, then organization ID, in the same order as the remote call. Both are
		// strings, so swapping them still compiles but asks a different question.
		try {
			Common.trace("start", getClass().getName(), "isSessionFeeCodeUserOrganization", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);

			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.session.isFeeCodeUserOrganization(this.sessionID, prmFeeCd, prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "isSessionFeeCodeUserOrganization", null);
		}
	}
	
	/**
	 * ユーザー新規登録
	 * @param prmUserData ユーザデータ
	 * @return 登録したユーザのユーザID
	 * @throws Exception
	 */
	public String insertUser(UserData prmUserData) throws Exception {
		// The guard tests the session reference although the call goes to the user service. That
		// reference is assigned in the same constructor before logon, so a set sessionID means it
		// was assigned too. Returns the ID the user service gives the new user.
		try {
			Common.trace("start", getClass().getName(), "insertUser", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.insert(this.sessionID, prmUserData);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "insertUser", null);
		}
	}
	
	/**
	 * 指定ユーザーを取得
	 * @param prmUserId 取得したいユーザのユーザID
	 * @return 該当するユーザデータ
	 * @throws Exception
	 */
	public UserData getUser(String prmUserId) throws Exception {
		// Fetches any user by ID through the user service, independent of which user owns the
		// session.
		try {
			Common.trace("start", getClass().getName(), "getUser", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.get(this.sessionID, prmUserId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUser", null);
		}
	}
	
	/**
	 * 指定ユーザーのデータを変更
	 * @param prmUserData ユーザデータ
	 * @throws Exception
	 */
	public void setUser(UserData prmUserData) throws Exception {
		// The user to change is identified by prmUserData itself; no separate ID is passed.
		try {
			Common.trace("start", getClass().getName(), "setUser", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.user.set(this.sessionID, prmUserData);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "setUser", null);
		}
	}
	
	/**
	 * 指定ユーザーを削除
	 * @param prmUserId 削除したいユーザのユーザID
	 * @param prmResFlg RES向け掲示板情報を削除するかしないかの指定(true:削除実行　false：削除しない)
	 * @throws Exception
	 */
	public void deleteUser(String prmUserId, boolean prmResFlg) throws Exception {
		// prmResFlg is forwarded unchanged; per the parameter doc, true also removes the related
		// board data.
		try {
			Common.trace("start", getClass().getName(), "deleteUser", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.user.delete(this.sessionID, prmUserId, prmResFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "deleteUser", null);
		}
	}
	
	/**
	 * ユーザーIDの重複チェック
	 * @param prmUserId ユーザID
	 * @param prmUserName ユーザー名
	 * @return true:存在する false:存在しない
	 * @throws Exception
	 */
	public boolean isUserName(String prmUserId, String prmUserName) throws Exception {
		// Sends both the user ID and the user name for the duplicate check, and returns the
		// service's answer as is.
		try {
			Common.trace("start", getClass().getName(), "isUserName", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.isUserName(this.sessionID, prmUserId, prmUserName);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "isUserName", null);
		}
	}
	
	/**
	 * ユーザ一覧の登録数を取得
	 * @param prmOrgId 組織ＩＤ
	 * @return 登録数 
	 * @throws Exception
	 */
	public int getUserListCount(String prmOrgId) throws Exception {
		// Unfiltered count for one organization; the overload below adds an int key.
		try {
			Common.trace("start", getClass().getName(), "getUserListCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.getListCount(this.sessionID, prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUserListCount", null);
		}
	}
	
	/**
	 * ユーザ一覧の登録数を取得
	 * @param prmOrgId 組織ＩＤ
	 * @param prmKey 検索キー
	 * @return 登録数
	 * @throws Exception
	 */
	public int getUserListCount(String prmOrgId, int prmKey) throws Exception {
		// Same as the one-argument count, but prmKey is forwarded as a third argument and its
		// meaning is decided by the user service.
		try {
			Common.trace("start", getClass().getName(), "getUserListCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.getListCount(this.sessionID, prmOrgId, prmKey);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUserListCount", null);
		}
	}
	
	/**
	 *  ユーザ一覧を取得
	 * @param prmOrgId 組織ＩＤ
	 * @param prmStart	開始位置
	 * @param prmEnd	取得数
	 * @param prmSafeFlg ソート指定
	 * @return ユーザデータ
	 * @throws Exception
	 */
	public UserData[] getUserList(String prmOrgId, int prmStart, int prmEnd, int prmSafeFlg) throws Exception {
		// As the parameter docs say, prmEnd is the number of entries to fetch rather than an end
		// index, and prmSafeFlg selects the sort.
		try {
			Common.trace("start", getClass().getName(), "getUserList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.getList(this.sessionID, prmOrgId, prmStart, prmEnd, prmSafeFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUserList", null);
		}
	}
	
	/**
	 * ユーザ一覧を取得
	 * @param prmOrgId 組織ＩＤ
	 * @param prmStart	開始位置
	 * @param prmEnd	取得数
	 * @param prmSafeFlg ソート指定
	 * @param prmDispCol 表示カラム  
	 * @return ユーザデータ
	 * @throws Exception
	 */
	public UserData[] getUserList(String prmOrgId, int prmStart, int prmEnd, int prmSafeFlg, int prmDispCol) throws Exception {
		// Differs from the four-argument overload only in forwarding prmDispCol, the display
		// column selector.
		try {
			// ログ出力(トレースログファイル)
			Common.trace("start", getClass().getName(), "getUserList", null);

			// セッション監査
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			// セッション監査
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}

			// ユーザデータ取得
			return this.user.getList(this.sessionID, prmOrgId, prmStart, prmEnd, prmSafeFlg, prmDispCol);

		// 異常時の処理
		} catch(Exception ex) {

			// ログ出力(トレースログファイル)
			Common.trace(2, "[ERROR]" + ex, ex);

			// 例外をスローする
			throw ex;

		// 共通処理
		} finally {

			// ログ出力(トレースログファイル)
			Common.trace("end", getClass().getName(), "getUserList", null);
		}
	} // public UserData[] getUserList(String prmOrgId, int prmStart, int prmEnd, int prmSafeFlg, int prmDispCol) throws Exception

	/**
	 * 指定ユーザーが所属するグループ数を取得
	 * @param prmUserId ユーザID
	 * @return 登録数
	 * @throws Exception
	 */
	public int getUserGroupCount(String prmUserId) throws Exception {
		// Total for getUserGroupList below, counted for the given user rather than for the session
		// user.
		try {
			Common.trace("start", getClass().getName(), "getUserGroupCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.getGroupCount(this.sessionID, prmUserId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUserGroupCount", null);
		}
	}
	
	/**
	 *  指定ユーザーが所属するグループ一覧を取得
	 * @param prmUserId ユーザID
	 * @param prmStart　開始位置
	 * @param prmEnd　取得数
	 * @param prmSafeFlg ソート指定
	 * @return グループデータ
	 * @throws Exception
	 */
	public GroupData[] getUserGroupList(String prmUserId, int prmStart, int prmEnd, int prmSafeFlg) throws Exception {
		// Paged list of the groups prmUserId belongs to; getSessionGroupList gives the same kind
		// of list for the session's own user.
		try {
			Common.trace("start", getClass().getName(), "getUserGroupList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.getGroupList(this.sessionID, prmUserId, prmStart, prmEnd, prmSafeFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUserGroupList", null);
		}
	}
	
	/**
	 * 指定ユーザーをグループに追加
	 * @param prmUserId ユーザID
	 * @param prmGroupId 追加するグループのグループID
	 * @throws Exception
	 */
	public void addUserGroup(String prmUserId, String prmGroupId) throws Exception {
		// Adds one membership in user-then-group order through the user service; addGroupUser
		// takes the same pair in group-then-user order through the group service.
		try {
			Common.trace("start", getClass().getName(), "addUserGroup", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.user.addGroup(this.sessionID, prmUserId, prmGroupId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "addUserGroup", null);
		}
	}
	
	/**
	 * 指定ユーザーを指定グループから外す
	 * @param prmUserId ユーザID
	 * @param prmGroupId　外したいグループのグループID
	 * @throws Exception
	 */
	public void removeUserGroup(String prmUserId, String prmGroupId) throws Exception {
		// Counterpart of addUserGroup, with the same argument order and the same service.
		try {
			Common.trace("start", getClass().getName(), "removeUserGroup", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.user.removeGroup(this.sessionID, prmUserId, prmGroupId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "removeUserGroup", null);
		}
	}
	
	/**
	 * 指定ユーザーが所属するグループを設定
	 * @param prmUserId ユーザID
	 * @param prmGroupIds 所属させたいグループのグループID
	 * @throws Exception
	 */
	public void setUserGroup(String prmUserId, String[] prmGroupIds) throws Exception {
		// Sends the whole array of group IDs in one call, unlike addUserGroup, which adds a single
		// group. The array is passed through as given.
		try {
			Common.trace("start", getClass().getName(), "setUserGroup", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.user.setGroup(this.sessionID, prmUserId, prmGroupIds);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "setUserGroup", null);
		}
	}
	
	/**
	 * 指定ユーザーが所属する組織数を取得
	 * @param prmUserId ユーザID
	 * @return 組織数
	 * @throws Exception
	 */
	public int getUserOrganizationCount(String prmUserId) throws Exception {
		// Count counterpart of getUserOrganizationList, for paging through one user's
		// organizations.
		try {
			Common.trace("start", getClass().getName(), "getUserOrganizationCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.getOrganizationCount(this.sessionID, prmUserId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUserOrganizationCount", null);
		}
	}
	
	/**
	 * 指定ユーザーが所属する組織を取得
	 * @param prmUserId ユーザID
	 * @param prmStart	開始位置
	 * @param prmEnd	取得数
	 * @param prmSafeFlg ソート指定
	 * @return 組織データ
	 * @throws Exception
	 */
	public OrganizationData[] getUserOrganizationList(String prmUserId, int prmStart, int prmEnd, int prmSafeFlg) throws Exception {
		// Pages through the user service with the same start, count and sort inputs as the other
		// list methods.
		try {
			Common.trace("start", getClass().getName(), "getUserOrganizationList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.getOrganizationList(this.sessionID, prmUserId, prmStart, prmEnd, prmSafeFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUserOrganizationList", null);
		}
	}
	
	/**
	 * 指定ユーザーが所属する組織を移動
	 * @param prmUserId ユーザID
	 * @param prmFromOrgId 移動元組織ＩＤ
	 * @param prmToOrgId 移動先組織ＩＤ
	 * @throws Exception
	 */
	public void moveUserOrganization(String prmUserId, String prmFromOrgId, String prmToOrgId) throws Exception {
		// Both the source and the target organization IDs are sent, so the caller must know which
		// organization the user is leaving.
		try {
			Common.trace("start", getClass().getName(), "moveUserOrganization", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.user.moveOrganization(this.sessionID, prmUserId, prmFromOrgId, prmToOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "moveUserOrganization", null);
		}
	}
	
	/**
	 * 指定ユーザーが属する課金コードを取得
	 * @param prmUserId ユーザID
	 * @return 課金コードの配列
	 * @throws Exception
	 */
	public String[] getUserFeeCodeList(String prmUserId) throws Exception {
		// Unlike the paged lists, this takes no start or count and returns all the fee codes the
		// service gives for the user.
		try {
			Common.trace("start", getClass().getName(), "getUserFeeCodeList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.getFeeCodeList(this.sessionID, prmUserId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUserFeeCodeUserList", null);
		}
	}
	
	/**
	 * 指定課金コードに属するユーザーを取得
	 * @param prmFeeCd 課金コード
	 * @param prmStart	開始位置
	 * @param prmEnd	取得最大数
	 * @return ユーザーデータ
	 * @throws Exception
	 */
	public UserData[] getUserFeeCodeUserList(String prmFeeCd, int prmStart, int prmEnd) throws Exception {
		// Paged by prmStart and prmEnd, but with no sort argument, unlike most list methods here.
		try {
			Common.trace("start", getClass().getName(), "getUserFeeCodeUserList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.getFeeCodeUserList(this.sessionID, prmFeeCd, prmStart, prmEnd);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getUserFeeCodeUserList", null);
		}
	}
	
	/**
	 * 指定ユーザーが属する課金コードは存在するか否か
	 * @param prmFeeCd　課金コード
	 * @param prmUserId　ユーザーＩＤ
	 * @return true:存在する false:しない
	 * @throws Exception
	 */
	public boolean isUserFeeCodeUser(String prmFeeCd, String prmUserId) throws Exception {
		// Fee code first, then user ID, the same order as the remote isFeeCodeUser call.
		try {
			Common.trace("start", getClass().getName(), "isUserFeeCodeUser", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.user.isFeeCodeUser(this.sessionID, prmFeeCd, prmUserId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "isUserFeeCodeUser", null);
		}
	}
	
	/**
	 * 最上位組織を新規登録
	 * @param prmNewOrganizationData　登録する組織のデータ
	 * @return　登録した組織のＩＤ
	 * @throws Exception
	 */
	public String insertOrganization(OrganizationData prmNewOrganizationData) throws Exception {
		// Without a parent ID this creates a top-level organization; the two-argument overload
		// creates one under a parent.
		try {
			Common.trace("start", getClass().getName(), "insertOrganization", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.insert(this.sessionID, prmNewOrganizationData);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "insertOrganization", null);
		}
	}
	
	/**
	 * 新規登録
	 * @param prmParentOrganizationId 登録したい組織の親ＩＤ
	 * @param prmNewOrganizationData　登録したい組織のデータ
	 * @return 新規登録した組織のＩＤ
	 * @throws Exception
	 */
	public String insertOrganization(String prmParentOrganizationId, OrganizationData prmNewOrganizationData) throws Exception {
		// The parent ID goes before the data, matching the remote insert that takes three
		// arguments.
		try {
			Common.trace("start", getClass().getName(), "insertOrganization", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.insert(this.sessionID, prmParentOrganizationId, prmNewOrganizationData);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "insertOrganization", null);
		}
	}
	
	/**
	 * 指定組織を取得
	 * @param prmOrgId 組織ＩＤ
	 * @return 組織データ
	 * @throws Exception
	 */
	public OrganizationData getOrganization(String prmOrgId) throws Exception {
		// Single organization by ID; getOrganizationList and getOrganizationDownList return the
		// organizations below it.
		try {
			Common.trace("start", getClass().getName(), "getOrganization", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.get(this.sessionID, prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganization", null);
		}
	}
	
	/**
	 * 組織設定
	 * @param prmOrgData 設定したい組織データ
	 * @throws Exception
	 */
	public void setOrganization(OrganizationData prmOrgData) throws Exception {
		// The organization to update is taken from prmOrgData. This changes the organization's own
		// data; setOrganizationRelate changes the hierarchy instead.
		try {
			Common.trace("start", getClass().getName(), "setOrganization", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.organization.set(this.sessionID, prmOrgData);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "setOrganization", null);
		}
	}
	
	/**
	 * 指定組織を削除
	 * @param prmOrgId 削除したい組織のＩＤ
	 * @param prmResFlg　res向け情報を削除するかどうかのフラグ(true:削除実行　false:削除不実行)
	 * @throws Exception
	 */
	public void deleteOrganization(String prmOrgId, boolean prmResFlg) throws Exception {
		// Like deleteUser and deleteGroup, forwards prmResFlg to choose whether the related data
		// is removed as well.
		try {
			Common.trace("start", getClass().getName(), "deleteOrganization", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.organization.delete(this.sessionID, prmOrgId, prmResFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "deleteOrganization", null);
		}
	}
	
	/**
	 * 組織ＩＤ重複チェック
	 * @param prmParentOrgId 親組織ＩＤ
	 * @param prmOrganizationName 組織コード
	 * @return true：重複している false：重複なし
	 * @throws Exception
	 */
	public boolean isOrganizationName(String prmParentOrgId, String prmOrganizationName) throws Exception {
		// Checks the name among the children of prmParentOrgId; the docs define true as already
		// taken.
		try {
			Common.trace("start", getClass().getName(), "isOrganizationName", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.isOrganizationName(this.sessionID, prmParentOrgId, prmOrganizationName);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "isOrganizationName", null);
		}
	}
	
	/**
	 * 組織ＩＤとユーザ重複チェック
	 * @param prmParentOrgId 親組織ＩＤ
	 * @param prmOrganizationName 組織コード
	 * @param prmOrgId 組織ＩＤ
	 * @return true：重複している false：重複なし
	 * @throws Exception
	 */
	public boolean isOrganizationName(String prmParentOrgId, String prmOrganizationName, String prmOrgId) throws Exception {
		// Extends the two-argument check by also sending prmOrgId; the service decides how that ID
		// affects the answer.
		try {
			Common.trace("start", getClass().getName(), "isOrganizationName", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.isOrganizationName(this.sessionID, prmParentOrgId, prmOrganizationName, prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "isOrganizationName", null);
		}
	}
	
	/**
	 * 指定組織の下位組織数(直下)を取得
	 * @param prmOrgId　組織ＩＤ
	 * @return	下位組織数(直下)
	 * @throws Exception
	 */
	public int getOrganizationCount(String prmOrgId) throws Exception {
		// Counts direct children only; getOrganizationDownListCount counts every level below.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getCount(this.sessionID, prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationCount", null);
		}
	}
	
	/**
	 * 下位組織（直下）取得
	 * @param prmOrgId 組織ＩＤ
	 * @param prmStart	開始位置
	 * @param prmEnd	取得数
	 * @param prmSafeFlg ソート指定
	 * @return 組織データ
	 * @throws Exception
	 */
	public OrganizationData[] getOrganizationList(String prmOrgId, int prmStart, int prmEnd, int prmSafeFlg) throws Exception {
		// Returns the direct children a page at a time and pairs with getOrganizationCount.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getList(this.sessionID, prmOrgId, prmStart, prmEnd, prmSafeFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationList", null);
		}
	}
	
	/**
	 * 指定組織に所属するユーザ数を取得
	 * @param prmOrgId 組織ＩＤ
	 * @param prmOrgFlg 下位も含むかどうかのフラグ
	 * @return　ユーザ数
	 * @throws Exception
	 */
	public int getOrganizationUserCount(String prmOrgId, boolean prmOrgFlg) throws Exception {
		// prmOrgFlg decides whether users of lower organizations are included. Use the same value
		// in getOrganizationUserList so the count and the pages agree.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationUserCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getUserCount(this.sessionID, prmOrgId, prmOrgFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationUserCount", null);
		}
	}
	
	/**
	 * 指定組織に所属するユーザ一覧を取得
	 * @param prmOrgId 組織ＩＤ
	 * @param prmStart	開始位置
	 * @param prmEnd	取得数
	 * @param prmSafeFlg ソート指定
	 * @param prmOrgFlg 下位も含むかのフラグ
	 * @return　ユーザデータ
	 * @throws Exception
	 */
	public UserData[] getOrganizationUserList(String prmOrgId, int prmStart, int prmEnd, int prmSafeFlg, boolean prmOrgFlg) throws Exception {
		// Same flag meaning as the count above; start, count and sort are forwarded unchanged.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationUserList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getUserList(this.sessionID, prmOrgId, prmStart, prmEnd, prmSafeFlg, prmOrgFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationUserList", null);
		}
	}
	
	/**
	 * ユーザ数を取得  絞込み検索用(検索条件付)
	 * @param prmOrgId 組織ＩＤ
	 * @param prmOrgFlg 下位も含むかのフラグ
	 * @param prmSearchUser ユーザ検索条件(無検索条件でコールする場合にはnullを設定)
	 * @return　ユーザ数
	 * @throws Exception
	 */
	public int getOrganizationUserCount(String prmOrgId, boolean prmOrgFlg, SearchUserData[] prmSearchUser) throws Exception {
		// Search variant of the count; the branch below decides which remote overload is called.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationUserCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			// A null or zero-length condition array falls back to the unfiltered remote count. For
			// example, new SearchUserData[0] gives the same result as the two-argument overload;
			// only a non-empty array is sent.
			if (prmSearchUser == null || prmSearchUser.length == 0){
				return this.organization.getUserCount(this.sessionID, prmOrgId, prmOrgFlg);
			}
			else {
				return this.organization.getUserCount(this.sessionID, prmOrgId, prmOrgFlg,  prmSearchUser);
			}
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationUserCount", null);
		}
	}
	
	/**
	 * 指定組織に所属するユーザ一覧を取得 一覧表示用
	 * @param prmOrgId 組織ＩＤ
	 * @param prmStart	開始位置
	 * @param prmEnd	取得数
	 * @param prmSafeFlg ソート指定
	 * @param prmOrgFlg 下位も含むかのフラグ
	 * @param prmSearchUser ユーザ検索条件(無検索条件でコールする場合にはnullを設定)
	 * @return　ユーザデータ
	 * @throws Exception
	 */
	public UserData[] getOrganizationUserList(String prmOrgId, int prmStart, int prmEnd, int prmSafeFlg, boolean prmOrgFlg,SearchUserData[] prmSearchUser) throws Exception {
		// Search variant of the user list, kept consistent with the search variant of the count.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationUserList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			// Same null-or-empty rule as the search count, so the count and the list agree when no
			// filter is given.
			if (prmSearchUser == null || prmSearchUser.length == 0){
				return this.organization.getUserList(this.sessionID, prmOrgId, prmStart, prmEnd, prmSafeFlg, prmOrgFlg);
			}
			else{
				return this.organization.getUserList(this.sessionID, prmOrgId, prmStart, prmEnd, prmSafeFlg, prmOrgFlg, prmSearchUser);
			}
	
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationUserList", null);
		}
	}
	
	/**
	 * 指定組織に所属するユーザのアカウントＩＤ一覧を取得
	 * @param prmOrgId 組織ＩＤ
	 * @param prmStart	開始位置
	 * @param prmEnd	取得数
	 * @param prmSafeFlg ソート指定
	 * @param prmOrgFlg 下位も含むかのフラグ
	 * @return　ユーザＩＤの配列
	 * @throws Exception
	 */
	public String[] getOrganizationAccUserIdList(String prmOrgId, int prmStart, int prmEnd, int prmSafeFlg, boolean prmOrgFlg) throws Exception {
		// Same paging, sort and lower-level inputs as getOrganizationUserList, but returns only
		// account IDs as strings.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationAccUserIdList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getAccUserIdList(this.sessionID, prmOrgId, prmStart, prmEnd, prmSafeFlg, prmOrgFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationUserList", null);
		}
	}
	
	/**
	 * 指定組織を別の組織の下に移動
	 * @param prmFromOrgId 移動したい組織のＩＤ
	 * @param prmToOrgId　移動したい下に来る組織のＩＤ
	 * @throws Exception
	 */
	public void addOrganizationRelate(String prmFromOrgId, String prmToOrgId) throws Exception {
		// Places prmFromOrgId under prmToOrgId through the remote addOrganization; this wrapper
		// and the remote method have different names.
		try {
			Common.trace("start", getClass().getName(), "addOrganizationRelate", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.organization.addOrganization(this.sessionID, prmFromOrgId, prmToOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "addOrganizationRelate", null);
		}
	}
	
	/**
	 * 指定組織を別の組織の下から外す
	 * @param prmFromOrgId 外したい組織のＩＤ
	 * @param prmToOrgId 外したい下にある組織のＩＤ
	 * @throws Exception
	 */
	public void removeOrganizationRelate(String prmFromOrgId, String prmToOrgId) throws Exception {
		// Reverses addOrganizationRelate with the same argument order, through the remote
		// removeOrganization.
		try {
			Common.trace("start", getClass().getName(), "removeOrganizationRelate", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.organization.removeOrganization(this.sessionID, prmFromOrgId, prmToOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "removeOrganizationRelate", null);
		}
	}
	
	/**
	 * 同じ階層から、またはルートから直下の下位の組織を設定
	 * @param prmFromOrgId 設定したい組織のＩＤ
	 * @param prmToOrgIds 設定したい下に来る組織のＩＤ
	 * @throws Exception
	 */
	public void setOrganizationRelate(String prmFromOrgId, String[] prmToOrgIds) throws Exception {
		// Sends a whole array of lower organization IDs in one call to the remote setOrganization.
		try {
			Common.trace("start", getClass().getName(), "setOrganizationRelate", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.organization.setOrganization(this.sessionID, prmFromOrgId, prmToOrgIds);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "setOrganizationRelate", null);
		}
	}
	
	/**
	 * 指定組織の上位組織の配列を取得
	 * @param prmOrgId 組織ＩＤ　
	 * @return 組織データ
	 * @throws Exception
	 */
	public OrganizationData[] getOrganizationUpperList(String prmOrgId) throws Exception {
		// Returns the organizations above prmOrgId as one array, without paging.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationUpperList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getUpperList(this.sessionID, prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationUpperList", null);
		}
	}
	
	/**
	 * 全階層の組織数を取得
	 * @return　組織数（全階層）
	 * @throws Exception
	 */
	public int getOrganizationAllCount() throws Exception {
		// Counts organizations across all levels and needs no organization ID.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationAllCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getAllCount(this.sessionID);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationAllCount", null);
		}
	}
	
	/**
	 * 指定組織の下位組織数（全階層）取得
	 * @param prmOrgId 組織ＩＤ
	 * @return　組織数
	 * @throws Exception
	 */
	public int getOrganizationDownListCount(String prmOrgId) throws Exception {
		// All-level counterpart of getOrganizationCount; pairs with getOrganizationDownList.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationDownListCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getDownListCount(this.sessionID, prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationDownListCount", null);
		}
	}
	
	/**
	 * 指定組織の下位組織（全階層）取得
	 * @param prmOrgId 組織ＩＤ
	 * @return　組織データ
	 * @throws Exception
	 */
	public OrganizationData[] getOrganizationDownList(String prmOrgId) throws Exception {
		// Returns every lower organization at once, with no start, count or sort inputs.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationDownList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getDownList(this.sessionID,prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationDownList", null);
		}
	}
	
	/**
	 * 指定した課金コードに所属する組織を取得
	 * @param prmFeeCd　課金コード
	 * @param prmStart	開始位置
	 * @param prmEnd	取得数
	 * @return　組織データ
	 * @throws Exception
	 */
	public OrganizationData[] getOrganizationFeeCodeOrganizationList(String prmFeeCd, int prmStart, int prmEnd) throws Exception {
		// Paged by start and count, with no sort flag.
		try {
			Common.trace("start", getClass().getName(), "getOrganizationFeeCodeOrganizationList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.getFeeCodeOrganizationList(this.sessionID, prmFeeCd, prmStart, prmEnd);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getOrganizationFeeCodeOrganizationList", null);
		}
	}
	
	/**
	 * 指定した課金コードが所属する組織か否か
	 * @param prmFeeCd 課金コード
	 * @param prmOrgId 組織コード
	 * @return true：所属する false：しない
	 * @throws Exception
	 */
	public boolean isOrganizationFeeCodeOrganization(String prmFeeCd, String prmOrgId) throws Exception {
		// Asks the organization service; isSessionFeeCodeUserOrganization asks the session service
		// with the same fee code and organization pair.
		try {
			Common.trace("start", getClass().getName(), "isOrganizationFeeCodeOrganization", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.organization.isFeeCodeOrganization(this.sessionID, prmFeeCd, prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "isOrganizationFeeCodeOrganization", null);
		}
	}
	
	/**
	 * 最上位グループとして新規登録
	 * @param prmNewGroup グループデータ
	 * @return 登録したグループのグループＩＤ
	 * @throws Exception
	 */
	public String insertGroup(GroupData prmNewGroup) throws Exception {
		// Only the top-level form exists here: there is no parent argument, and the ID of the new
		// group is returned.
		try {
			Common.trace("start", getClass().getName(), "insertGroup", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.group.insert(this.sessionID, prmNewGroup);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "insertGroup", null);
		}
	}
	
	/**
	 * 指定グループを取得
	 * @param prmGroupId グループＩＤ
	 * @return グループデータ
	 * @throws Exception
	 */
	public GroupData getGroup(String prmGroupId) throws Exception {
		// Single group by ID from the group service.
		try {
			Common.trace("start", getClass().getName(), "getGroup", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.group.get(this.sessionID, prmGroupId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getGroup", null);
		}
	}
	
	/**
	 * 指定したグループのデータを保存
	 * @param prmGroup グループデータ
	 * @throws Exception
	 */
	public void setGroup(GroupData prmGroup) throws Exception {
		// The group to update is identified by prmGroup itself.
		try {
			Common.trace("start", getClass().getName(), "setGroup", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.group.set(this.sessionID, prmGroup);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "setGroup", null);
		}
	}
	
	/**
	 * 指定グループを削除
	 * @param prmGroupId グループＩＤ
	 * @param prmResFlg res向け情報を削除実行するかしないかのフラグ(true:削除実行　false:削除不実行)
	 * @throws Exception
	 */
	public void deleteGroup(String prmGroupId, boolean prmResFlg) throws Exception {
		// Like deleteUser and deleteOrganization, forwards prmResFlg to control removal of the
		// related data.
		try {
			Common.trace("start", getClass().getName(), "deleteGroup", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.group.delete(this.sessionID, prmGroupId, prmResFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "deleteGroup", null);
		}
	}
	
	/**
	 * グループＩＤ重複チェック
	 * @param prmParentGroupId 親グループＩＤ
	 * @param prmGroupName グループ名
	 * @return true:重複する false：しない
	 * @throws Exception
	 */
	public boolean isGroupName(String prmParentGroupId, String prmGroupName) throws Exception {
		// Duplicate check for a group name, scoped to a parent group.
		try {
			Common.trace("start", getClass().getName(), "isGroupName", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.group.isGroupName(this.sessionID, prmParentGroupId, prmGroupName);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "isGroupName", null);
		}
	}
	
	/**
	 * 指定した組織のグループ数(直下)を取得
	 * @param prmOrgId 組織ＩＤ
	 * @return グループ数(直下)
	 * @throws Exception
	 */
	public int getGroupCount(String prmOrgId) throws Exception {
		// Takes an organization ID, not a group ID, and counts the groups directly under it.
		try {
			Common.trace("start", getClass().getName(), "getGroupCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.group.getCount(this.sessionID, prmOrgId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getGroupCount", null);
		}
	}
	
	/**
	 * 下位グループ（直下）取得
	 * @param prmOrgId 組織ＩＤ
	 * @param prmStart	開始位置
	 * @param prmEnd	取得数
	 * @param prmSafeFlg ソート指定
	 * @return　グループデータ
	 * @throws Exception
	 */
	public GroupData[] getGroupList(String prmOrgId, int prmStart, int prmEnd, int prmSafeFlg) throws Exception {
		// Page of groups directly under the organization; pairs with getGroupCount.
		try {
			Common.trace("start", getClass().getName(), "getGroupList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.group.getList(this.sessionID, prmOrgId, prmStart, prmEnd, prmSafeFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getGroupList", null);
		}
	}
	
	/**
	 * 指定グループに所属するユーザ数を取得
	 * @param prmGroupId　グループＩＤ
	 * @return ユーザ数
	 * @throws Exception
	 */
	public int getGroupUserCount(String prmGroupId) throws Exception {
		// Count counterpart of getGroupUserList for one group.
		try {
			Common.trace("start", getClass().getName(), "getGroupUserCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.group.getUserCount(this.sessionID, prmGroupId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getGroupUserCount", null);
		}
	}
	
	/**
	 * 指定グループに所属するユーザを取得
	 * @param prmGroupId　グループＩＤ
	 * @param prmStart	開始位置
	 * @param prmEnd	最大取得数
	 * @param prmSafeFlg ソート指定
	 * @return ユーザデータ
	 * @throws Exception
	 */
	public UserData[] getGroupUserList(String prmGroupId, int prmStart, int prmEnd, int prmSafeFlg) throws Exception {
		// Paged members of one group; user-side membership is read with getUserGroupList.
		try {
			Common.trace("start", getClass().getName(), "getGroupUserList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.group.getUserList(this.sessionID, prmGroupId, prmStart, prmEnd, prmSafeFlg);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getGroupUserList", null);
		}
	}
	
	/**
	 * 指定グループにユーザを追加
	 * @param prmGroupId グループＩＤ
	 * @param prmUserId ユーザＩＤ
	 * @throws Exception
	 */
	public void addGroupUser(String prmGroupId, String prmUserId) throws Exception {
		// Group-then-user order through the group service, the reverse of addUserGroup.
		try {
			Common.trace("start", getClass().getName(), "addGroupUser", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.group.addUser(this.sessionID, prmGroupId, prmUserId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "addGroupUser", null);
		}
	}
	
	/**
	 * 指定グループからユーザを削除
	 * @param prmGroupId グループＩＤ
	 * @param prmUserId　ユーザＩＤ
	 * @throws Exception
	 */
	public void removeGroupUser(String prmGroupId, String prmUserId) throws Exception {
		// Counterpart of addGroupUser with the same argument order.
		try {
			Common.trace("start", getClass().getName(), "removeGroupUser", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.group.removeUser(this.sessionID, prmGroupId, prmUserId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "removeGroupUser", null);
		}
	}
	
	/**
	 * ドメイン一覧登録数を取得
	 * @return ドメイン一覧登録数
	 * @throws Exception
	 */
	public int getDomainListCount() throws Exception {
		// Domain calls use the domain reference, the last one looked up in the constructors; this
		// count pairs with getDomainList.
		try {
			Common.trace("start", getClass().getName(), "getDomainListCount", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.domain.getListCount(this.sessionID);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getDomainListCount", null);
		}
	}
	
	/**
	 * ドメイン一覧取得
	 * @param prmStart 開始位置
	 * @param prmEnd	最大取得数
	 * @return ドメインデータ
	 * @throws Exception
	 */
	public DomainData[] getDomainList(int prmStart, int prmEnd) throws Exception {
		// Only start and count are sent; the domain list takes no sort flag.
		try {
			Common.trace("start", getClass().getName(), "getDomainList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.domain.getList(this.sessionID, prmStart, prmEnd);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getDomainList", null);
		}
	}
	
	/**
	 * 認証ドメインを追加
	 * @param prmDomainId ドメインＩＤ
	 * @param prmDomainName ドメイン名
	 * @throws Exception
	 */
	public void addAuthDomain(String prmDomainId, String prmDomainName) throws Exception {
		// Registers an authentication domain from an ID and a name; deleteAuthDomain removes it by
		// ID alone.
		try {
			Common.trace("start", getClass().getName(), "addAuthDomain", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.domain.addAuthDomain(this.sessionID, prmDomainId, prmDomainName);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "addAuthDomain", null);
		}
	}
	
	/**
	 * 指定ドメインＩＤの認証ドメインを削除
	 * @param prmId ドメインＩＤ
	 * @throws Exception
	 */
	public void deleteAuthDomain(String prmId) throws Exception {
		// Removes by domain ID only; the name given to addAuthDomain is not needed.
		try {
			Common.trace("start", getClass().getName(), "deleteAuthDomain", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.domain.deleteAuthDomain(this.sessionID, prmId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "deleteAuthDomain", null);
		}
	}
	
	/**
	 * 認証ドメイン一覧取得
	 * @param prmStart 開始位置
	 * @param prmEnd	最大取得数
	 * @return　ドメイン一覧
	 * @throws Exception
	 */
	public DomainData[] getAuthDomainList(int prmStart, int prmEnd) throws Exception {
		// Paged like getDomainList, but limited to the authentication domains.
		try {
			Common.trace("start", getClass().getName(), "getAuthDomainList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.domain.getAuthDomainList(this.sessionID, prmStart, prmEnd);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getAuthDomainList", null);
		}
	}
 
    /**
     * 指定したドメインが認証ドメイン一覧に登録されている場合はtrue、登録されていない場合はfalseを返す
     * @param   domainId ドメインID
     * @return  boolean
     * @throws  Exception
     */
    public boolean isAuthDomain(String domainId) throws Exception {
        // Membership test against the authentication domain list, without fetching that list.
        try {
            Common.trace("start", getClass().getName(), "isAuthDomain", null);
            if (null == this.session) {
                throw Common.newException(-1000016,null);
            }
            if (null == this.sessionID) {
                throw Common.newException(-1000017,null);
            }
            return this.domain.isAuthDomain(this.sessionID, domainId);
        } catch(Exception ex) {
            Common.trace(2, "[ERROR]" + ex, ex);
            throw ex;
        } finally {
            Common.trace("end", getClass().getName(), "isAuthDomain", null);
        }
    }
    
	/**
	 * アカウント同期管理データ取得
	 * @return 同期管理データの配列
	 * @throws Exception
	 */
	public AuthSyncData[] getAuthSyncList() throws Exception {
		// Returns all account sync management records in one array, with no paging inputs.
		try {
			Common.trace("start", getClass().getName(), "getAuthSyncList", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			return this.domain.getAuthSyncList(this.sessionID);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "getAuthSyncList", null);
		}
	}
	
	/**
	 * アカウント同期を実施
	 * @param prmId ドメインＩＤ
	 * @throws Exception
	 */
	public void execAuthSync(String prmId) throws Exception {
		// Starts account sync for one domain ID. Nothing in this method creates or removes the
		// startSync marker that the recovery constructor waits on.
		try {
			Common.trace("start", getClass().getName(), "execAuthSync", null);
			if (null == this.session) {
				throw Common.newException(-1000016,null);
			}
			if (null == this.sessionID) {
				throw Common.newException(-1000017,null);
			}
			this.domain.execAuthSync(this.sessionID, prmId);
		} catch(Exception ex) {
			Common.trace(2, "[ERROR]" + ex, ex);
			throw ex;
		} finally {
			Common.trace("end", getClass().getName(), "execAuthSync", null);
		}
	}

	/**
	 * RMI ： name指定した場合のRMIに接続
	 * @param name　登録する名前付きの参照　例：//127.0.0.1/session
	 * @param retryCount　接続のリトライ回数の定義
	 * @param retryInterval　接続をリトライする期間をミリ秒で指定
	 * @return　Remote オブジェクト
	 * @throws Exception
	 */
	protected Remote namingLookup(String name, int retryCount, int retryInterval) throws Exception {
		// Tries once at once, then up to retryCount more times with a sleep of retryInterval ms
		// before each, for at most retryCount + 1 attempts. With retryCount 2 and retryInterval
		// 500, the attempts happen at about 0, 500 and 1000 ms.
		try {
			Common.trace("start", getClass().getName(), "namingLookup(" + " " + name + "," + " " + retryCount + "," + " " + retryInterval + " )",null);
			
			// RMIレジストリにバインドされている参照を検索
			return Naming.lookup(name);
		} catch (Exception e) {
			// A retryCount of 0 or less skips the loop and rethrows the first failure at once.
			for (int retry = 1; retry <= retryCount; retry ++) {
				try {
					// retryInterval must be zero or more. Thread.sleep rejects a negative value
					// with IllegalArgumentException, which the inner catch then treats as a failed
					// retry without any lookup.
					Thread.sleep(retryInterval);
					
					// The first successful lookup returns at once and the remaining retries are
					// skipped.
					Remote obj = Naming.lookup(name);

					Common.trace("retry", getClass().getName(),
							"namingLookup( " + name + " ) retry( " + retry + ")"
							+ "=>success", null);

					return obj;
				} catch (Exception ignore) {
					// Failed retries are only traced; their exceptions are discarded.
					Common.trace("retry", getClass().getName(),
							"namingLookup( " + name + " ) retry( " + retry + ")"
							+ "=>error", null);
				}
			}
			// When all retries fail, the exception rethrown is the one from the first attempt, not
			// the last retry's.
			Common.trace(2, "[ERROR]" + e, e);
			throw e;
			
		} finally {
			// Traced once per call, whether the first try succeeded, a retry succeeded, or all
			// attempts failed.
			Common.trace("end", getClass().getName(), "namingLookup",
					null);
		}
	}

	
	/**
	 * リトライ処理の試験用：counter が 1 に達するまでは例外を返し、その後に検索する
	 * @param prmUrl 検索する名前付きの参照
	 * @return Remote オブジェクト
	 * @throws Exception
	 */
	protected Remote namingLookupA(String prmUrl) throws Exception {
		// Traces counter before it is decremented, so successive calls show 5, 4, 3, 2 and 1.
		Common.trace("Test", this.getClass().getName(), "namingLookupA",
				"url=" + prmUrl + ", counter=" + counter
				);
		// Pre-decrement: calls one to four leave counter at 4, 3, 2 and 1 and throw -1000016. The
		// fifth call leaves it at 0, falls through, restores 5 and does the real lookup, so every
		// fifth call succeeds.
		if (--counter > 0) {
			throw Common.newException(-1000016,null);
		}
		// Restoring 5 restarts the cycle, so the next four calls fail again; the counter is held
		// per instance.
		counter = 5;
		return Naming.lookup(prmUrl);
	}
	
	/**
	 * Remote session service, assigned only in the constructors; the null test on it is the first
	 * guard in every forwarding method.
	 */
	protected ISession session = null;//セッションのオブジェクト
	/**
	 * The user, organization, group and domain references are likewise assigned only in the
	 * constructors, before logon, so a set sessionID means they were assigned.
	 */
	protected IUser user = null;//ユーザーに関するオブジェクト
	protected IOrganization organization = null;//組織に関するオブジェクト
	protected IGroup group = null;//グループに関するオブジェクト
	protected IDomain domain = null;//ドメインに関するオブジェクト
	/**
	 * Holds the ID returned by logon: non-null means a logon completed, and logoff sets it back to
	 * null.
	 */
	protected String sessionID = null;//セッションID
}
