/*
 * Sends mail through MailSend to a GreenMail SMTP server and checks that the Japanese subject,
 * body and sender name arrive intact. A second test plays a server that greets with 554, so that
 * check fails.
 */
package jp.co.zennolor.pcc.jbwa.mail;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.mail.MessagingException;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** L9: MailSend against GreenMail's SMTP server on 127.0.0.1:20001. */
public class MailSendTest {

	@Test
	public void sendReachesTheServer() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(20001, "127.0.0.1", "smtp"));
		smtp.start();
		try {
			MailSend.check("127.0.0.1", 20001, false, null, null);
			// The fourth argument becomes the From header, with its display name and address split
			// apart as asserted below.
			MailSend.send("127.0.0.1", 20001, "user@example.com", "機器 <device@example.com>", "スキャン完了", "本文です");
			assertTrue(smtp.waitForIncomingEmail(5000, 1));
			// GreenMail returns jakarta.mail types, while MailSend's failures are javax.mail
			// exceptions.
			jakarta.mail.internet.MimeMessage got = smtp.getReceivedMessages()[0];
			assertEquals("スキャン完了", got.getSubject());
			// trim drops any line break added after the body.
			assertEquals("本文です", ((String) got.getContent()).trim());
			assertEquals("device@example.com", ((jakarta.mail.internet.InternetAddress) got.getFrom()[0]).getAddress());
			assertEquals("機器", ((jakarta.mail.internet.InternetAddress) got.getFrom()[0]).getPersonal());
		} finally {
			smtp.stop();
		}
	}

	/** A server that greets with an error gives a MessagingException, which has no nested cause. */
	@Test(timeout = 10000)
	public void checkPassesOnTheServersRefusal() throws Exception {
		try (final ServerSocket server = new ServerSocket(20003, 1, InetAddress.getByName("127.0.0.1"))) {
			new Thread() {
				public void run() {
					try (Socket s = server.accept(); OutputStream out = s.getOutputStream()) {
						out.write("554 no service here\r\n".getBytes("US-ASCII"));
						out.flush();
						// Reading until the client closes keeps the connection open while check
						// handles the 554 greeting.
						while (s.getInputStream().read() >= 0) { }
					} catch (Exception ex) { }
				}
			}.start();
			try {
				MailSend.check("127.0.0.1", 20003, false, null, null);
				fail();
			} catch (MessagingException ex) {
				assertTrue(ex.getMessage(), ex.getMessage().contains("554"));
			}
		}
	}
}
