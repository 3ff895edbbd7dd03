package jp.co.zennolor.pcc.jbwa.mail;

import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;

/**
 * このクラスはPOPを使ってメールを受信するためのクラスです。
 */
public class MailReceive {

	/** javax.mail.Sessionクラス */
	private Session session = Session.getInstance(new Properties(), null);

	/** javax.mail.Storeクラス */
	private Store store;

	/** POP3サーバのデフォルトポート番号 */
	public static final int POPPORT = 110;

	/**
	 * POP3サーバに接続するMailReceiveインスタンスを構築します。
	 */
	public MailReceive() throws NoSuchProviderException {
		this("pop3");
	}

	/**
	 * プロトコル<code>protocol</code>経由でサーバに接続するMailReceiveインスタンスを構築します。
	 * このコンストラクタはPOP3以外で取得したい場合に呼び出されます。
	 *
	 * @param protocol プロトコル名 (例: pop3, imap)
	 */
	public MailReceive(String protocol) throws NoSuchProviderException {
		// The store is only created here, not connected, so connect must be called before it is
		// used. A protocol with no provider throws NoSuchProviderException.
		store = session.getStore(protocol);
	}

	/**
	 * POP3サーバに接続します。
	 * 例外がスローされなかった場合は、接続に成功したことを意味します。
	 * サーバが別のポートを使っている場合は、connect(host, port)を呼び出して下さい。
	 *
	 * @param host 接続するホスト名
	 */
	public void connect(String host) throws MessagingException {
		// Port -1 and null credentials make the store use its default port and whatever
		// credentials the session supplies.
		connect(host, -1, null, null);
	}

	/**
	 * 別のポートを介してPOP3サーバに接続します。
	 *
	 * @param host 接続するホスト名
	 * @param port ポート番号 (デフォルトを使う場合は-1)
	 *
	 * @see MailReceive#connect(String)
	 */
	public void connect(String host, int port) throws MessagingException {
		connect(host, port, null, null);
	}

	/**
	 * public connect(String host , int port) のオーバーロード
	 * @param host ホスト
	 * @param port ポート
	 * @param username ユーザー名
	 * @param password パスワード
	 * @throws MessagingException
	 */
	public synchronized void connect(String host, int port, String username, String password)
	throws MessagingException {
		store.connect(host, port, username, password);
	}

	/** connect()で接続したPOP3サーバから切断します。 */
	public synchronized void disconnect()  {
		try {
			// Any MessagingException from close is ignored, so disconnect never reports a failure.
			store.close();
		} catch(MessagingException ex){
			// ignore
		}
	}

	/**
	 * オブジェクトがガーベジコレクションに回収されるときの処理。<br>
	 * オブジェクトのインスタンスが破棄されるときに明示的にdisconnectしなかった場合、
	 * 自動でオブジェクトの切断を行う。<br>
	 * @throws Throwable
	 */
	protected void finalize() throws Throwable {
		disconnect();
	}

	/**
	 * サーバチェック。<br>
	 * メールサーバに接続を試み、成功すれば正常とみなす。<br>
	 * @param host 接続するホスト名
	 * @param port ポート番号 (デフォルトを使う場合は-1)
	 * @param username ユーザー名
	 * @param password パスワード
	 * @throws MessagingException サーバ接続失敗時
	 * @throws AuthenticationFailedException 認証失敗時
	 */
	public static void check(String host, int port, String username, String password) throws Exception {
		try {
			MailReceive pop3 = new MailReceive();
			pop3.connect(host, port, username, password); // throws MessagingException
			// This line is reached only when connect succeeds; if connect throws, the store is not
			// closed here.
			pop3.disconnect();
		} catch (AuthenticationFailedException ex) {
			// Authentication failures are rethrown as they are, so callers can tell them apart
			// from connection failures.
			throw ex;
		} catch (MessagingException ex) {
			// 認証失敗以外はネストした原因の例外を、無ければその例外自身を伝える
			throw ex.getNextException() != null ? ex.getNextException() : ex;
		}
	}
}
