/*
 * Starts one GreenMail POP3 server for the whole class with a single account. The tests check that
 * MailReceive.check logs in, rejects a wrong password and reports a refused connection.
 */
package jp.co.zennolor.pcc.jbwa.mail;

import java.net.ConnectException;

import javax.mail.AuthenticationFailedException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** L9: MailReceive.check against GreenMail's POP3 server on 127.0.0.1:20002. */
public class MailReceiveTest {

	static GreenMail pop3;

	@BeforeClass
	public static void start() {
		pop3 = new GreenMail(new ServerSetup(20002, "127.0.0.1", "pop3"));
		pop3.start();
		// The login is user with password secret; the address names GreenMail's mailbox.
		pop3.setUser("user@example.com", "user", "secret");
	}

	@AfterClass
	public static void stop() {
		pop3.stop();
	}

	@Test
	public void checkLogsIn() throws Exception {
		MailReceive.check("127.0.0.1", 20002, "user", "secret");
	}

	@Test(expected = AuthenticationFailedException.class)
	public void checkRefusesAWrongPassword() throws Exception {
		MailReceive.check("127.0.0.1", 20002, "user", "wrong");
	}

	/** Without a server the nested cause of the failure is passed on. */
	@Test(expected = ConnectException.class)
	public void checkPassesOnTheRefusedConnection() throws Exception {
		// Nothing listens on 20004, so the connection attempt fails.
		MailReceive.check("127.0.0.1", 20004, "user", "secret");
	}
}
