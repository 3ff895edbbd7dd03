/*
 * Integration tests that run domain logon, registration of authenticated domains and the
 * background auth sync through one super-admin UserManagement session that all tests share. A test
 * changes the domain data by replacing text in the properties file through domain(), which hands
 * the new text to write(). Outcomes that the service produces in the background are polled with
 * await() instead of being asserted at once. The helpers accessID, members, groups and authDomains
 * read state back by scanning the lists that the admin session returns.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement;

import static jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementServiceIT.expect;
import static jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementServiceIT.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.zennolor.pcc.jbwa.usermanagement.service.JNI;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Domain logon, authenticated domains and auth sync through UserManagement against the running
 * service and its OS-domain stand-in, which reads UserManagementConf/OSDomain.properties of the
 * test home on each call: a test changes the domain by rewriting that file. Before each test and
 * after the last the file is restored, the domains EXAMPLE and OTHER unregistered (which removes
 * their accounts) and their organizations deleted, as the web application deletes a domain.
 */
public class DomainServiceIT {

    static final Path DOMAINFILE = Paths.get(JNI.DOMAINFILENAME);

    /**
     * Read once, before any test; every cleanup writes this text back, so edits made by a failed
     * test do not carry over into the next one.
     */
    static String original;
    static UserManagement admin;

    @BeforeClass
    public static void logonSuperAdmin() throws Exception {
        original = Files.readString(DOMAINFILE);
        // Used by every helper and test for administrative calls, and logged off only after the
        // final cleanup in logoff().
        admin = new UserManagement(null, "Admin", "");
    }

    @AfterClass
    public static void logoff() throws Exception {
        // Runs before logoff because the cleanup needs the admin session.
        removeDomain();
        admin.logoff();
    }

    @Before
    public void clean() throws Exception {
        removeDomain();
    }

    static void removeDomain() throws Exception {
        // Restored before the domains are unregistered, so the file is back to its original text
        // even if a delete below throws.
        write(original);
        for (String name : List.of("EXAMPLE", "OTHER")) {
            admin.deleteAuthDomain(name);
            for (OrganizationData o : admin.getOrganizationList(null, 0, -1, 0)) {
                // Matched by name because the access ID of an organization that a test created is
                // not kept anywhere; every organization with that name is deleted.
                if (name.equals(o.getName())) admin.deleteOrganization(o.getAccessID(), true);
            }
        }
    }

