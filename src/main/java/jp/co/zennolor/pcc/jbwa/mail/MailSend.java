package jp.co.zennolor.pcc.jbwa.mail;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * このクラスは SMTP/ESMTPを使ってメールを送信するためのクラスです。
 * 簡単に使用するには、MailSendクラスのstaticメソッドsend()を呼び出して下さい。
 */
public class MailSend {

  /** javax.mail.Sessionクラス */
  private Session session = Session.getInstance(new Properties(), null);

  /** javax.mail.Transportクラス */
  private Transport transport;

  /** SMTP XMAILER用の文字列 */
  private static final String XMAILER = "X-Mailer";

  /** SMTP XMAILER用の文字列のデフォルト値 */
  private static String MAILER = "Panasonic ";

  /** メール本文のデフォルトcharset値 */
  private static String CHARSET = "ISO-2022-JP";

  /** メールヘッダのデフォルトエンコード値 */
  private static String CODE = "B";

  /** SMTPサーバのデフォルトポート番号 */
  public static final int SMTPPORT = 25;


  /**
   * SMTPサーバに接続するMailSendインスタンスを構築します。
   */
  public MailSend() throws NoSuchProviderException {
    // The transport is created here but not connected.
    this("smtp");
  }

  /**
   * プロトコル<code>protocol</code>経由でサーバに接続するMailSendインスタンスを構築します。
   * このコンストラクタはSMTP以外で取得したい場合に呼び出されます。
   *
   * @param protocol プロトコル名(例: smtp, esmtp)
   */
  public MailSend(String protocol) throws NoSuchProviderException {
    transport = session.getTransport(protocol);
  }

  /**
   * MailerStringをセットします。
   *
   * @param mailer_in MailerStringを指定
   */
  public static void setMailer(String mailer_in) {
    // MAILER is static, so it is shared by every instance and only affects headers set after this
    // call.
    MAILER = mailer_in;
  }

  /**
   * CHARSET/encodeをセットします。
   *
   * @param charset_in CHARSETを指定
   * @param code_in encode値を指定(B/Q)
   */
  public static void setCoding(String charset_in, String code_in) {
    // Both values are static and shared by every instance. CODE is passed to
    // MimeUtility.encodeText, which takes "B" or "Q".
    CHARSET = charset_in;
    CODE = code_in;
  }

  /**
   * SMTPサーバに接続します。
   *
   * @param host 接続するホスト名
   */
  public void connect(String host) throws MessagingException {
    connect(host, -1, null, null);
  }

  /**
   * 別のポートを介してSMTPサーバに接続します。
   *
   * @param host 接続するホスト名
   * @param port ポート番号(デフォルトを使う場合は-1)
   *
   * @see MailSend#connect(String)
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
    transport.connect(host, port, username, password);
  }

  /** connect()で接続したSMTPサーバから切断します。 */
  public synchronized void disconnect() {
    try {
      transport.close();
    } catch(MessagingException ex){
      // ignore
    }
  }

  /**
   * SMTP AUTH SMTP認証の使用有無を設定します。
   *
   * @param auth SMTP認証を使う場合true
   */
  public void useSMTPAuth(boolean auth) {
    // This must be called before connect, because the transport reads mail.smtp.auth when it
    // connects. It changes only this instance's session.
    session.getProperties().put("mail.smtp.auth", String.valueOf(auth));
  }

  /** 空のメッセージを返します */
  public MimeMessage createMessage() {
    return new MimeMessage(session);
  }

  /**
   * メールヘッダのFrom/Toをセットします。
   *
   * @param msg NOT NULL: メッセージ
   * @param to 宛先アドレス(複数指定可)
   * @param from 送信元アドレス
   *
   * @throws MessagingException addFrom(), setRecipients()でスローされるかもしれません。
   * @throws AddressException InternetAddress#parse()でスローされるかもしれません。
   */
  public static void setHeaders(MimeMessage msg, String to, String from)
    throws MessagingException, AddressException {

    // A null From removes any existing From header, so addFrom below replaces the sender rather
    // than adding to it.
    msg.setFrom(null);
    // Strict parsing rejects malformed addresses with AddressException. Both strings may hold
    // several comma-separated addresses.
    InternetAddress[] froma = InternetAddress.parse(from, true);
    InternetAddress[] toa   = InternetAddress.parse(to, true);

    // Setting the personal name again with CHARSET makes it be encoded in that charset. If the
    // charset is unsupported, the name is left as parsed.
    for (int i=0; i<froma.length; i++) {
      try {
        froma[i].setPersonal(froma[i].getPersonal(), CHARSET);
      } catch (UnsupportedEncodingException ex) {
        // ignore
      }
    }

    for (int i=0; i<toa.length; i++) {
      try {
        toa[i].setPersonal(toa[i].getPersonal(), CHARSET);
      } catch (UnsupportedEncodingException ex) {
        // ignore
      }
    }
    msg.addFrom(froma);
    msg.setRecipients(MimeMessage.RecipientType.TO, toa);
    // The header takes the value MAILER has at the time of this call.
    msg.setHeader(XMAILER, MAILER);
  }

  /**
   * メッセージを送信します。
   * 例外がスローされた場合、メール送信に失敗した可能性があります。
   * エンベロープ宛先はMimeMessageに定義されているものと同じ宛先を使用します。
   * メッセージの送信日時は、現在の日時に更新されます。
   *
   * @param msg NOT NULL: MimeMessage
   */
  public void send(MimeMessage msg) throws MessagingException {
    // The envelope recipients are the message's To, Cc and Bcc addresses. If there are none,
    // getAllRecipients returns null.
    send(msg, msg.getAllRecipients());
  }

