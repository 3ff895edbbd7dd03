/*
 * Parses an argument array into flags with optional values and positional options.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import static org.junit.Assert.*;

import org.junit.Test;

public class CommandTest {

	@Test
	public void splitsCommandsValuesAndOptions() {
		// -f takes the next token with its quotes removed, so in becomes an option. /v is a flag
		// with no value because -o follows it, and the empty string also counts as an option.
		Command command = new Command(new String[] {"-f", "\"a b.txt\"", "in", "/v", "-o", "out", "", "-q"});
		assertEquals("a b.txt", command.getCommand("f"));
		assertEquals("out", command.getCommand("o"));
		assertTrue(command.containsCommand("v"));
		assertNull(command.getCommand("v"));
		assertTrue(command.containsCommand("q"));
		assertFalse(command.containsCommand("x"));
		assertEquals(2, command.getOptionSize());
		assertEquals("in", command.getOption(0));
		assertEquals("", command.getOption(1));
		assertNull(command.getOption(2));
	}
}
