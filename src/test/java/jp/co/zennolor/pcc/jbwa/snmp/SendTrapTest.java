/*
 * Sends a trap with SendTrap to the local snmptrapd on port 162 and looks for it in that daemon's
 * log file. The second test receives on port 20010 a v1 trap sent by the snmptrap command and
 * checks the fields that TrapReceive decodes.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import static org.junit.Assert.*;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * L3: SendTrap to snmptrapd on 127.0.0.1:162 (its log is /tmp/jbwa-hosts/snmptrapd.log, see
 * src/test/hosts/start), and TrapReceive of a trap sent by Debian's snmptrap.
 */
public class SendTrapTest {

	@Test
	public void snmptrapdLogsTheSentTrap() throws Exception {
		// The changing last arc gives each run its own enterprise OID, so an entry from an earlier
		// run in the shared log can't satisfy the search.
		String enterprise = "1.3.6.1.4.1.258.406." + (System.currentTimeMillis() % 100000);
		Mib mib = new Mib(enterprise + ".1.0", new SnmpOctet("jobEnd".getBytes("US-ASCII")));
		InetAddress local = InetAddress.getByName("127.0.0.1");
		SendTrap.send(local, "public", new ObjectId(enterprise), SnmpTrapInfo.ENTERPRISE_SPECIFIC, 17, 1234,
				local, mib);

		File log = new File("/tmp/jbwa-hosts/snmptrapd.log");
		String text = "";
		// The log is reread every 100 ms, at most 50 times, until the entry appears.
		for (int i = 0; i < 50 && text.indexOf("." + enterprise + " Enterprise") < 0; i++) {
			Thread.sleep(100);
			text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		}
		// lastIndexOf takes the newest matching entry.
		String entry = text.substring(text.lastIndexOf("." + enterprise + " Enterprise"));
		// The timestamp 1234 is counted in hundredths of a second, shown as 12.34 s.
		assertTrue(entry, entry.startsWith("." + enterprise + " Enterprise Specific Trap (17) Uptime: 0:00:12.34"));
		assertTrue(entry, entry.contains("." + enterprise + ".1.0 = STRING: \"jobEnd\""));
	}

	@Test
	public void trapReceiveGetsTrapOfSnmptrap() throws Exception {
		final BlockingQueue<SnmpPacket> got = new ArrayBlockingQueue<SnmpPacket>(4);
		TrapReceive receive = new TrapReceive();
		receive.setSocket(new DatagramSocket(20010, InetAddress.getByName("127.0.0.1")));
		receive.addTrapListener(new TrapListener() {
			public void trapReceived(SnmpPacket trap) {
				got.add(trap);
			}
		});
		new Thread(receive).start();
		try {
			// The arguments are version 1, community, target, enterprise, agent address, generic
			// trap 6, specific trap 21, uptime 500, then one string variable.
			Process p = new ProcessBuilder("snmptrap", "-v1", "-c", "public", "127.0.0.1:20010",
					".1.3.6.1.4.1.258.406", "127.0.0.1", "6", "21", "500",
					".1.3.6.1.4.1.258.406.1.0", "s", "hello").redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			assertTrue(p.waitFor(10, TimeUnit.SECONDS));
			SnmpPacket trap = got.poll(5, TimeUnit.SECONDS);
			assertNotNull(trap);
			assertEquals(Snmp.SNMP_TRAP, trap.getMethod());
			assertEquals("public", trap.getCommunity());
			// The decoded enterprise has no leading dot, although the command line used one.
			assertEquals("1.3.6.1.4.1.258.406", trap.getSnmpTrapInfo().getEnterpriseid().toString());
			assertEquals(21, trap.getSnmpTrapInfo().getSpecificTrap());
			assertEquals(500, trap.getSnmpTrapInfo().getTimeStamp());
			assertEquals("hello", trap.getMib().getStringValue(0));
		} finally {
			// end runs even when an assertion fails, stopping the receiver.
			receive.end();
		}
	}
}