  /**
   * オーバーロード
   *
   * @param msg NOT NULL: MimeMessage
   * @param envelopeTo NOT NULL: エンベロープ宛先
   */
  public synchronized void send(MimeMessage msg, Address[] envelopeTo)
    throws MessagingException {
    // The sent date is overwritten with the current time on every send.
    msg.setSentDate(new Date());

    // SMTPエンベロープの送信アドレスとして、ヘッダのFrom:の先頭アドレスをセットする。
    session.getProperties().put("mail.from", ((InternetAddress)msg.getFrom()[0]).getAddress());
    // saveChanges comes after the date and sender are set and before sendMessage, so the headers
    // that go out match the message.
    msg.saveChanges();
    transport.sendMessage(msg, envelopeTo);
  }

  /**
   * オーバーロード
   *
   * @param msg NOT NULL: MimeMessage
   * @param envelopeTo NOT NULL: エンベロープ宛先
   * @param envelopeFrom NOT NULL: エンベロープ送信元(複数指定不可)
   *
   * @throws MessagingException addFrom(), setRecipients()でスローされるかもしれません。
   * @throws AddressException InternetAddress#parse()でスローされるかもしれません。
   */
  public synchronized void send(MimeMessage msg, String envelopeTo, String envelopeFrom)
    throws MessagingException, AddressException {
    // mail.smtp.from takes precedence over mail.from for the envelope sender. It is removed
    // afterwards so later sends use the From header again, but if send throws the removal is
    // skipped.
    session.getProperties().put("mail.smtp.from", envelopeFrom);
    send(msg, InternetAddress.parse(envelopeTo, true));
    session.getProperties().remove("mail.smtp.from");
  }

  /**
   * メッセージを送信します。
   * <code>subject</code>はCHARSET/encode値でエンコードされます。
   *
   * <pre>
   * example:
   * MailSend smtp = new MailSend();
   * smtp.connect(""); // throws MessagingException
   * smtp.send("foo@example.com", "bar@example.com", "This is subject", "This is body."); // throws MessagingException and AddressException
   * smtp.disconnect();
   * </pre>
   *
   * @param to 宛先アドレス(複数指定可)
   * @param from 送信元アドレス
   * @param subject Subject
   * @param body 本文
   *
   * @throws MessagingException addFrom(), setRecipients()でスローされるかもしれません。
   * @throws AddressException InternetAddress#parse()でスローされるかもしれません。
   */
  public void send(String to, String from, String subject, String body)
      throws MessagingException, AddressException {
    MimeMessage msg = createMessage();
    setHeaders(msg, to, from);
      try {
          // If CHARSET is unsupported, the subject is left unset rather than sent unencoded.
          msg.setSubject(MimeUtility.encodeText(subject, CHARSET, CODE));
      } catch (UnsupportedEncodingException ex) {
    	  // ignore
      }
    msg.setText(body, CHARSET);
    send(msg);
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
   * メールを送信します(static).
   * @param host 接続するホスト名
   * @param port ポート番号(デフォルトを使う場合は-1)
   * @param to 宛先アドレス(複数指定可)
   * @param from 送信元アドレス
   * @param subject Subject
   * @param body 本文
   * @throws MessagingException addFrom(), setRecipients()でスローされるかもしれません。
   * @throws AddressException InternetAddress#parse()でスローされるかもしれません。
   * @see #send(String, String, String, String)
   * @see #connect(String, int)
   */
  public static void send(String host, int port, String to, String from, String subject, String body)
      throws MessagingException, AddressException {
    // Each call opens and closes its own connection. If send throws, disconnect is not reached.
    MailSend s = new MailSend();
    s.connect(host, port);
    s.send(to, from, subject, body);
    s.disconnect();
  }

  /**
   * メールを送信します(static).(SMTP認証付き)
   *
   * @param host 接続するホスト名
   * @param port ポート番号(デフォルトを使う場合は-1)
   * @param username ユーザー名
   * @param password パスワード
   * @param to 宛先アドレス(複数指定可)
   * @param from 送信元アドレス
   * @param subject Subject
   * @param body 本文
   * @throws MessagingException addFrom(),setRecipients()でスローされるかもしれません。
   * @throws AddressException InternetAddress#parse()でスローされるかもしれません。
   * @see #send(String, String, String, String)
   * @see #connect(String, int, String, String)
   */
  public static void send(String host, int port, String username, String password, String to, String from,
      String subject, String body) throws MessagingException, AddressException {
    MailSend s = new MailSend();
    // Authentication is enabled before connect, because the transport reads the flag while
    // connecting.
    s.useSMTPAuth(true);
    s.connect(host, port, username, password);
    s.send(to, from, subject, body);
    s.disconnect();
  }

  /**
   * サーバチェック。<br>
   * メールサーバに接続を試み、成功すれば正常とみなす。<br>
   * @param host 接続するホスト名
   * @param port ポート番号 (デフォルトを使う場合は-1)
   * @param auth 認証が必要か否か
   * @param username ユーザー名
   * @param password パスワード
   * @throws MessagingException サーバ接続失敗時
   * @throws AuthenticationFailedException 認証失敗時
   */
  public static void check(String host, int port, boolean auth,
      String username, String password) throws Exception {
    try {
      MailSend s = new MailSend();
      if (auth) {
        // This branch always passes true.
        s.useSMTPAuth(auth);
        s.connect(host, port, username, password);
      } else {
        s.connect(host, port);
      }
      s.disconnect();
    } catch (AuthenticationFailedException ex) {
      throw ex;
    } catch (MessagingException ex) {
      // 認証失敗以外はネストした原因の例外を、無ければその例外自身を伝える
      throw ex.getNextException() != null ? ex.getNextException() : ex;
    }
  }
}
