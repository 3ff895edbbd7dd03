/*
 * Plays the relay side for CommonTrapRecv. The relay accepts the client's TCP connection, checks
 * that the start frame carries the filter OID, and sends a BER trap by UDP behind an 8-byte
 * header. It then waits for the TrapReceive listener to get the trap and checks that end() sends
 * the stop frame and the client thread finishes. The second test only needs run to return when
 * nothing listens.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.co.zennolor.pcc.jbwa.snmp.Mib;
import jp.co.zennolor.pcc.jbwa.snmp.ObjectId;
import jp.co.zennolor.pcc.jbwa.snmp.Snmp;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpOctet;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpPacket;
import jp.co.zennolor.pcc.jbwa.snmp.TrapListener;
import jp.co.zennolor.pcc.jbwa.snmp.TrapReceive;

import org.junit.Test;

/**
 * L3: the relay client against a relay played by the test on 127.0.0.1:20011: the client asks
 * for a filter over TCP, the relay forwards a trap by UDP to the client's port behind an 8-byte
 * header, and end() sends the stop frame.
 */
public class CommonTrapRecvTest {

	static final String FILTER = "1.3.6.1.4.1.258.406.3.1.1";

	@Test(timeout = 20000)
	public void relayedTrapReachesTheListener() throws Exception {
		final BlockingQueue<SnmpPacket> got = new ArrayBlockingQueue<SnmpPacket>(4);
		TrapReceive udp = new TrapReceive();
		udp.addTrapListener(new TrapListener() {
			public void trapReceived(SnmpPacket trap) {
				got.add(trap);
			}
		});
		// The listener is bound before the client starts, so the client's first connection attempt
		// finds it.
		ServerSocket relay = new ServerSocket(20011, 1, InetAddress.getByName("127.0.0.1"));
		CommonTrapRecv recv = new CommonTrapRecv(FILTER, 60000, 20011, 1, 10, udp);
		Thread client = new Thread(recv);
		client.start();
		try (Socket s = relay.accept()) {
			InputStream in = s.getInputStream();
			byte[] start = new byte[4 + FILTER.length()];
			for (int n = 0; n < start.length; ) {
				n += in.read(start, n, start.length - n);
			}
			// The first two bytes count what follows them: the 0,2 pair plus 25 filter characters
			// gives 27.
			assertArrayEquals(new byte[] {0, (byte) (FILTER.length() + 2), 0, 2}, Arrays.copyOf(start, 4));
			assertEquals(FILTER, new String(start, 4, FILTER.length(), "US-ASCII"));

			SnmpPacket trap = new SnmpPacket(Snmp.SNMP_TRAP, s.getInetAddress(), "public",
					new Mib(FILTER + ".0", new SnmpOctet("scan".getBytes("US-ASCII"))));
			trap.getSnmpTrapInfo().setEnterpriseid(new ObjectId(FILTER));
			trap.getSnmpTrapInfo().setAgentAddress(new IpAddress("127.0.0.1"));
			trap.getSnmpTrapInfo().setGenericTrap(6);
			trap.getSnmpTrapInfo().setSpecificTrap(3);
			byte[] ber = trap.getBer();
			// The eight leading bytes are left as 0 and must be skipped by the client before the
			// BER is decoded.
			byte[] data = new byte[8 + ber.length];
			System.arraycopy(ber, 0, data, 8, ber.length);
			try (DatagramSocket out = new DatagramSocket()) {
				// The trap goes to the client's TCP source port, so the client has to receive UDP
				// on the same port number it connected from.
				out.send(new DatagramPacket(data, data.length, s.getInetAddress(), s.getPort()));
			}
			SnmpPacket received = got.poll(5, TimeUnit.SECONDS);
			assertNotNull(received);
			assertEquals(FILTER, received.getSnmpTrapInfo().getEnterpriseid().toString());
			assertEquals(3, received.getSnmpTrapInfo().getSpecificTrap());
			assertEquals("scan", received.getMib().getStringValue(0));

			recv.end();
			ByteArrayOutputStream rest = new ByteArrayOutputStream();
			// Reading to end of stream needs the client to close the connection after the stop
			// frame: length 2, then 0,1.
			for (int b; (b = in.read()) >= 0; ) {
				rest.write(b);
			}
			assertArrayEquals(new byte[] {0, 2, 0, 1}, rest.toByteArray());
		} finally {
			relay.close();
			// Closing the relay and interrupting the client let the thread end even when an
			// assertion above failed, so the join below does not hang.
			client.interrupt();
		}
		client.join(5000);
		assertFalse(client.isAlive());
	}

	/** With no relay listening, the client gives up after its retries. */
	@Test(timeout = 10000)
	public void runEndsWhenTheRelayRefuses() {
		// run executes on the test thread, and the timeout fails the test if run never returns
		// after the refused connections on 20012.
		new CommonTrapRecv(FILTER, 60000, 20012, 2, 10, new TrapReceive()).run();
	}
}
