package jp.co.zennolor.pcc.jbwa.device;

import static org.junit.Assert.*;

import java.net.InetAddress;

import org.junit.Test;

/**
 * L4: device search, filters and the scanner, FAX and DDS information, read from the vendor
 * subtree that src/test/hosts/snmpd.conf makes the agent on 127.0.0.1 answer.
 */
public class DeviceSearcherTest {

	static SearchedDevice agent() throws Exception {
		return new SearchedDevice(InetAddress.getByName("127.0.0.1"), "public");
	}

	@Test
	public void searchAndFilter() throws Exception {
		SearchedDevice[] found = new DeviceSearcher(new Range("127.0.0.1", "public")).search(1500);
		assertEquals(1, found.length);
		assertEquals("1.3.6.1.4.1.258.405.1", found[0].getSysOid());
		assertEquals("jbwa test agent", found[0].getModelName());
		assertEquals("jbwa-test", found[0].getSysName());

		// Filter flags combine as bits with |, and the agent passes with all five set.
		int all = Filter.PANASONIC | Filter.IFAX | Filter.G3FAX | Filter.SCAN | Filter.DDS;
		assertEquals(1, new Filter(all).doFilter(found).length);
		// The agent's OID continues with a dot after 258, where this prefix has 2580, so no device
		// passes.
		assertEquals(0, Filter.doFilter(found, new OidFilter("1.3.6.1.4.1.2580.")).length);
	}

	@Test
	public void scannerInformation() throws Exception {
		ScannerInformation scan = new ScannerInformation(agent());
		assertTrue(scan.isScan());
		assertArrayEquals(new int[] {ScannerInformation.COLOR, ScannerInformation.MONOCHROME},
				scan.getImageCapability());
		// Quality and resolution lookups take an image mode and a number; 2 is the one format
		// listed for COLOR.
		assertArrayEquals(new int[] {2}, scan.getFormat(ScannerInformation.COLOR));
		assertArrayEquals(new int[] {ScannerInformation.LITERAL, ScannerInformation.PICTURE},
				scan.getQuality(ScannerInformation.COLOR, 2));
		Resolution[] res = scan.getResolution(ScannerInformation.COLOR, 2);
		assertEquals(3, res.length);
		assertEquals(600.0, res[2].getX(), 0);
		assertEquals(200.0, scan.getResolution(ScannerInformation.MONOCHROME, 0)[0].getY(), 0);
		// A combination the agent doesn't list gives null here, whereas the fax compression lookup
		// below gives an empty array.
		assertNull(scan.getQuality(ScannerInformation.MONOCHROME, 2));
	}

	@Test
	public void faxInformation() throws Exception {
		FaxInformation fax = new FaxInformation(agent());
		assertEquals("fax@example.com", fax.getMailAddress());
		assertArrayEquals(new String[] {"0312345678"}, fax.getG3Number());
		assertEquals(2, fax.getFaxChannel()[1].getOrder());
		assertTrue(fax.isIfax());
		assertFalse(fax.isG4());
		assertArrayEquals(new int[] {FaxInformation.A4, FaxInformation.B4, FaxInformation.A3},
				fax.getSendPaperSize());
		assertArrayEquals(new int[] {FaxInformation.MH, FaxInformation.MR, FaxInformation.MMR},
				fax.getSendCompression(9));
		// Compression sets are keyed by an int: 10 has no entry and yields an empty array, not
		// null.
		assertArrayEquals(new int[0], fax.getSendCompression(10));
		assertArrayEquals(new int[] {FaxInformation.JPEG}, fax.getSendCompression(4));
		Resolution[] res = fax.getSendResolution();
		assertEquals(2, res.length);
		// Each fax resolution carries its own unit; the second one is 7.7 with DPM_UNIT.
		assertEquals(7.7, res[1].getY(), 0);
		assertEquals(Resolution.DPM_UNIT, res[1].getUnit());
	}

	@Test
	public void ddsInformation() throws Exception {
		DdsInformation dds = new DdsInformation(agent());
		assertTrue(dds.isDds());
		assertTrue(dds.isDdsOn());
	}
}