    static void write(String text) throws Exception {
        // The temporary file sits beside the target, which keeps both on one file system as
        // ATOMIC_MOVE requires.
        Path tmp = Paths.get(JNI.DOMAINFILENAME + ".tmp");
        Files.writeString(tmp, text);
        // With the atomic rename, a reader of the file sees either the old text or the new text,
        // never a partly written file.
        Files.move(tmp, DOMAINFILE, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** Changes the stand-in's domain data: replaces text in OSDomain.properties. */
    static void domain(String from, String to) throws Exception {
        String text = Files.readString(DOMAINFILE);
        // Fails with the missing text as its message, so a replacement that would silently change
        // nothing is caught.
        assertTrue(from, text.contains(from));
        write(text.replace(from, to));
    }

    interface Check { boolean ok() throws Exception; }

    static void await(Check check) throws Exception {
        // The check runs before the deadline test, so a condition that is already true returns at
        // once; otherwise it is retried every 200 ms and fails once more than 30 s have passed.
        for (long end = System.currentTimeMillis() + 30000; !check.ok(); Thread.sleep(200)) {
            if (System.currentTimeMillis() > end) fail("not reached in 30 s");
        }
    }

    /** The top-level organization named after the domain that a domain logon needs. */
    static String organization(String domain) throws Exception {
        OrganizationData o = new OrganizationData();
        o.setAccessID(null);
        o.setName(domain);
        // Returns the access ID of the new organization, which addDomain passes on to
        // addAuthDomain.
        return admin.insertOrganization(null, o);
    }

    /** Adds the domain as the web application does: its organization, then the domain. */
    static String addDomain() throws Exception {
        String org = organization("EXAMPLE");
        admin.addAuthDomain("EXAMPLE", org);
        return org;
    }

    static int syncCount(String domain) throws Exception {
        for (AuthSyncData d : admin.getAuthSyncList()) if (domain.equals(d.getDomainName())) return d.getSyncCnt();
        // 0 when no sync entry names the domain, for example after the domain is deleted.
        return 0;
    }

    /** The access ID of the user or group of that name, null if none. */
    static String accessID(String name) throws Exception {
        // Users are searched before groups, so if a user and a group share a name, the user's ID
        // is returned.
        for (UserData u : admin.getUserList(null, 0, -1, 0)) if (name.equals(u.getUserName())) return u.getAccessID();
        for (GroupData g : admin.getGroupList(null, 0, -1, 0)) if (name.equals(g.getGroupName())) return g.getAccessID();
        return null;
    }

    static List<String> authDomains() throws Exception {
        List<String> names = new ArrayList<String>();
        for (DomainData d : admin.getAuthDomainList(0, -1)) names.add(d.getDomainName());
        return names;
    }

    static List<String> members(String org) throws Exception {
        return names(admin.getOrganizationUserList(org, 0, -1, DefInfo.SI_USER_A_USERNAME, false));
    }

    static List<String> groups(String userName) throws Exception {
        List<String> names = new ArrayList<String>();
        for (UserData u : admin.getUserList(null, 0, -1, 0)) {
            // Every user with that name adds its groups to the list.
            if (!userName.equals(u.getUserName())) continue;
            for (GroupData g : admin.getUserGroupList(u.getAccessID(), 0, -1, DefInfo.SI_GROUP_A_GROUPNAME)) {
                names.add(g.getGroupName());
            }
        }
        return names;
    }

    @Test
    public void domainLogonCreatesAndUpdatesTheUser() throws Exception {
        organization("EXAMPLE");
        UserManagement bob = new UserManagement(null, "EXAMPLE\\bob", "bob-pw");
        UserData user = bob.getSessionUser();
        assertEquals("EXAMPLE\\bob", user.getUserName());
        assertEquals("Bob Example", user.getFullName());
        assertEquals("domain user", user.getComment());
        assertFalse(user.getOSInfo().isEmpty());
        assertFalse(user.getAdminFlag());
        assertEquals(List.of("EXAMPLE"), authDomains());
        // alice, a member of EXAMPLE\Domain Admins in the file, gets the admin flag on domain
        // logon.
        assertTrue(new UserManagement(null, "EXAMPLE\\alice", "alice-pw").getSessionUser().getAdminFlag());
        // An empty password is rejected with the same code as a wrong one.
        expect(-1000019, () -> new UserManagement(null, "EXAMPLE\\bob", ""));

        // Changes bob's password and full name in the file; the next logon must reject the old
        // password, keep bob's access ID and take the new name.
        domain("bob-pw,Bob Example", "new-pw,Robert Example");
        expect(-1000019, () -> new UserManagement(null, "EXAMPLE\\bob", "bob-pw"));
        UserData again = new UserManagement(null, "EXAMPLE\\bob", "new-pw").getSessionUser();
        assertEquals(user.getAccessID(), again.getAccessID());
        assertEquals("Robert Example", again.getFullName());
    }

    @Test
    public void authenticatedDomainsAddListCheckDelete() throws Exception {
        // Before anything is registered, the domain list already shows EXAMPLE from the file while
        // authDomains() is empty, so listing a domain and registering it are separate steps.
        assertEquals(1, admin.getDomainListCount());
        assertEquals("EXAMPLE", admin.getDomainList(0, -1)[0].getDomainName());
        assertTrue(admin.isAuthDomain("EXAMPLE"));
        assertEquals(List.of(), authDomains());

        String org = addDomain();
        assertEquals(List.of("EXAMPLE"), authDomains());
        assertEquals(org, admin.getAuthSyncList()[0].getOrganizationID());
        // alice appears with no call to execAuthSync, so registering the domain is enough to start
        // a sync.
        await(() -> admin.isUserName(null, "EXAMPLE\\alice"));

        admin.deleteAuthDomain("EXAMPLE");
        assertEquals(List.of(), authDomains());
        assertEquals(0, admin.getAuthSyncList().length);
        // Deleting the domain also removes the accounts that its sync created.
        assertFalse(admin.isUserName(null, "EXAMPLE\\alice"));
        assertFalse(admin.isGroupName(null, "EXAMPLE\\Domain Admins"));
    }

    @Test
    public void authSyncBringsInAndRemovesDomainAccounts() throws Exception {
        String org = addDomain();
        admin.execAuthSync("EXAMPLE");
        await(() -> members(org).equals(List.of("EXAMPLE\\alice", "EXAMPLE\\bob")));
        assertEquals(List.of("EXAMPLE\\Domain Admins", "EXAMPLE\\Domain Users"), groups("EXAMPLE\\alice"));
        assertEquals(List.of("EXAMPLE\\Domain Users"), groups("EXAMPLE\\bob"));
        assertTrue(admin.getOrganizationUserList(org, 0, 1, DefInfo.SI_USER_A_USERNAME, false)[0].getAdminFlag());
        assertFalse(admin.isUserName(null, "EXAMPLE\\carol"));
        AuthSyncData synced = admin.getAuthSyncList()[0];
        assertEquals(0, synced.getSyncStatus());
        // Two groups and two users, matching the two groups and two members read back above.
        assertEquals(List.of(2, 2, 2, 2), List.of(synced.getSyncGroupCnt(), synced.getSyncGroupMax(),
                synced.getSyncUserCnt(), synced.getSyncUserMax()));

        // bob leaves the synced groups and carol joins; the background sync follows without a call
        domain("EXAMPLE\\\\bob,", "EXAMPLE\\\\carol,");
        await(() -> members(org).equals(List.of("EXAMPLE\\alice", "EXAMPLE\\carol")));
        assertFalse(admin.isUserName(null, "EXAMPLE\\bob"));
        assertEquals(List.of("EXAMPLE\\Domain Users"), groups("EXAMPLE\\carol"));
    }

    @Test
    public void syncingADomainKeepsTheAccountsOfAnotherDomainThatItNests() throws Exception {
        // In the Java text, "Domain\\ Admins" writes Domain\ Admins, the properties escape for the
        // key "Domain Admins", and "OTHER\\\\dave" writes OTHER\\dave, which loads as the value
        // OTHER\dave.
        domain("domains=EXAMPLE", "domains=EXAMPLE,OTHER\nOTHER.server=127.0.0.1\n"
                + "OTHER.user.dave=dave-pw,Dave Other,\nOTHER.user.erin=erin-pw,Erin Other,\n"
                + "OTHER.group.Domain\\ Admins=OTHER\\\\dave\nOTHER.group.Domain\\ Users=OTHER\\\\erin");
        // Puts OTHER\Domain Admins right after bob in the file's member list, making it a nested
        // member on the EXAMPLE side.
        domain("EXAMPLE\\\\bob,", "EXAMPLE\\\\bob,OTHER\\\\Domain Admins,");
        addDomain();
        admin.addAuthDomain("OTHER", organization("OTHER"));
        await(() -> null != accessID("OTHER\\erin") && null != accessID("OTHER\\Domain Users"));
        List<String> ids = List.of(accessID("OTHER\\erin"), accessID("OTHER\\Domain Users"));

        // EXAMPLE's sync reads OTHER's accounts too, as it nests OTHER\Domain Admins
        int passes = syncCount("EXAMPLE");
        // Waiting for two more passes rather than one makes sure at least one full pass started
        // after the count was read.
        await(() -> syncCount("EXAMPLE") > passes + 1);
        // The same IDs mean that OTHER's accounts survived EXAMPLE's sync and were not deleted and
        // created again.
        assertEquals(ids, Arrays.asList(accessID("OTHER\\erin"), accessID("OTHER\\Domain Users")));
    }

    @Test
    public void domainErrors() throws Exception {
        expect(-1000019, () -> new UserManagement(null, "EXAMPLE\\bob", "bob-pw"));
        String org = organization("EXAMPLE");
        // An unknown domain, a name without a domain and a wrong password all give the same code
        // as a logon before the organization existed.
        expect(-1000019, () -> new UserManagement(null, "NOWHERE\\bob", "bob-pw"));
        expect(-1000019, () -> new UserManagement(null, "bob", "bob-pw"));
        expect(-1000019, () -> new UserManagement(null, "EXAMPLE\\bob", "wrong"));
        // carol exists in the domain data but in none of the synced groups, which gives a
        // different code and creates no account.
        expect(-1000020, () -> new UserManagement(null, "EXAMPLE\\carol", "carol-pw"));
        assertFalse(admin.isUserName(null, "EXAMPLE\\carol"));

        assertFalse(admin.isAuthDomain("NOWHERE"));
        expect(-1000022, () -> admin.addAuthDomain("NOWHERE", org));
        // The access ID differs from org only in its first character.
        expect(-1000010, () -> admin.addAuthDomain("EXAMPLE", "G" + org.substring(1)));
        expect(-1000015, () -> admin.execAuthSync("EXAMPLE"));
        assertEquals(List.of(), authDomains());

        // a member named without its domain stops the domain's sync (status 3)
        domain("EXAMPLE\\\\bob,", "bob,");
        admin.addAuthDomain("EXAMPLE", org);
        // Index 0 is EXAMPLE's entry, since it is the only domain registered in this test.
        await(() -> 3 == admin.getAuthSyncList()[0].getSyncStatus());
        // The member named without its domain does not get an account.
        assertFalse(admin.isUserName(null, "bob"));
    }
}
