/*
 * Builds a job structure of ten tagged values, including a repeated tag 3. It checks that its trap
 * bytes, its CSV text and its definition all decode back to an equal structure, and that a
 * truncated trap keeps only the entries whose data is complete.
 */
package jp.co.zennolor.pcc.jbwa.mdjob;

import static org.junit.Assert.*;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

import org.junit.Test;

public class MdJobStructureTest {

	private static MdJobStructure job() {
		MdJobStructure m = new MdJobStructure();
		m.addJobData(1, new MdLong(70000));
		m.addJobData(2, new MdAscii("scan, \"A\"", 12));
		m.addJobData(3, new MdIpAddress("10.0.0.1"));
		m.addJobData(4, new MdRational(3, 4));
		m.addJobData(5, new MdDateAndTime11(2020, 1, 2, 3, 4, 5, 6, '-', 9, 30));
		m.addJobData(6, new MdSshort(-5));
		m.addJobData(7, new MdDouble(1.5));
		m.addJobData(8, new MdVoid(3));
		m.addJobData(9, new MdByte(255));
		m.addJobData(3, new MdIpAddress("10.0.0.2"));
		return m;
	}

	@Test
	public void encodesToBytesAndCsvAndBack() {
		MdJobStructure m = job();
		byte[] trap = m.getByteJobTrap();
		// entry count, 8 definition bytes an entry with offsets counted from the start, then the data
		assertEquals(10, Tool.bytesToLong(trap, 0, 2, true));
		// Ten entries of 8 bytes fill bytes 2 to 81, so the first data starts at 82.
		MdJobDefinition def = new MdJobDefinition(Arrays.copyOfRange(trap, 2, 82));
		assertEquals("{[1,4,4,82][2,2,12,86][3,1,4,98][4,5,8,102][5,14,11,110][6,8,2,121]"
				+ "[7,12,8,123][8,16385,3,131][9,1,1,134][3,1,4,135]}", def.toString());
		// The data lengths 4, 12, 4, 8, 11, 2, 8, 3, 1 and 4 add up to 57, and 82 + 57 = 139.
		assertEquals(139, trap.length);

		MdJobStructure read = new MdJobStructure(trap);
		assertEquals(m, read);
		// The second argument picks among entries with the same tag; 2 gives the later one,
		// 10.0.0.2.
		assertEquals("10.0.0.2", read.getJobData(3, 2).toString());
		assertEquals("2020.1.2.3.4.5.6.-.9.30", read.getJobData(5).toString());
		assertEquals(-5, ((MdNumber)read.getJobData(6)).toInt());

		String csv = m.getCsv();
		assertTrue(csv.startsWith("\"1\",\"LONG\",\"4\",\"70000\"" + System.lineSeparator()
				+ "\"2\",\"ASCII\",\"12\",\"scan, \"\"A\"\"\""));
		assertEquals(m, MdJobStructure.valueOf(csv));

		MdJobDefinition layout = m.getJobDefinition();
		assertEquals(layout, MdJobDefinition.valueOf(layout.getCsv()));
		assertEquals(m, new MdJobStructure(layout, m.getByteJobStructure()));
	}

	@Test
	public void truncatedBytesKeepOnlyWholeEntries() {
		MdJobStructure m = job();
		byte[] trap = m.getByteJobTrap();
		MdJobStructure read = new MdJobStructure(Arrays.copyOf(trap, 40));
		assertEquals(0, read.size());
		assertFalse(read.equals(m));
		// 91 bytes hold the definition and the 4 data bytes of tag 1, but only 5 of the 12 bytes
		// for tag 2.
		read = new MdJobStructure(Arrays.copyOf(trap, 82 + 4 + 5));
		assertEquals(1, read.size());
		assertFalse(read.equals(m));
		assertEquals("70000", read.getJobData(1).toString());
	}

	@Test
	public void definitionValuesFromFFFFTakeTheLongForm() {
		MdJobDefinition def = new MdJobDefinition(new int[][] {{70000, 1, 4}, {2, 2, 65534}});
		// Tag 70000 is above ffff, so it is written as the ffff marker followed by the four bytes
		// 00011170, a 12-byte entry. The length 65534 is fffe, below the marker, so the second
		// entry stays at 8 bytes.
		assertEquals("ffff00011170000100040000" + "00020002fffe0004", Tool.byteToString(def.getByteDefinition()));
		assertEquals(def, new MdJobDefinition(def.getByteDefinition()));
		assertEquals(65534, new MdJobDefinition(def.getByteDefinition()).getLengthByTag(2));
	}
}
