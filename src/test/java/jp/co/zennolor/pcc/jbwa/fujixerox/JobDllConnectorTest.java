/*
 * Calls JobDllConnector.getLogCsv, which returns 0 after writing the CSV file and -1 when the
 * target directory doesn't exist.
 */
package jp.co.zennolor.pcc.jbwa.fujixerox;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** L13: getLogCsv through the stand-in native library fxdll (stubs/native/fxdll.c). */
public class JobDllConnectorTest {

	@Test
	public void getLogCsvWritesTheLogFile() throws Exception {
		File csv = File.createTempFile("joblog", ".csv");
		// Deleting the temporary file first means the isFile check shows that getLogCsv created
		// it.
		csv.delete();
		JobDllConnector dll = new JobDllConnector("fxjoblog.dll", "localhost");
		assertEquals(0, dll.getLogCsv(1, csv.getAbsolutePath()));
		assertTrue(csv.isFile());
		csv.delete();
	}

	@Test
	public void getLogCsvFailsOnAnUnwritablePath() {
		JobDllConnector dll = new JobDllConnector("fxjoblog.dll", "localhost");
		assertEquals(-1, dll.getLogCsv(1, new File("no-such-dir", "log.csv").getAbsolutePath()));
	}
}
