/*
 * Collects every reply that discovery delivers into a list shared with the listener, searches a
 * two-address range with the read community, stops discovery, then checks the single reply's
 * address and its first string value.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** L2: a search over 127.0.0.1-127.0.0.2 finds the one agent, listening on 127.0.0.1 only. */
public class SnmpDiscoverTest {

	@Test
	public void rangeSearchFindsTheAgent() throws Exception {
		final List<SnmpPacket> found = new ArrayList<SnmpPacket>();
		SnmpDiscover discover = new SnmpDiscover();
		discover.addSnmpListener(new SnmpListener() {
			public void receive(SnmpPacket m) {
				// The listener may be called from a thread other than the test's, so both the add
				// here and the final reads lock the list.
				synchronized (found) { found.add(m); }
			}
		});
		try {
			discover.search(InetAddress.getByName("127.0.0.1"), InetAddress.getByName("127.0.0.2"), "public");
			// The wait gives replies time to arrive before end(), which sits in finally so
			// discovery stops even when the search throws.
			Thread.sleep(1500);
		} finally {
			discover.end();
		}
		synchronized (found) {
			assertEquals(1, found.size());
			assertEquals(InetAddress.getByName("127.0.0.1"), found.get(0).getHostAddress());
			assertEquals("jbwa test agent", found.get(0).getMib().getStringValue(0));
		}
	}
}
