/*
 * Resolves the application, data and Java directories once at class load, then serves one shared
 * settings instance built by layering an optional site XML file over a default XML file. getObj
 * loads both files, and fills every public instance field that the site file leaves null from the
 * default. setObj saves only the fields that differ from the site file, or from the default where
 * the site file lacks them, and then replaces the shared instance. The rep* helpers swap
 * placeholder tokens for the resolved directories or the configured port.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class SysConf implements Serializable {
	
	//////////
	// プロジェクトファイル構成
	//////////
	
	// カレントフォルダ
	static public String CURRENTDIRNAME;
	// アプリケーションフォルダ
	static public String APPDIRNAME;
	// データフォルダ
	static public String DATADIRNAME;
	// javaフォルダ
	static public String JAVADIRNAME;
	// log4j.propertiesファイル名
	static public String LOG4JPROPERTIESFILENAME;
	
	// 初期化処理
	static {
		// The absolute form of "." ends in "/.", so its parent is the working directory itself.
		// Any exception in this block, including the directory checks, is traced and swallowed, so
		// the fields assigned after the failing step stay null.
		try {
			// カレントフォルダ (システムプロパティに依存しない)
			CURRENTDIRNAME = new File(".").getAbsoluteFile().getParentFile().getCanonicalPath();
			CURRENTDIRNAME = Common.fmtDirName(CURRENTDIRNAME);
			
			// アプリケーションフォルダ
			APPDIRNAME = System.getProperty("usermanagement.home");
			// A relative usermanagement.home is canonicalized against the working directory before
			// it is formatted.
			APPDIRNAME = (null == APPDIRNAME) ?
					CURRENTDIRNAME : 
						Common.fmtDirName(new File(APPDIRNAME).getCanonicalPath());
			// A home path that is not an existing directory raises error -1000001 naming this
			// field, which the catch below absorbs.
			if(!(new File(APPDIRNAME).isDirectory())){
				throw Common.newException(-1000001,
						new String[]{SysConf.class.getName()+".APPDIRNAME"});
			}
			
			// データフォルダ
			DATADIRNAME = System.getProperty("usermanagement.data");
			// The fallback appends the folder name straight onto APPDIRNAME with no separator, so
			// it depends on the form fmtDirName gives that value.
			DATADIRNAME = (null == DATADIRNAME) ?
						   new StringBuffer().append(APPDIRNAME).append("UserManagementData/").toString() :
					       Common.fmtDirName(new File(DATADIRNAME).getCanonicalPath());
			
			// javaフォルダ
			JAVADIRNAME = System.getProperty("usermanagement.javahome");
			// The java.home fallback is formatted but, unlike an explicit override, not
			// canonicalized.
			JAVADIRNAME = Common.fmtDirName((null == JAVADIRNAME) ?
					System.getProperty("java.home") :
						new File(JAVADIRNAME).getCanonicalPath());
			if(!(new File(JAVADIRNAME).isDirectory())){
				throw Common.newException(-1000001,
						new String[]{SysConf.class.getName()+".JAVADIRNAME"});
			}

			//log4j.propertiesファイル名
			LOG4JPROPERTIESFILENAME = 
			new StringBuffer().append(APPDIRNAME).append("log4j.properties").toString();
			
		} catch(Exception e) {
			Common.trace(2,
					new StringBuffer().append("[ERROR]").append(e).toString(),e);
		}
	}
	
	// デフォルトの環境設定ファイル名
	final static public String DEFAULTCONFFILENAME = 
	       new StringBuffer().append(APPDIRNAME).append("UserManagementConf/SysConfDefault.xml").toString();
	// 環境設定ファイル名
	static public final String CONFFILENAME = 
		new StringBuffer().append(APPDIRNAME).append("UserManagementConf/SysConf.xml").toString();
	
	// 隠す項目の名前を設定します。
	static public final String[] hiddenFieldNames = {"rdbPassword"};
	
	//////////
	// プロジェクト設定
	//////////
	
	// システムID
	public String systemID;
	
	//////////
	// サービス
	//////////
	
	// ポート
	public Integer rmiServicePort;
	public String rmiServiceURL;
	// サービス起動/停止可否
	public Boolean rmiServiceActive;
	// シャットダウンURL
	public String rmiShutdownURL;
	// レジストリ起動コマンド
	public String rmiRegistryCommand;
	
	
	//////////
	// DB接続
	//////////
	
	// db接続情報(ドライバ名)
	public String rdbDriverName;
	// db接続情報(接続用文字列)
	public String rdbConnectName;
	// db接続情報(ユーザ名)
	public String rdbUserName;
	// db接続情報(パスワード)
	public String rdbPassword;
	// db接続情報(エンコードコード)
	public String rdbEncodeCode;	
	// DB名
	public String databaseName;
	// ODBCドライバ名
	public String odbcDriverName;
	// ODBC登録パラメータ
	public String odbcRegistParam;
	// MSAccess(tm) DBファイル名
	public String daoDBFileName;
    // SQLタイプ
    public Integer sqlType;
	// DB接続最大数
	public Integer dbConnectMax;
	
	//////////
	// 管理者ID
	//////////
	
	// 管理者ID
	public String adminUserName;
	
	//////////
	// 認証サーバ
	//////////

	// ログイン時のOS認証許可
	public Boolean authOS;
	
	// 認証サーバ利用可否
	public Boolean useAuthServer;
	// 認証サーバ同期開始
	public Boolean authSyncStart;
	// 認証サーバ同期間隔
	public Integer authSyncTime;
	// ユーザーグループ
	public String authUserGroupName;
	// 管理者グループ
	public String authAdminGroupName;
	
	//////////
	// セッション
	//////////
	
	// 最大同時ログイン数
	public Integer maxSession;
	// コンソール稼働時タイムアウト時間
	public Integer timeoutSession;
	
	//////////
	// SSOサーバ
	//////////
	
	// プリフィクス (ユーザ:LDAPに登録名変更のない場合は「*」)
	public String ngWordUserName;
	// プリフィクス (組織:LDAPに登録名変更のない場合は「*」)
	public String ngWordOrganizationName;
	// プリフィクス (グループ:LDAPに登録名変更のない場合は「*」)
	public String ngWordGroupName;	
	// グループ区切り文字
	public String ngWordName;
	
	//////////
	// 同期処理
	//////////
	
	// 同期リトライ間隔
	public Integer retryInterval;
	// 同期リトライ回数
	public Integer retryCount;
	
	// ローカルに存在しないオブジェクトをLDAPサーバで削除するか否か
	public Boolean syncDeleteAccount;
	
	//////////
	// 静的プロパティ
	//////////
	
	// 自分のインスタンス
	protected static SysConf obj=null;
	/**
	 * The lock is held for the whole first load so concurrent callers share one instance. If
	 * loading fails, obj stays null, null is returned, and the next call tries again.
	 */
	public static synchronized SysConf getObj() {
		if(null == obj) {
			try {
				// デフォルト設定の読込み
				SysConf defaultConf = SysConf.load(DEFAULTCONFFILENAME);
				
				// 設定ファイルが存在する場合には、そのファイルを読み込む
				SysConf conf;
				if(new File(CONFFILENAME).isFile()) {
					conf = SysConf.load(CONFFILENAME);
				} else {
					// Without a site file every instance field starts null, so every value comes
					// from the default file.
					conf = new SysConf();
				}
				
				// 設定を読み込まなかった項目は、デフォルトの設定を適用する
				Field[] fields = SysConf.class.getFields();
				for(int i = 0; fields.length > i; i++) {
					// Only non-static fields are merged. A value present in the site file wins
					// even when it equals the default. For example, if the site file sets
					// maxSession 50 and the default is 10, the result is 50. If the site file
					// omits timeoutSession and the default is 30, the result is 30.
					if(    (0 == (Modifier.STATIC & fields[i].getModifiers()))
							&& (null == fields[i].get(conf)) ) {
						Object defaultValue = fields[i].get(defaultConf);
						// The default file must define every instance field. Otherwise the
						// exception aborts the build and obj is left unset.
						if(null == defaultValue) {
							// エラー処理：定義ファイルフィールドが未定義
							throw Common.newException(-1000001,
									new String[]{SysConf.class.getName()+".getObj"});
						}
						fields[i].set(conf, defaultValue);
					}
				}
				
				// The instance is assigned only after the merge completes, so callers never see a
				// half-filled object.
				obj=conf;
			} catch(Exception e) {
				Common.trace(2,
						new StringBuffer().append("[ERROR]").append(e).toString(),e);
			}
		}
		return obj;
	}
	/**
	 * The file is written first, so an exception from save leaves the previous shared instance in
	 * place.
	 */
	public static synchronized void setObj(SysConf obj) throws Exception {
		save(obj, CONFFILENAME);
		SysConf.obj = obj;
	}
	
	//////////
	// Java のパス名を JAVA_HOME へ置換
	//////////
	// 
	// ここで javaのパス名を JAVA_HOME に令換して置換後のものが返ります。
	// 
	static public String repJavaHome(String str) {
		// The directory is used as replaceAll replacement text, in which backslash and dollar
		// characters have special meaning.
		return new String(str).replaceAll("%JAVA_HOME%", JAVADIRNAME);
	}
	
	static public String repRMIServicePort(String str) {
		// Calling this loads the shared settings if they have not been loaded yet.
		return new String(str).replaceAll("%RMISERVICEPORT%", SysConf.getObj().rmiServicePort.toString());
	}
	
	//////////
	// 構成パスを APP_HOME へ置換
	//////////
	// 
	// ここで構成パスを APP_HOME に令換して置換後のものが返ります。
	// 
	static public String repAppHome(String str) {
		return new String(str).replaceAll("%APP_HOME%", APPDIRNAME);
	}
	
	//////////
	// データ保存パスを DATA_HOME へ置換
	//////////
	// 
	// ここで、xmlファイル等を保存する先を DATA_HOME に令換して置換後のものが返ります。
	// 
	static public String repDataHome(String str) {
		return new String(str).replaceAll("%DATA_HOME%", DATADIRNAME);
	}
	
	//////////
	// 内部メソッド
	//////////
	
	// 環境設定を読み込む
	protected static SysConf load(String confFileName) throws Exception {
		XMLUtl xmlu = new XMLUtl();
		xmlu.noCaseXMLNodeName = true;
		return (SysConf) xmlu.readXMLObject(confFileName, SysConf.class);
	}
	
	// 環境設定を保存する (変更のあった項目のみ保存する)
	protected static void save(SysConf conf, String confFileName) throws Exception {
		// Each field is compared against the site file's value, or against the default when the
		// site file lacks it.
		SysConf defaultConf = SysConf.load(DEFAULTCONFFILENAME);
		SysConf currentConf;
		if(new File(CONFFILENAME).isFile()) {
			currentConf = SysConf.load(CONFFILENAME);
		} else {
			currentConf = new SysConf();
		}
		
		// 設定ファイル内容とメモリ内データを比較して、異なる部分だけを適用する
		boolean changed = false;
		Field[] fields = SysConf.class.getFields();
		for(int i = 0; fields.length > i; i++) {
			if(0 == (Modifier.STATIC & fields[i].getModifiers())) {
				Object newObj, basedObj;
				newObj = fields[i].get(conf);
				
				basedObj = fields[i].get(currentConf);
				if(null == basedObj) {
					basedObj = fields[i].get(defaultConf);
				}
				
				// 配列の場合
				if(fields[i].getType().isArray()) {
					// Arrays are compared element by element, and other values with equals. If the
					// default port is 8000 and conf still holds 8000, the field is skipped. If
					// conf holds 9000, it is copied into currentConf.
					if(Arrays.equals((Object[])basedObj, (Object[])newObj)) { continue; }
				} else {
					if(basedObj.equals(newObj)) { continue; }
				}
				
				fields[i].set(currentConf, newObj);
				changed = true;
			}
		}
		
		// If nothing differs, the file is untouched. Otherwise currentConf is written: the site
		// file's earlier values plus the changes, with unchanged defaults left out.
		if(changed) {
			// 書込み
			XMLUtl xmlu = new XMLUtl();
			xmlu.lowerCaseXMLNodeName = true;
			xmlu.writeXMLObject(currentConf, confFileName, null);
		}		
	}
}
