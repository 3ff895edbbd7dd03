package jp.co.zennolor.pcc.usermanager.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.SysConf;

import org.junit.Test;

/**
 * P3 UserManager Init and P4 Check, each run as its own process from the exploded web application's
 * classes (as the README starts them) against the service that the build started.
 */
public class CommandLineIT {

    static final String HOME = System.getProperty("usermanagement.home");

    /** Runs a program's main (they call System.exit) and returns its exit status. */
    static int run(String main, String... args) throws Exception {
        String lib = "target/userManager/WEB-INF/";
        String[] command = {System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                "-Dusermanagement.home=" + HOME, "-cp", lib + "classes" + File.pathSeparator + lib + "lib/*",
                "jp.co.zennolor.pcc.usermanager.manager." + main};
        String[] all = new String[command.length + args.length];
        System.arraycopy(command, 0, all, 0, command.length);
        System.arraycopy(args, 0, all, command.length, args.length);
        Process p = new ProcessBuilder(all).inheritIO().start();
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError(main + " did not end");
        }
        return p.exitValue();
    }

    static Connection db() throws Exception {
        SysConf conf = SysConf.getObj();
        return DriverManager.getConnection(conf.rdbConnectName, conf.rdbUserName, conf.rdbPassword);
    }

    static String query(String sql) throws Exception {
        try (Connection c = db(); ResultSet r = c.createStatement().executeQuery(sql)) {
            r.next();
            return r.getString(1);
        }
    }

    static final String ADMIN_PARENTS = "SELECT string_agg(parent_id, ',' ORDER BY parent_id) FROM um_relation r"
            + " JOIN um_user u ON u.access_id = r.child_id WHERE u.user_name = 'Admin'";

    /**
     * What the programs write: organizations, groups of a given id (the service's own ids begin with
     * "G-"; the service's domain sync adds such groups at any time), Admin's groups and password.
     */
    static String state() throws Exception {
        return query("SELECT concat((SELECT string_agg(access_id || ' ' || name, ',' ORDER BY access_id) FROM um_organization),"
                + " '|', (SELECT string_agg(access_id || ' ' || group_name, ',' ORDER BY access_id) FROM um_group"
                + " WHERE access_id NOT LIKE 'G-%'), '|', (" + ADMIN_PARENTS + "),"
                + " '|', (SELECT string_agg(password, ',') FROM um_user WHERE user_name = 'Admin'))");
    }

    // P3: seeds a database without organizations (as the service leaves it), then leaves it alone
    @Test
    public void initSeedsAnEmptyDatabaseOnce() throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate("DELETE FROM um_relation; DELETE FROM um_organization; DELETE FROM um_group");
        }
        assertEquals(0, run("UserManager", "Init"));
        String seeded = state();
        assertEquals("OLOCAL localuser|GUM UM|GUM,OLOCAL|", seeded);
        assertEquals(0, run("UserManager", "Init"));
        assertEquals(seeded, state());
    }

    // P4 Pass: Admin's password is set (and set back to empty, as the other tests log in with it)
    @Test
    public void passSetsTheAdminPassword() throws Exception {
        try {
            assertEquals(0, run("Check", "Pass", "cli-secret"));
            UserManagement session = new UserManagement(null, "Admin", "cli-secret");
            assertNotNull(session.getSessionID());
            session.logoff();
            assertEquals("1", query("SELECT count(*) FROM um_user WHERE user_name = 'Admin'"));
        } finally {
            try (Connection c = db()) {
                c.createStatement().executeUpdate("UPDATE um_user SET password = '' WHERE user_name = 'Admin'");
            }
        }
    }

    // P4 Admin: the application's admin group is made and the user put in it
    @Test
    public void adminMakesTheGroupOfTheApplication() throws Exception {
        String app = "CLI" + System.currentTimeMillis();
        assertEquals(0, run("Check", "Admin", app, "Admin"));
        assertEquals(app, query("SELECT group_name FROM um_group WHERE access_id = 'G" + app + "'"));
        assertTrue(query(ADMIN_PARENTS), query(ADMIN_PARENTS).contains("G" + app));
    }

    @Test
    public void badArgumentsChangeNothing() throws Exception {
        String before = state();
        assertEquals(0, run("UserManager", "Seed"));
        assertEquals(0, run("Check", "Password", "x"));
        assertEquals(0, run("Check", "Pass"));
        assertEquals(before, state());
    }
}
