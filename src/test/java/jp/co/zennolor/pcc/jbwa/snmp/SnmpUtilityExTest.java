/*
 * Runs the SNMP utility against a local agent: a get, a set through the read-write community that
 * is read back through the read-only one, a subtree walk, a request split over several packets and
 * merged, a timeout on an unknown community, and a set that the agent refuses.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * L1: get, set and walk against snmpd on 127.0.0.1:161 (src/test/hosts/snmpd.conf; communities
 * "public" read-only and "private" read-write).
 */
public class SnmpUtilityExTest {

	static final String SYS_DESCR = "1.3.6.1.2.1.1.1.0";
	static final String SYS_CONTACT = "1.3.6.1.2.1.1.4.0";

	@Test
	public void getSetAndWalk() throws Exception {
		SnmpUtilityEx pub = new SnmpUtilityEx("127.0.0.1", "public");
		Mib got = pub.getMibInfo(SYS_DESCR);
		assertEquals(SYS_DESCR, got.getIndex(0).toString());
		assertEquals("jbwa test agent", got.getStringValue(0));

		// The nanoTime suffix writes a new value on each run, so the read-back cannot pass on a
		// value left over from an earlier run.
		String contact = "admin-" + System.nanoTime();
		Mib set = new SnmpUtilityEx("127.0.0.1", "private").setMibInfo(SYS_CONTACT,
				new SnmpOctet(contact.getBytes("US-ASCII")));
		assertEquals(contact, set.getStringValue(0));
		assertEquals(contact, pub.getMibInfo(SYS_CONTACT).getStringValue(0));

		Mib[] walk = pub.getMibArray("1.3.6.1.4.1.258.405.5.5.1.1.2");
		assertEquals(2, walk.length);
		assertEquals("1.3.6.1.4.1.258.405.5.5.1.1.2.1", walk[0].getIndex(0).toString());
		assertEquals("5", walk[1].getStringValue(0));
	}

	/** A request too large for one packet is split, and the replies are merged in order. */
	@Test
	public void manyOidsAreSentInSeveralPacketsAndMerged() throws Exception {
		// Even slots hold SYS_DESCR and odd slots the other OID, so slot 22 is SYS_DESCR and slot
		// 23 the other one; checking the last two proves that the merged replies keep the order of
		// the request.
		String[] oid = new String[24];
		for (int i = 0; i < oid.length; i++) {
			oid[i] = i % 2 == 0 ? SYS_DESCR : "1.3.6.1.4.1.258.403.1.7.13.1.0";
		}
		Mib got = new SnmpUtilityEx("127.0.0.1", "public").getMibInfo(oid);
		assertEquals(oid.length, got.size());
		assertEquals("jbwa test agent", got.getStringValue(22));
		assertEquals("3", got.getStringValue(23));
	}

	@Test(expected = SnmpTimeoutException.class, timeout = 5000)
	public void wrongCommunityTimesOut() throws Exception {
		// No reply comes for a community the agent does not know, so the expected
		// SnmpTimeoutException has to arrive before the annotation's 5000 ms limit.
		new SnmpUtilityEx("127.0.0.1", "wrong", 300, 1).getMibInfo(SYS_DESCR);
	}

	/** The agent answers a set through a read-only community with an error status. */
	@Test
	public void setThroughReadOnlyCommunityAnswersNull() throws Exception {
		assertNull(new SnmpUtilityEx("127.0.0.1", "public").setMibInfo(SYS_CONTACT,
				new SnmpOctet("x".getBytes("US-ASCII"))));
	}
}
