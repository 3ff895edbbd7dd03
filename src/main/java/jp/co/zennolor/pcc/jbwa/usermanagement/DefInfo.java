/*
 * Holds the package's shared constants: trace levels, database kinds, error codes, access ID key
 * letters and lengths, system property names, configuration placeholders, CSV characters, item
 * codes, and list, search, logon, sync and login-type codes. It has no state or methods, so
 * callers just compare against or combine these values. Error codes are negative, running from
 * EC_SYSTEM (equal to EC_TOP, -1000000) down to -1000022. Each SI_*_D item code is the negation of
 * its SI_*_A twin, for example SI_USER_D_FULLNAME = -SI_USER_A_FULLNAME = -100001. Some groups are
 * bit flags meant to be joined with OR; the others are plain enumerations.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement;

/**
 * 定数などの情報クラス<br>
 *
 */
public class DefInfo {
	//
	// トレースレベル
	//

	/** トレースレベル：最上位 */
	public static final int TL_TOP = 0;

	/** トレースレベル：致命的 */
	public static final int TL_FATAL = 1;

	/** トレースレベル：エラー */
	public static final int TL_ERROR = 2;

	/** トレースレベル：警告 */
	public static final int TL_WARN = 3;

	/** トレースレベル：情報 */
	public static final int TL_INFO = 4;

	/** トレースレベル：デバッグ */
	public static final int TL_DEBUG = 5;

	//
	// ＤＢベンダー
	//

	/** ＤＢベンダー：なし */
	public static final int SQL_NONE = 0;

	/** ＤＢベンダー：ＪＥＴ */
	public static final int SQL_JET = 1;

	/** ＤＢベンダー：ＭＳＤＥ */
	public static final int SQL_MSDE = 2;

	/** ＤＢベンダー：ＰｇＳＱＬ */
	public static final int SQL_PGSQL = 3;

	//
	// エラーコード
	//

	/** エラーコード：なし */
	public static final int EC_NONE              = 0;

	/** エラーコード：最上位(マイナス値) */
	public static final int EC_TOP               = -1000000;

	/** エラーコード：システムエラー(OS/JNI/RDB系) */
	public static final int EC_SYSTEM            = -1000000;

	/** エラーコード：プログラムエラー */
	public static final int EC_PROGRAM           = -1000001;

	/** エラーコード：JNI */
	public static final int EC_JNI               = -1000002;

	/** エラーコード：２重実行 */
	public static final int EC_DUPEXEC           = -1000003;

	/** エラーコード：不正アクセス */
	public static final int EC_ILLEGALACCESS     = -1000004;

	/** エラーコード：ＩＤ発行 */
	public static final int EC_GENERATEID        = -1000005;

	/** エラーコード：ＲＤＢ系エラー */
	public static final int EC_RDB               = -1000006;

	/** エラーコード：サービス稼働中 */
	public static final int EC_SERVICEACTIVE     = -1000007;

	/** エラーコード：認証違反 */
	public static final int EC_AUTHVIOLATE       = -1000008;

	/** エラーコード：管理者消失 */
	public static final int EC_LOSTADMIN         = -1000009;

	/** エラーコード：不正ＩＤ */
	public static final int EC_ILLEGALID         = -1000010;

	/** エラーコード：不正文字 */
	public static final int EC_NGCHAR            = -1000011;

	/** エラーコード：ＯＳ認証系エラー */
	public static final int EC_AUTHOS            = -1000012;

	/** エラーコード：ＯＳ情報 */
	public static final int EC_OSINFO            = -1000013;

	/** エラーコード：存在エラー */
	public static final int EC_EXIST             = -1000014;

	/** エラーコード：不存在エラー */
	public static final int EC_NOTEXIST          = -1000015;

	/** エラーコード：接続エラー */
	public static final int EC_CONNECT           = -1000016;

	/** エラーコード：セッション */
	public static final int EC_SESSION           = -1000017;

	/** エラーコード：セッションオーバー */
	public static final int EC_SESSIONOVER       = -1000018;

