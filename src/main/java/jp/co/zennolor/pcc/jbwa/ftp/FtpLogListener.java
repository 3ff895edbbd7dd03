package jp.co.zennolor.pcc.jbwa.ftp;

import java.util.EventListener;

/**
 * 【ファイル名】FtpLogListener<br>
 * FTP接続クライアントFtpClientが<br>
 * 接続時に発生したコマンド送受信を表す。<br>
 */
public interface FtpLogListener extends EventListener {
	/**
	 * FTPサーバに送信したコマンドを記録する。<br>
	 * <p>
	 * @param command FTPサーバに送信したコマンド
	 */
	void writeCommand(String command);

	/**
	 * FTPサーバからの受信を記録する。<br>
	 * <p>
	 * @param reply FTPサーバから受信した返信の文字列
	 */
	void readReply(String reply);

}
