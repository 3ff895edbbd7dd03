/*
 * Exercises DatabaseUtility on an HSQLDB file database and on MariaDB: it creates the JOBLOG
 * table, inserts two rows, selects one by name and counts the rows. The helpers fetch the
 * connection through getConnection each time. After closeConnection the next call opens a new one,
 * which is how the HSQLDB test shows the rows outlived the first connection.
 */
package jp.co.zennolor.pcc.jbwa.database;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

/**
 * L11: database definitions read from src/test/resources/database, and tables created, written
 * and read on HSQLDB 1.8 in file mode and on MariaDB (src/test/hosts/start).
 */
public class DatabaseUtilityTest {

	static final Timestamp ENDED = Timestamp.valueOf("2024-05-01 10:20:30");

	/** Creates the JOBLOG table, writes two rows and reads the one named "scan". */
	static void writeAndRead(DatabaseUtility util) throws Exception {
		DatabaseTableDefinition table = util.getDatabaseDef().getTable("JOBLOG");
		DatabaseConnection dc = util.getConnection();
		// The later one-row and two-row assertions hold only if the table is empty once this
		// statement has run.
		dc.execute(util.initializeDB(table));
		Vector rows = new Vector();
		// Values go in column order and must fit the types from getDatatype: an integer ID, the
		// name, then the timestamp.
		rows.add(new Vector(Arrays.asList(new Object[] {1, "print", ENDED})));
		rows.add(new Vector(Arrays.asList(new Object[] {2, "scan", ENDED})));
		dc.write(util.getInsert(table), table.getDatatype(), rows);

		HashMap where = new HashMap();
		where.put("NAME", "scan");
		Vector got = dc.read(util.getSelectEx("JOBLOG", table.getKeyname(), where, "ID", true, -1, -1),
				table.getDatatype());
		assertEquals(1, got.size());
		assertEquals(Arrays.asList(new Object[] {2, "scan", ENDED}), got.get(0));
	}

	static int count(DatabaseUtility util) throws Exception {
		// A null condition counts every row. Only one type is declared for read, so the result is
		// a one-row, one-column Vector and the count sits at [0][0].
		Vector got = util.getConnection().read(util.getCount("JOBLOG", null), new String[] {"Integer"});
		return ((Integer) ((Vector) got.get(0)).get(0)).intValue();
	}

	@Test
	public void hsqldbFileDatabase() throws Exception {
		DatabaseDefinition def = new DatabaseDefinition("database/hsqldb.xml");
		assertEquals("jbwatest", def.getInfo().getName());
		DatabaseTableDefinition table = def.getTable("JOBLOG");
		assertArrayEquals(new String[] {"INTEGER", "VARCHAR(64)", "TIMESTAMP"}, table.getDatabasetype());
		// Column indexes start at 0: column 1, the VARCHAR one, has the default "none", while
		// column 0 has no default and gives null.
		assertEquals("none", table.getDefault(1));
		assertNull(table.getDefault(0));

		DatabaseUtility util = new DatabaseUtility(def);
		writeAndRead(util);
		util.closeConnection();
		// Reopened on the same file, with the definition's URL left as it was.
		assertEquals(2, count(util));
		util.closeConnection();
		assertEquals("jdbc:hsqldb:file:", def.getInfo().getUrl());
	}

	@Test
	public void mariadbDatabase() throws Exception {
		DatabaseUtility util = new DatabaseUtility(new DatabaseDefinition("database/mysql.xml"));
		util.createDatabase();
		writeAndRead(util);
		assertTrue(util.isDatabase());
		util.closeConnection();
	}

	@Test
	public void mariadbRefusesAWrongPassword() throws Exception {
		DatabaseDefinition def = new DatabaseDefinition("database/mysql.xml");
		def.getInfo().setPassword("wrong");
		DatabaseUtility util = new DatabaseUtility(def);
		// A refused login shows up here as false rather than as an exception, but the read below
		// does throw.
		assertFalse(util.isDatabase());
		try {
			count(util);
			fail();
		} catch (java.sql.SQLException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("Access denied"));
		}
	}
}