	/** エラーコード：ユーザ不明 */
	public static final int EC_UNKNOWNUSER       = -1000019;

	/** エラーコード：ログイン認証 */
	public static final int EC_LOGINAUTH         = -1000020;

	/** エラーコード：致命的エラー関連 */
	public static final int EC_FATALRELATE       = -1000021;

	/** エラーコード：不正ドメイン */
	public static final int EC_INVALIDATEDOMAIN  = -1000022;

	//
	// 各種データのアクセスIDキーのアクセスID部分が遵守すべきキー名
	//
	/** アクセスIDキーの遵守すべきキー名：ユーザ */
	public static final String USERIDKEY = "U";
	/** アクセスIDキーの遵守すべきキー名：組織 */
	public static final String ORGANIZATIONIDKEY = "O";
	/** アクセスIDキーの遵守すべきキー名：グループ */
	public static final String GROUPIDKEY = "G";


	/** システムID(サブキー部)の文字長 ユーザ */
	public static final int USERIDSYSTEMIDSIZE = 10;

	/** システムID(サブキー部)の文字長 組織 */
	public static final int ORGANIZATIONIDSYSTEMIDSIZE = 10;

	/** システムID(サブキー部)の文字長 グループ */
	public static final int GROUPIDSYSTEMIDSIZE = 10;


	//
	// 環境変数名
	//

	/** システムプロパティ：アプリケーションホーム */
	public static final String ENVHOME = "usermanagement.home";

	/** システムプロパティ：データ格納位置 */
	public static final String ENVDATA = "usermanagement.data";

	/** システムプロパティ：ＪＡＶＡホーム */
	public static final String ENVJAVAHOME = "usermanagement.javahome";

	/** ネイティブライブラリ名 */
	public static final String JNILIBNAME = "usermanagementjni";

	//
	// コンフィグレーションファイル他のリプレース文字列
	//
	public static final String REP_JAVA_HOME = "%JAVA_HOME%";

	/**
	 * Like REP_JAVA_HOME, each placeholder is a literal token with a percent sign at each end, so
	 * the token text itself must stay exactly as written to be found in the text it replaces.
	 */
	public static final String REP_RMISERVICEPORT = "%RMISERVICEPORT%";
	/**
	 * The application home token sits beside the data home token, mirroring the ENVHOME and
	 * ENVDATA property pair above.
	 */
	public static final String REP_APP_HOME = "%APP_HOME%";
	public static final String REP_DATA_HOME = "%DATA_HOME%";

	/** パスワード隠蔽文字 */
	public static final String PASSWORD_KEY = "********";

	/** ドメインユーザ名切り離し文字 */
	public static final char DOMAINTOK = '\\';

	//
	// ＣＳＶファイル関連
	//
	public static final char CSVESC = '"';
	/**
	 * The field separator used together with CSVESC; a field that contains a comma needs the
	 * double-quote escape character to stay one field.
	 */
	public static final char CSVTOK = ',';


	//
	// 類似ユーザ情報項目 (ユーザ)
	//

	/** 類似ユーザ情報項目 (ユーザ) 最上位 */
	public static final int SI_USER_TOP = 100000;

	/** 類似ユーザ情報項目(ユーザ) なし */
	public static final int SI_USER_NONE = 0;

	/** 類似ユーザ情報項目 (ユーザ)：ユーザ名 */
	public static final int SI_USER_A_USERNAME = 100000;

	/** 類似ユーザ情報項目 (ユーザ)：氏名 */
	public static final int SI_USER_A_FULLNAME = 100001;

	/** 類似ユーザ情報項目 (ユーザ)：コメント */
	public static final int SI_USER_A_COMMENT = 100002;

	/** 類似ユーザ情報項目 (ユーザ)：メール情報 */
	public static final int SI_USER_A_MAILADDRESS = 100003;


	// マイナス値

	/** 類似ユーザ情報項目 (ユーザ)：ユーザ名 */
	public static final int SI_USER_D_USERNAME = -100000;

