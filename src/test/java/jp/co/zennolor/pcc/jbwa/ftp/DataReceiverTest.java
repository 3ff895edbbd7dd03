/*
 * DataReceiver moves one connection's data in the background. Given a ServerSocket, it accepts one
 * peer, copies what arrives into the OutputStream and then closes the server socket. Given a host
 * and port, it connects and sends the InputStream. The tests wait on isActive and then read
 * getException, which stays null on success and after cancel.
 */
package jp.co.zennolor.pcc.jbwa.ftp;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class DataReceiverTest {

	private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	private static void awaitEnd(DataReceiver receiver) throws InterruptedException {
		// Polls at most 200 times 25 ms, about five seconds, before failing.
		for (int i = 0; i < 200 && receiver.isActive(); i++) {
			Thread.sleep(25);
		}
		assertFalse(receiver.isActive());
	}

	@Test(timeout = 20000)
	public void receivesAndSendsOverLoopback() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, LOOPBACK);
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		DataReceiver receiver = new DataReceiver(server, null, received);
		try (Socket peer = new Socket(LOOPBACK, server.getLocalPort())) {
			peer.getOutputStream().write("drwxr-xr-x 2 u g 0 Jan 1 12:00 docs\r\n".getBytes("US-ASCII"));
		}
		awaitEnd(receiver);
		assertEquals("drwxr-xr-x 2 u g 0 Jan 1 12:00 docs\r\n", received.toString("US-ASCII"));
		assertNull(receiver.getException());
		assertTrue(server.isClosed());

		try (ServerSocket peer = new ServerSocket(0, 1, LOOPBACK)) {
			DataReceiver sender = new DataReceiver(LOOPBACK.getHostAddress(), peer.getLocalPort(),
					new ByteArrayInputStream("STOR data".getBytes("US-ASCII")), null);
			try (Socket in = peer.accept()) {
				// readAllBytes returns only at end of stream, so this also shows that the sender
				// closes the connection after sending.
				assertEquals("STOR data", new String(in.getInputStream().readAllBytes(), "US-ASCII"));
			}
			awaitEnd(sender);
			assertNull(sender.getException());
		}
	}

	@Test(timeout = 20000)
	public void reportsFailuresExceptAfterCancel() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, LOOPBACK);
		int port = closed.getLocalPort();
		// Closing the listener leaves a port with nothing behind it, so the connect is refused.
		closed.close();
		DataReceiver refused = new DataReceiver(LOOPBACK.getHostAddress(), port, null, new ByteArrayOutputStream());
		awaitEnd(refused);
		assertNotNull(refused.getException());

		ServerSocket server = new ServerSocket(0, 1, LOOPBACK);
		DataReceiver cancelled = new DataReceiver(server, null, new ByteArrayOutputStream());
		// cancel works even before any peer has connected.
		cancelled.cancel();
		awaitEnd(cancelled);
		assertTrue(server.isClosed());
		assertNull(cancelled.getException());
	}
}
