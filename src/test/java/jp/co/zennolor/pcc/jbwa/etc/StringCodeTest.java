/*
 * Round-trips Shift_JIS bytes through StringCode's JIS conversion.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringCodeTest {

	@Test
	public void convertsBetweenShiftJisAndJis() throws Exception {
		byte[] sjis = "亜あ　".getBytes(StringCode.getSjisName());
		byte[] jis = StringCode.sjisToJis(sjis);
		assertEquals("302124222121", Tool.byteToString(jis));
		assertArrayEquals(sjis, StringCode.jisToSjis(jis));
		// lead bytes past 0x9F and trail bytes on either side of 0x7F
		assertEquals("5f215f60", Tool.byteToString(StringCode.sjisToJis(new byte[] {(byte)0xE0, 0x40, (byte)0xE0, (byte)0x80})));
		assertEquals("e040e080", Tool.byteToString(StringCode.jisToSjis(new byte[] {0x5F, 0x21, 0x5F, 0x60})));
		// The lone single byte 41 comes out as 00, so the output keeps the input's length.
		assertEquals("302100", Tool.byteToString(StringCode.sjisToJis(new byte[] {(byte)0x88, (byte)0x9F, 0x41})));
	}
}
