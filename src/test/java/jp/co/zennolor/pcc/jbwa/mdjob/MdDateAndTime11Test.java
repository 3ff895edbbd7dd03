/*
 * Checks that MdDateAndTime11 takes its UTC direction, hours and minutes from the given zone and
 * round-trips through its string form.
 */
package jp.co.zennolor.pcc.jbwa.mdjob;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class MdDateAndTime11Test {

	@Test
	public void storesTheOffsetOfTheGivenZone() {
		MdDateAndTime11 west = new MdDateAndTime11(new Date(0), TimeZone.getTimeZone("GMT-03:30"));
		assertEquals(MdDateAndTime11.MINUS, west.getUtc());
		assertEquals(3, west.getUtcHour());
		assertEquals(30, west.getUtcMinute());
		// 3 h 30 min west gives -(210 * 60 * 1000) = -12,600,000 ms.
		assertEquals(-(3 * 60 + 30) * 60 * 1000, west.getTimeZone().getRawOffset());
		assertEquals(0, new MdDateAndTime11(new Date(0), TimeZone.getTimeZone("GMT-05:00")).getUtcMinute());

		MdDateAndTime11 east = new MdDateAndTime11(new Date(0), TimeZone.getTimeZone("GMT+05:30"));
		assertTrue(east.toString().endsWith(".+.5.30"));
		assertEquals(east, new MdDateAndTime11(east.toString()));
	}
}
