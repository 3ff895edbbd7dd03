/*
 * Covers Tool's string splitting and wildcard matching.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ToolTest {

	@Test
	public void splitsTrimsAndUnquotes() {
		// Items are trimmed around their quotes, the quotes are removed, and the empty item is
		// kept.
		assertArrayEquals(new String[] {"a", "b c", "", "d"}, Tool.split(" a ,\"b c\",, d", ','));
		// divide splits only at the first separator.
		assertArrayEquals(new String[] {"a", "b=c"}, Tool.divide("a=b=c", '='));
		assertArrayEquals(new int[] {1, 22}, Tool.intSplit("1. 22", '.'));
		assertArrayEquals(new byte[] {10, (byte)255}, Tool.byteSplit("a:ff", ':', 16));
		assertEquals(0, Tool.split(null, ',').length);
		// The empty item between the two dots cannot be parsed as an int.
		assertThrows(NumberFormatException.class, () -> Tool.intSplit("1..2", '.'));
	}

	@Test
	public void matchesWildcards() {
		// Matching ignores case, * may span dots, and ? takes exactly one character.
		assertTrue(Tool.equalsWild("*.TXT", "read.me.txt"));
		assertTrue(Tool.equalsWild("mail*", "MailHost"));
		assertTrue(Tool.equalsWild("a*z", "abcz"));
		assertTrue(Tool.equalsWild("a?c", "abc"));
		assertFalse(Tool.equalsWild("a?c", "abbc"));
		assertFalse(Tool.equalsWild("ab*", "a"));
		assertFalse(Tool.equalsWild("*bc", "c"));
		assertFalse(Tool.equalsWild("abc", null));
		// The result is the index of the first matching pattern, here *y at 1.
		assertEquals(1, Tool.wildIndexOf(Arrays.asList("x*", "*y"), "ay"));
		assertEquals(-1, Tool.wildIndexOf(Arrays.asList("x*"), "ay"));
	}
}
