/*
 * Parses FTP listing lines in Unix and DOS form into a name, a size and a directory flag.
 */
package jp.co.zennolor.pcc.jbwa.ftp;

import static org.junit.Assert.*;

import org.junit.Test;

public class FtpFileTest {

	private static void assertFile(String line, String name, long size, boolean directory) {
		FtpFile file = new FtpFile(line);
		assertEquals(name, file.getName());
		assertEquals(size, file.getSize());
		assertEquals(directory, file.isDirectory());
		assertEquals(line, file.toString());
	}

	@Test
	public void parsesUnixAndDosListLines() {
		assertFile("-rw-r--r--   1 user  staff     1234 Jan  1 12:00 my file.txt", "my file.txt", 1234, false);
		// Directories report size 0 even where the line shows 4096, and names keep their inner
		// spaces.
		assertFile("drwxr-xr-x   2 user  staff     4096 Mar 10  2020 docs", "docs", 0, true);
		assertFile("01-02-20  10:00AM                 5678 report 1.txt", "report 1.txt", 5678, false);
		assertFile("01-02-20  10:00AM       <DIR>          sub dir", "sub dir", 0, true);
	}
}
