package jp.co.zennolor.pcc.jbwa.ftp;

/**
 * 【ファイル名】FtpException<br>
 * FTPのコマンドを送信し受信に失敗した場合に<br>
 * 投げる例外。<br>
 */
public class FtpException extends Exception{

	/**
	 * 送信コマンド
	 */
	private String command = "";

	/**
	 * 受信メッセージ
	 */
	private String returnmessage = "";

	/**
	 * 応答コード
	 */
	private int returncode = 0;

	/**
	 * 送信コマンドの文字列
	 */
	private static final String COMMAND = "COMMAND : ";

	/**
	 * 受信メッセージの文字列
	 */
	private static final String RETURN = "RETURN : ";

	/**
	 * FTPサーバからの<br>
	 * コマンドの応答に失敗した場合を<br>
	 * 表す例外FtpExceptionを構築します。<br>
	 * <p>
	 * @param message 例外の詳細メッセージ
	 * @param command コマンド文字列
	 * @param returnmessage 失敗時のサーバからの応答文字列
	 * @param returncode 応答コード
	 */
	public FtpException(String message, String command, String returnmessage, int returncode){
		// This message only reaches the superclass, because getMessage is overridden to return
		// returnmessage.
		super(message);
		this.command = command;
		this.returnmessage = returnmessage;
		this.returncode = returncode;
	}

	/**
	 * FTPサーバからの<br>
	 * コマンドの応答に失敗した場合を<br>
	 * 表す例外FtpExceptionを構築します。<br>
	 * <p>
	 * @param command コマンド文字列
	 * @param returnmessage 失敗時のサーバからの応答文字列
	 * @param returncode 応答コード
	 */
	public FtpException(String command, String returnmessage, int returncode){
		// Builds two lines joined by CRLF: "COMMAND : " plus the command, then "RETURN : " plus
		// the reply.
		super(COMMAND + command + "\r\n" + RETURN + returnmessage);
		this.command = command;
		this.returnmessage = returnmessage;
		this.returncode = returncode;
	}

	/**
	 * 応答コードを返します。<br>
	 * <p>
	 * @return FTPステータスコード
	 */
	public int getCode(){
		return returncode;
	}

	/**
	 * サーバーの応答した文字列を返します。<br>
	 * <p>
	 * @return FTPのステータスコード以外のレスポンス
	 */
	public String getMessage(){
		// This overrides Throwable.getMessage, so callers get the server reply, not the text built
		// by either constructor.
		return returnmessage;
	}

	/**
	 * FTPサーバに送信したコマンド文字列を返します。<br>
	 * <p>
	 * @return 失敗したコマンドの文字列
	 */
	public String getCommand(){
		return command;
	}
}
