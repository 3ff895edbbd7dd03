/*
 * Tests StructBin round trips. struct builds a fixed layout of named fields of different binary
 * types. The tests check its byte encoding, decoding into a cleared clone, inequality between
 * sequences of different lengths, and the exceptions thrown for values or byte arrays that do not
 * fit.
 */
package jp.co.zennolor.pcc.jbwa.binary;

import static org.junit.Assert.*;

import java.util.Calendar;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

import org.junit.Test;

public class StructBinTest {

	private static StructBin struct() throws Exception {
		Calendar cal = Calendar.getInstance();
		cal.set(2020, Calendar.JANUARY, 2, 3, 4, 0);
		StructBin s = new StructBin();
		s.addBinary(new WordBin(513), "word");
		s.addBinary(new ByteBin(200), "byte");
		s.addBinary(new Ip4Bin("192.168.1.10"), "ip");
		s.addBinary(new StringBin("ab", "US-ASCII", 4), "name");
		s.addBinary(new BitBin("101", 1), "bits");
		s.addBinary(new LongBin(-2), "long");
		s.addBinary(new DateBin(cal.getTime()), "date");
		s.addBinary(new Jis8StringBin("亜", 4), "jis");
		return s;
	}

	@Test
	public void encodesAndDecodesStruct() throws Exception {
		StructBin s = struct();
		byte[] bytes = s.toBytes();
		// The whole struct encodes to one byte sequence with fields in the order added; changing a
		// field's type or order changes this expected value.
		assertEquals("0201c8c0a8010a6162000005fffffffe20200102030430210000", Tool.byteToString(bytes));

		// The clone keeps the field names and types, and clear resets their values, shown by long
		// reading "0", so only the following setBytes can restore them.
		StructBin read = (StructBin)s.clone();
		read.clear();
		assertEquals("0", read.getBinary("long").toString());
		read.setBytes(bytes);
		// After setBytes the decoded struct equals the original.
		assertEquals(s, read);
		assertEquals(-2, ((LongBin)read.getBinary("long")).toInt());
		assertEquals(s.getBinary("date").toString(), read.getBinary("date").toString());
		// The bits field prints as eight digits, 00000101 for "101".
		assertTrue(read.toString().startsWith("[word=513,byte=200,ip=192.168.1.10,name=ab,bits=00000101,long=-2,date="));
		assertTrue(read.toString().endsWith(",jis=亜]"));

		// fixed-size types take their own size whatever length is asked for
		assertEquals("192.168.1.10", BinaryUtility.getBinary(bytes, 3, 0, BinaryUtility.IP4, null).toString());
		assertEquals("亜", BinaryUtility.getBinary(bytes, 22, 4, BinaryUtility.STRING, Jis8StringBin.JIS8).toString());
	}

	@Test
	public void sequencesOfDifferentLengthsDiffer() throws Exception {
		StructBin shorter = new StructBin();
		shorter.addBinary(new WordBin(513), "word");
		// Both directions are checked so that neither the shorter nor the longer sequence compares
		// equal to the other.
		assertFalse(shorter.equals(struct()));
		assertFalse(struct().equals(shorter));
		ArrayBin one = new ArrayBin(new Binary[] {new WordBin(1)});
		ArrayBin two = new ArrayBin(new Binary[] {new WordBin(1), new WordBin(2)});
		assertFalse(one.equals(two));
		assertFalse(two.equals(one));
	}

	@Test
	public void rejectsValuesOutsideTheirField() throws Exception {
		assertThrows(IllegalArgumentException.class, () -> new WordBin(65536));
		assertThrows(IllegalArgumentException.class, () -> new ByteBin(-1));
		assertThrows(IllegalArgumentException.class, () -> new Ip4Bin().setBytes(new byte[3]));
		assertThrows(IllegalArgumentException.class, () -> new BitBin("102", 1));
		// A string longer than its four-byte field fails with ArrayIndexOutOfBoundsException
		// rather than IllegalArgumentException.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> new StringBin("abcde", "US-ASCII", 4));
		StructBin s = struct();
		// Five bytes are too few for the whole struct, so decoding fails with
		// ArrayIndexOutOfBoundsException.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.setBytes(new byte[5]));
	}
}
