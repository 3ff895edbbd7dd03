/*
 * Exercises Csv parsing, editing and saving, and the stream-based CsvWriter and CsvReader with a
 * chosen encoding and field separator.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CsvTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsEditsAndWritesCsv() throws Exception {
		Csv csv = new Csv("id,name,note\n1, \"Doe, J\" ,\"say \"\"hi\"\"\"\n2,\"two\nlines\"\n");
		assertEquals(3, csv.getRowSize());
		// The column count is that of the widest row; row 2 has only two fields.
		assertEquals(3, csv.getColSize());
		assertEquals("Doe, J", csv.getValue(1, 1));
		assertEquals("say \"hi\"", csv.getValue(1, 2));
		assertEquals("two" + System.lineSeparator() + "lines", csv.getValue(2, 1));
		// Indexes start at 0. A missing field within the column count reads as empty, and one past
		// it reads as null.
		assertEquals("", csv.getValue(2, 2));
		assertNull(csv.getValue(2, 3));

		csv.addCol(1, new String[] {"mail", "a@b"});
		csv.setValue(2, 1, "c@d");
		// Inserting at column 1 moved name and note to columns 2 and 3, so this removes note.
		csv.deleteCol(3);
		csv.deleteRow(0);
		// The fourth value, cut, is dropped so that the row fits the three remaining columns.
		csv.addRow(0, new String[] {"0", "root", "x", "cut"});
		// Every field is quoted, and embedded line breaks take the given separator.
		assertEquals("\"0\",\"root\",\"x\"\r\n\"1\",\"a@b\",\"Doe, J\"\r\n\"2\",\"c@d\",\"two\r\nlines\"\r\n",
				csv.toString("\r\n"));

		File file = tmp.newFile("users.csv");
		csv.save(file, "UTF-8");
		assertEquals(csv, new Csv(file, "UTF-8"));
	}

	@Test
	public void writerAndReaderUseTheirSplitterAndCode() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CsvWriter writer = new CsvWriter(out, "MS932", "\t");
		writer.writeCsvLine(new String[] {"亜", "a\tb", "c\"d"});
		assertEquals("\"亜\"\t\"a\tb\"\t\"c\"\"d\"" + System.lineSeparator(), out.toString("MS932"));
		writer.close();

		CsvReader reader = new CsvReader(new ByteArrayInputStream(out.toByteArray()), "MS932", "\t");
		assertArrayEquals(new String[] {"亜", "a\tb", "c\"d"}, reader.readCsvLine());
		assertNull(reader.readCsvLine());
	}
}