	/** 類似ユーザ情報項目 (ユーザ)：氏名 */
	public static final int SI_USER_D_FULLNAME = -100001;

	/** 類似ユーザ情報項目 (ユーザ)：コメント */
	public static final int SI_USER_D_COMMENT = -100002;

	/** 類似ユーザ情報項目 (ユーザ)：メール情報 */
	public static final int SI_USER_D_MAILADDRESS = -100003;


	//
	// 類似ユーザ情報項目 (組織)
	//

	/** 類似ユーザ情報項目 (組織) 最上位 */
	public static final int SI_ORGANIZATION_TOP = 100100;

	/** 類似ユーザ情報項目 (組織) なし */
	public static final int SI_ORGANIZATION_NONE = 0;

	/** 類似ユーザ情報項目 (組織)：名称 */
	public static final int SI_ORGANIZATION_A_NAME = 100100;

	/** 類似ユーザ情報項目 (組織)：コメント */
	public static final int SI_ORGANIZATION_A_COMMENT = 100101;


	// マイナス値

	/** 類似ユーザ情報項目 (組織)：名称 */
	public static final int SI_ORGANIZATION_D_NAME = -100100;

	/** 類似ユーザ情報項目 (組織)：コメント */
	public static final int SI_ORGANIZATION_D_COMMENT = -100101;


	//
	// 類似ユーザ情報項目 (グループ)
	//

	/** 類似ユーザ情報項目 (グループ) 最上位 */
	public static final int SI_GROUP_TOP = 100300;

	/** 類似ユーザ情報項目 (グループ) なし */
	public static final int SI_GROUP_NONE = 0;

	/** 類似ユーザ情報項目 (グループ)：グループ名 */
	public static final int SI_GROUP_A_GROUPNAME = 100300;

	/** 類似ユーザ情報項目 (グループ)：コメント */
	public static final int SI_GROUP_A_COMMENT = 100301;


	// マイナス値

	/** 類似ユーザ情報項目 (グループ)：グループ名 */
	public static final int SI_GROUP_D_GROUPNAME = -100300;

	/** 類似ユーザ情報項目 (グループ)：コメント */
	public static final int SI_GROUP_D_COMMENT = -100301;

	//
	// リストモード
	//
	/** リストモード：最上位 */
	public static final int LIST_MODE_TOP = 0;
	/** リストモード：OS情報あり */
	public static final int LIST_MODE_OS = 0x1;
	/** リストモード：ローカル情報のみ */
	public static final int LIST_MODE_LOCAL = 0x2;
	/** リストモード：有効状態あり */
	public static final int LIST_MODE_ENABLE = 0x10;
	/** リストモード：削除状態あり */
	public static final int LIST_MODE_DELETED = 0x20;
	/** リストモード：すべて */
	public static final int LIST_MODE_ALL = -1;

	//
	//	ログイン時のユーザ生成モードの値
	//
	public static final int LOGON_AND_NOT_CREATE_USER			= 0X0000;
	/**
	 * The creation modes are single bits (1, 2, 4), so they can be combined with OR; for example
	 * DBDOMAIN | LOCALPC gives 5, while LOGON_AND_NOT_CREATE_USER (0) sets no bit at all.
	 */
	public static final int LOGON_AND_CREATE_USER_DBDOMAIN		= 0X0001;
	/**
	 * Bit value 2; test it with (mode & LOGON_AND_CREATE_USER_DOMAIN) != 0 rather than with ==,
	 * because other bits may be set as well.
	 */
	public static final int LOGON_AND_CREATE_USER_DOMAIN		= 0X0002;
	/**
	 * Bit value 4, the highest creation flag, so every valid combined mode lies between 0 and 7.
	 */
	public static final int LOGON_AND_CREATE_USER_LOCALPC		= 0X0004;

