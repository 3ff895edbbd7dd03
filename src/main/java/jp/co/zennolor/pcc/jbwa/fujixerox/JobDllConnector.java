package jp.co.zennolor.pcc.jbwa.fujixerox;

/**
 *
 * 複合機ログ収集ＤＬＬ用のインターフェース。
 *
 */
public class JobDllConnector {

	private String dllname;		//DLLファイル名
	private String servername;	//サーバ名

	// DLLロード
	static {
		// The native library is loaded once, when the class is initialized. If it cannot be found,
		// the class fails to load before any instance exists.
		System.loadLibrary("fxdll");
	}

	/**
	 * 使用されるＤＬＬ
	 * @param dllname DLLファイル名
	 * @param servername サーバ名
	 * @param fileid 収集ログデータのファイル識別子
	 * @param filename ログ情報ファイルが書き出されるフルパス名を指定
	 * @return ＤＬＬの戻り値
	 */
	private native long getLog(String dllname, String servername, long fileid, String filename);

	/**
	 * コンストラクタ
	 * @param dllname DLLファイル名
	 * @param servername サーバ名
	 */
	public JobDllConnector(String dllname, String servername) {
		this.dllname = dllname;
		this.servername = servername;
	}

	/**
	 * ＤＬＬを呼び出してログをファイルに書き出す。
	 * @param fileid 収集ログデータのファイル識別子
	 * @param filename ログ情報ファイルが書き出されるフルパス名
	 * @return ＤＬＬの戻り値
	 */
	public long getLogCsv(long fileid, String filename) {
		// The stored DLL name and server name are passed on every call, and the native return
		// value is handed back unchanged.
		return getLog(dllname, servername, fileid, filename);
	}
}
