/*
 * Checks subnet arithmetic and address stepping on IpAddress.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import static org.junit.Assert.*;

import org.junit.Test;

public class IpAddressTest {

	@Test
	public void computesAddressesWithinSubnets() {
		IpAddress mask = IpAddress.getSubnetMask(20);
		assertEquals("255.255.240.0", mask.toString());
		IpAddress ip = new IpAddress("10.1.18.3");
		assertEquals("10.1.16.0", ip.getNetworkAddress(mask).toString());
		// The /20 mask keeps the high four bits of the third octet: 18 is 0001 0010, so the
		// network address has 16 and the broadcast address has 16 + 15 = 31.
		assertEquals("10.1.31.255", ip.getBreadcastAddress(mask).toString());
		// the next address skips the broadcast and network addresses
		assertEquals("192.168.2.1", new IpAddress("192.168.1.254").getNextIP(IpAddress.getSubnetMask(24)).toString());
		// with a 32- or 31-bit mask there is nothing to skip
		assertEquals("10.0.0.2", new IpAddress("10.0.0.1").getNextIP(IpAddress.getSubnetMask(32)).toString());
		assertEquals("0.0.1.0", new IpAddress("0.0.0.255").getNextIP().toString());
		assertEquals("128.0.0.0", new IpAddress("127.255.255.255").getAddedIP(1).toString());
		// Stepping past either end gives null instead of wrapping around.
		assertNull(IpAddress.BCADDRESS.getNextIP());
		assertNull(new IpAddress("0.0.0.0").getAddedIP(-1));
		assertNull(IpAddress.getSubnetMask(33));
		// Comparison is unsigned too: 200 sorts above 127 even though it is negative as a Java
		// byte.
		assertTrue(new IpAddress("200.0.0.1").compareTo(new IpAddress("127.255.255.255")) > 0);
		assertEquals(new IpAddress("200.1.2.3"), new IpAddress(new byte[] {(byte)200, 1, 2, 3}));
	}
}
