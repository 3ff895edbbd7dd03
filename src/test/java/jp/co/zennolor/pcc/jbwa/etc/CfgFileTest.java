/*
 * Writes a small sectioned config file and reads it back through CfgFile's section readers,
 * checking section bounds, trimming, unquoting, duplicate keys and wildcard keys.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CfgFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsOnlyTheNamedSection() throws Exception {
		File file = tmp.newFile("app.cfg");
		// host before sits above any section header, so it belongs to no section; the text after ;
		// on the alpha line is a comment.
		Files.write(file.toPath(), ("host\tbefore\n[main]\n  host\talpha ; comment\n\"port\"\t8080\n"
				+ "; only a comment\nmail*\tsmtp\nhost\tbeta\n[other]\nport\t1\n").getBytes("UTF-8"));
		String name = file.getPath();

		HashMap map = CfgFile.readCFGSection(name, "main", "UTF-8");
		// The map keeps one value per key, so the later host line, beta, replaces alpha.
		assertEquals(3, map.size());
		assertEquals("beta", map.get("host"));
		assertEquals("8080", map.get("port"));

		Vector keys = new Vector();
		Vector values = new Vector();
		CfgFile.readCFGSection2(name, "main", keys, values);
		// readCFGSection2 keeps file order and duplicates, and drops comment lines and leading
		// spaces.
		assertEquals(Arrays.asList("host", "port", "mail*", "host"), keys);
		assertEquals(Arrays.asList("alpha", "8080", "smtp", "beta"), values);

		// The stored key mail* is a wildcard matched against the asked name, ignoring case.
		assertEquals("smtp", CfgFile.searchCFGSection(name, "main", "MailHost"));
		assertEquals("none", CfgFile.searchCFGSection(name, "main", "none"));
		// Section text is rejoined with CRLF, although the file uses LF.
		assertEquals("port\t1\r\n", CfgFile.readCFGSectionString(name, "other"));
		assertTrue(CfgFile.readCFGSection(name, "missing").isEmpty());
		assertEquals(0, CfgFile.readCFGSectionSimple(name, "missing").size());
	}
}
