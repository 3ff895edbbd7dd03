/*
 * Checks unit conversions and their round trips.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import static org.junit.Assert.*;

import org.junit.Test;

public class UnitExchangeTest {

	@Test
	public void convertsBetweenUnits() {
		assertEquals(304.8, UnitExchange.feetToMiri(1), 1e-9);
		// One foot is 304.8 mm, and 304.8 mm divided by 25.4 mm per inch gives 12.
		assertEquals(12, UnitExchange.miriToInchi(UnitExchange.feetToMiri(1)), 1e-9);
		assertEquals(2, UnitExchange.miriToFeet(UnitExchange.inchiToMiri(24)), 1e-9);
		assertEquals(28.349523125, UnitExchange.ounceToGram(1), 1e-9);
		assertEquals(1, UnitExchange.gramToOunce(28.349523125), 1e-12);
		assertEquals(29.57352956, UnitExchange.flounceToMl(1), 1e-9);
		assertEquals(2, UnitExchange.mlToFlounce(UnitExchange.flounceToMl(2)), 1e-12);
	}
}