	//
	//	同期処理ステータス
	//
	public static final int SYNC_DOMAIN_END		= 0;			// 同期処理が終了している
	/**
	 * These are plain enumerated values 0 to 3, not bit flags, for the int sync status that
	 * AuthSyncData stores; compare them with ==.
	 */
	public static final int SYNC_DOMAIN_RUN		= 1;			// 同期処理が実行中
	public static final int SYNC_DOMAIN_WAIT	= 2;			// 同期処理待ち状態
	/**
	 * The failure state has its own value, separate from SYNC_DOMAIN_END, so a finished sync and a
	 * failed sync can be told apart.
	 */
	public static final int SYNC_DOMAIN_ERROR	= 3;			// 同期処理失敗

	//
	// 検索項目
	//
	public static final int  SEARCH_ITEM_TOP = 0;
	// user
	public static final int  SEARCH_ITEM_USR_NAME = 1;
	/**
	 * User search items use 1 to 5, group items start at 21 and organization items at 41, so one
	 * int identifies both the kind of record and the field within it.
	 */
	public static final int  SEARCH_ITEM_USR_FULLNAME = 2;
	public static final int  SEARCH_ITEM_USR_COMMENT = 3;
	public static final int  SEARCH_ITEM_USR_FEECODE = 4;
	public static final int  SEARCH_ITEM_USR_EMAIL = 5;
	//group
	public static final int  SEARCH_ITEM_GRP_NAME = 21;
	/**
	 * The group range begins at 21, leaving 6 to 20 free for further user items without
	 * overlapping.
	 */
	public static final int  SEARCH_ITEM_GRP_COMMENT = 22;
	//organization
	public static final int  SEARCH_ITEM_ORG_NAME = 41;
	/**
	 * The organization range begins at 41, leaving 23 to 40 after the two group items.
	 */
	public static final int  SEARCH_ITEM_ORG_COMMENT = 42;
	/**
	 * The organization fee code item (43) is a separate value from the user fee code item (4),
	 * even though the field name is the same.
	 */
	public static final int  SEARCH_ITEM_ORG_FEECODE = 43;
	//
	// 一致判定条件
	//
	public static final int SEARCH_KEY_TOP = 0;
	/**
	 * Match conditions run from 1 to 4 and SEARCH_KEY_TOP is 0, below every valid condition, in
	 * the same way as SEARCH_ITEM_TOP.
	 */
	public static final int SEARCH_KEY_COMPLETE = 1;
	public static final int SEARCH_KEY_SUBSTRING = 2;
	public static final int SEARCH_KEY_PREFIX = 3;
	/**
	 * The suffix match is the highest condition code, 4.
	 */
	public static final int SEARCH_KEY_SUFFIX = 4;


	//
	// ユーザのログインタイプ
	//
	public static final int AUTH_TYPE_ADMIN = 1;
	/**
	 * ADMIN (1) and USER (2) are bits 0 and 1, and the UNDEF values below use bits 2 and 3, so all
	 * four can be combined; for example ADMIN | UNDEF_USER = 9.
	 */
	public static final int AUTH_TYPE_USER = 2;
	/**
	 * Zero has no bit set, so UNKNOWN cannot be detected with a bit test; compare the whole value
	 * with == 0 instead.
	 */
	public static final int AUTH_TYPE_UNKNOWN = 0;
	/**
	 * 1 << 2 = 4.
	 */
	public static final int AUTH_TYPE_UNDEF_ADMIN = 1 << 2;
	/**
	 * 1 << 3 = 8, the highest login-type bit, so every combined value fits in 0 to 15.
	 */
	public static final int AUTH_TYPE_UNDEF_USER = 1 << 3;

	/** ファイルアクセスリトライ回数 */
	public static final int FILE_ACC_RETRY_COUNT = 60;
	/** ファイルアクセスリトライ毎待ち時間[msec] */
	public static final int FILE_ACC_RETRY_WAIT = 2000;

	/** 管理者設定ヒント：非管理者 */
	public static final int ADMIN_HINT_NOT_ADMIN = 0;
	/** 管理者設定ヒント：管理者 */
	public static final int ADMIN_HINT_ADMIN = 1;
	/** 管理者設定ヒント：変更なし */
	public static final int ADMIN_HINT_NOT_CHANGE = 2;
}
