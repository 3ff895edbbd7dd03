/*
 * Runs UserManagement calls the way the web application makes them, from a super-admin session
 * that is opened once and closed after all tests. Helpers build users, groups and organizations
 * with a null access ID so that the service assigns one, and expect asserts that a call throws
 * UserManagementException with a given code, failing if the call returns. Each test uses names of
 * its own, so tests share the database without clashing and need no cleanup between them. Lists
 * are requested with start 0 and count -1 and compared as user names or access IDs.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.zennolor.pcc.jbwa.usermanagement.service.SysConf;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user-management service as the web application uses it: through UserManagement against the
 * service that the build started on -Dusermanagement.home (a clean database each run).
 */
public class UserManagementServiceIT {

    static UserManagement admin;

    @BeforeClass
    public static void logonSuperAdmin() throws Exception {
        admin = new UserManagement(null, "Admin", "");
    }

    @AfterClass
    public static void logoff() throws Exception {
        admin.logoff();
    }

    interface Call { void run() throws Exception; }

    static void expect(int errCode, Call call) throws Exception {
        try {
            call.run();
            // fail throws AssertionError, not UserManagementException, so it passes through the
            // catch, and a call that raises no error fails the test.
            fail("expected error " + errCode);
        } catch (UserManagementException e) {
            // The service's message is the assertion message, so a wrong code shows what the
            // service reported.
            assertEquals(e.getErrMsg(), errCode, e.getErrCode());
        }
    }

    /**
     * The full name is always "Full " plus the name, which organizationMembersWithSearch searches
     * on.
     */
    static UserData user(String name, String password) {
        UserData u = new UserData();
        u.setAccessID(null);
        u.setUserName(name);
        u.setPassword(password);
        u.setFullName("Full " + name);
        return u;
    }

    static String addUser(String name) throws Exception {
        // The password is "pw-" plus the name; logon tests rebuild it to log on as the new user.
        return admin.insertUser(user(name, "pw-" + name));
    }

    static String addGroup(String name) throws Exception {
        GroupData g = new GroupData();
        g.setAccessID(null);
        g.setGroupName(name);
        return admin.insertGroup(g);
    }

    static String addOrganization(String parent, String name) throws Exception {
        OrganizationData o = new OrganizationData();
        o.setAccessID(null);
        o.setName(name);
        // A null parent calls the one-argument insert for a top-level organization; otherwise the
        // two-argument form makes a child of the parent.
        return null == parent ? admin.insertOrganization(o) : admin.insertOrganization(parent, o);
    }

    static List<String> names(UserData[] users) {
        List<String> names = new ArrayList<String>();
        for (UserData u : users) names.add(u.getUserName());
        return names;
    }

    static List<String> ids(Object[] data) {
        List<String> ids = new ArrayList<String>();
        for (Object d : data) {
            // Anything that is not a GroupData is cast to OrganizationData, so only those two
            // kinds may be passed.
            ids.add(d instanceof GroupData ? ((GroupData) d).getAccessID() : ((OrganizationData) d).getAccessID());
        }
        return ids;
    }

    @Test
    public void logonLogoffAndRestore() throws Exception {
        String id = addUser("logon-user");
        UserManagement um = new UserManagement(null, "logon-user", "pw-logon-user");
        // Logon makes the inserted record the session user and marks it as logged on in the
        // admin's view.
        assertEquals(id, um.getSessionUser().getAccessID());
        assertFalse(um.getSessionUser().getAdminFlag());
        assertTrue(admin.isSessionUserLogon(id));

        // An object built from the session ID joins the same session instead of logging on again,
        // so both see one session user.
        UserManagement restored = new UserManagement(null, um.getSessionID());
        assertEquals(um.getSessionID(), restored.getSessionID());
        assertEquals("logon-user", restored.getSessionUser().getUserName());

        // Logoff ends the session for every object that shares it: both the original and the
        // restored object fail afterward, and the ID cannot be reused.
        um.logoff();
        assertFalse(admin.isSessionUserLogon(id));
        expect(-1000017, () -> um.getSessionUser());
        expect(-1000017, () -> restored.getSessionUser());
        expect(-1000017, () -> new UserManagement(null, restored.getSessionID()));
        // A wrong password and an unknown user give the same code.
        expect(-1000019, () -> new UserManagement(null, "logon-user", "wrong"));
        expect(-1000019, () -> new UserManagement(null, "logon-nobody", ""));
    }

    @Test
    public void userInsertGetSetDeleteAndLists() throws Exception {
        // The users are inserted out of order, b before a, so the paged list proves sorting by
        // name and not by insertion.
        String b = addUser("user-b");
        String a = addUser("user-a");
        String c = addUser("user-c");
        UserData got = admin.getUser(a);
        assertEquals("user-a", got.getUserName());
        assertEquals("Full user-a", got.getFullName());

        got.setComment("changed");
        got.setMailAddress("a@example.org");
        admin.setUser(got);
        assertEquals("changed", admin.getUser(a).getComment());
        assertEquals("a@example.org", admin.getUser(a).getMailAddress());
        // setUser with a record read by getUser leaves the password working, so the logon still
        // succeeds.
        assertTrue("password kept by set", new UserManagement(null, "user-a", "pw-user-a").getSessionID() != null);

        int count = admin.getUserListCount(null);
        List<String> all = names(admin.getUserList(null, 0, -1, DefInfo.SI_USER_A_USERNAME));
        assertEquals(count, all.size());
        // Paging starts at user-a's index in the full ascending list, and count 2 returns it and
        // the next name, user-b; this assumes no other name sorts between them.
        int at = all.indexOf("user-a");
        assertEquals(List.of("user-a", "user-b"), names(admin.getUserList(null, at, 2, DefInfo.SI_USER_A_USERNAME)));
        List<String> desc = names(admin.getUserList(null, 0, -1, DefInfo.SI_USER_D_USERNAME));
        // Descending order puts user-c before user-b.
        assertTrue(desc.indexOf("user-c") < desc.indexOf("user-b"));

        // The name check ignores case, so USER-A matches user-a.
        assertTrue(admin.isUserName(null, "USER-A"));
        // Passing an access ID excludes that record, so the name counts as free for the user who
        // already holds it.
        assertFalse(admin.isUserName(a, "user-a"));
        // With false the record stays, flagged as deleted, yet it leaves the count and the name
        // check.
        admin.deleteUser(b, false);
        assertTrue(admin.getUser(b).getDeleteFlag());
        assertEquals(count - 1, admin.getUserListCount(null));
        assertFalse(admin.isUserName(null, "user-b"));
        // With true the record is gone, so getUser fails, and the count has dropped by two in all.
        admin.deleteUser(c, true);
        expect(-1000015, () -> admin.getUser(c));
        assertEquals(count - 2, admin.getUserListCount(null));
    }

    @Test
    public void userErrors() throws Exception {
        addUser("user-dup");
        // The duplicate check ignores case as well.
        expect(-1000014, () -> addUser("USER-DUP"));
        // Names with characters such as / or < are refused.
        expect(-1000011, () -> addUser("j3/slash"));
        expect(-1000011, () -> addUser("j3<lt"));
        expect(-1000015, () -> admin.getUser("U--------UM999999999"));
        expect(-1000015, () -> admin.deleteUser("U--------UM999999999", true));
        UserData bad = user("user-badid", "");
        // An access ID starting with G is refused for a user on insert.
        bad.setAccessID("G123");
        expect(-1000010, () -> admin.insertUser(bad));

        String id = addUser("user-plain");
        UserManagement plain = new UserManagement(null, "user-plain", "pw-user-plain");
        // A non-admin session may neither insert users nor raise its own admin flag; both cases
        // give the same code.
        expect(-1000008, () -> plain.insertUser(user("user-byplain", "")));
        UserData self = plain.getSessionUser();
        self.setAdminFlag(true);
        expect(-1000008, () -> plain.setUser(self));
        UserData renamed = admin.getUser(id);
        // Renaming to a taken name fails the same way as inserting it.
        renamed.setUserName("user-dup");
        expect(-1000014, () -> admin.setUser(renamed));
        UserData me = admin.getSessionUser();
        // The super-admin may not clear its own admin flag, which gives a code different from the
        // non-admin case.
        me.setAdminFlag(false);
        expect(-1000009, () -> admin.setUser(me));
        // Only the plain session is closed; admin stays open for the other tests.
        plain.logoff();
    }

    @Test
    public void userGroupMembership() throws Exception {
        String u = addUser("member-user");
        String g1 = addGroup("member-g1");
        String g2 = addGroup("member-g2");
        String g3 = addGroup("member-g3");
        admin.addUserGroup(u, g1);
        assertEquals(1, admin.getUserGroupCount(u));
        assertEquals(List.of(g1), ids(admin.getUserGroupList(u, 0, -1, DefInfo.SI_GROUP_A_GROUPNAME)));
        // Adding a membership that already exists counts as a duplicate.
        expect(-1000014, () -> admin.addUserGroup(u, g1));

        // setUserGroup replaces the whole set: g1 is gone, and sorting by group name gives g2
        // before g3 whatever order was passed in.
        admin.setUserGroup(u, new String[]{g3, g2});
        assertEquals(List.of(g2, g3), ids(admin.getUserGroupList(u, 0, -1, DefInfo.SI_GROUP_A_GROUPNAME)));
        // Start 1 with count 1 skips the first entry and returns only the next.
        assertEquals(List.of(g3), ids(admin.getUserGroupList(u, 1, 1, DefInfo.SI_GROUP_A_GROUPNAME)));
        admin.removeUserGroup(u, g2);
        assertEquals(List.of(g3), ids(admin.getUserGroupList(u, 0, -1, 0)));
        // Removing a membership that no longer exists fails as not found.
        expect(-1000015, () -> admin.removeUserGroup(u, g2));
        // An ID whose first letter is changed to O gets a different code from an unknown group ID.
        expect(-1000010, () -> admin.addUserGroup(u, "O" + g1.substring(1)));
        expect(-1000015, () -> admin.addUserGroup(u, "G--------UM999999999"));

        UserManagement session = new UserManagement(null, "member-user", "pw-member-user");
        // The member's own session sees exactly its current groups, after the change made through
        // admin.
        assertEquals(1, session.getSessionGroupListCount());
        assertEquals(List.of(g3), ids(session.getSessionGroupList(0, -1, 0)));
        session.logoff();
    }

    @Test
    public void userOrganizationsAndMove() throws Exception {
        String u = addUser("move-user");
        String from = addOrganization(null, "move-from");
        String to = addOrganization(null, "move-to");
        admin.addOrganizationRelate(u, from);
        assertEquals(1, admin.getUserOrganizationCount(u));
        assertEquals(List.of(from), ids(admin.getUserOrganizationList(u, 0, -1, DefInfo.SI_ORGANIZATION_A_NAME)));

        // The move drops the relation to from and adds the one to to, leaving from with no users.
        admin.moveUserOrganization(u, from, to);
        assertEquals(List.of(to), ids(admin.getUserOrganizationList(u, 0, -1, DefInfo.SI_ORGANIZATION_A_NAME)));
        assertEquals(0, admin.getOrganizationUserCount(from, false));
        assertEquals(List.of("move-user"), names(admin.getOrganizationUserList(to, 0, -1, 0, false)));
        // A second move fails because the user is no longer in from.
        expect(-1000015, () -> admin.moveUserOrganization(u, from, to));
        // A target ID whose first letter is changed to G is refused.
        expect(-1000010, () -> admin.moveUserOrganization(u, to, "G" + from.substring(1)));
    }

    @Test
    public void groupInsertGetSetDeleteAndMembers() throws Exception {
        String g = addGroup("group-group");
        addGroup("group-other");
        GroupData got = admin.getGroup(g);
        assertEquals("group-group", got.getGroupName());
        got.setComment("comment");
        admin.setGroup(got);
        assertEquals("comment", admin.getGroup(g).getComment());
        assertTrue(admin.isGroupName(null, "group-group"));
        // As with users, the group's own ID makes its name count as free.
        assertFalse(admin.isGroupName(g, "group-group"));

        String u1 = addUser("group-u1");
        String u2 = addUser("group-u2");
        admin.addGroupUser(g, u2);
        admin.addGroupUser(g, u1);
        assertEquals(2, admin.getGroupUserCount(g));
        // Descending name order puts group-u2 before group-u1.
        assertEquals(List.of("group-u2", "group-u1"), names(admin.getGroupUserList(g, 0, -1, DefInfo.SI_USER_D_USERNAME)));
        admin.removeGroupUser(g, u2);
        assertEquals(List.of("group-u1"), names(admin.getGroupUserList(g, 0, -1, 0)));
        expect(-1000015, () -> admin.removeGroupUser(g, u2));

        int count = admin.getGroupCount(null);
        assertEquals(count, admin.getGroupList(null, 0, -1, DefInfo.SI_GROUP_A_GROUPNAME).length);
        // Deleting with true also removes the memberships, so group-u1 is left with no groups.
        admin.deleteGroup(g, true);
        expect(-1000015, () -> admin.getGroup(g));
        assertEquals(count - 1, admin.getGroupCount(null));
        assertEquals(0, admin.getUserGroupCount(u1));
    }

    @Test
    public void groupErrors() throws Exception {
        String g = addGroup("group-dup");
        expect(-1000014, () -> addGroup("group-dup"));
        // Names containing * or ? are refused, on insert and on rename alike.
        expect(-1000011, () -> addGroup("j6*star"));
        GroupData renamed = admin.getGroup(addGroup("group-rename"));
        renamed.setGroupName("group-dup");
        expect(-1000014, () -> admin.setGroup(renamed));
        renamed.setGroupName("j6?q");
        expect(-1000011, () -> admin.setGroup(renamed));
        expect(-1000015, () -> admin.getGroup("G--------UM999999999"));
        // A group ID passed where a user ID is expected is refused.
        expect(-1000010, () -> admin.addGroupUser(g, g));
    }

    @Test
    public void insertingATakenAccessIdKeepsTheRecordThatHasIt() throws Exception {
        String user = addUser("taken-kept");
        UserData sameUser = user("taken-other", "");
        sameUser.setAccessID(user);
        String group = addGroup("taken-kept");
        GroupData sameGroup = new GroupData();
        sameGroup.setAccessID(group);
        sameGroup.setGroupName("taken-other");
        String top = addOrganization(null, "taken-top");
        String org = addOrganization(top, "taken-kept");
        OrganizationData sameOrganization = new OrganizationData();
        sameOrganization.setAccessID(org);
        sameOrganization.setName("taken-other");
        // Each insert reuses an access ID that is already taken, and the organization is tried
        // both top-level and as a child; any exception counts as a refusal, while fail's
        // AssertionError is an Error, so the catch does not swallow it.
        for (Call insert : List.<Call>of(() -> admin.insertUser(sameUser), () -> admin.insertGroup(sameGroup),
                () -> admin.insertOrganization(sameOrganization), () -> admin.insertOrganization(top, sameOrganization))) {
            try {
                insert.run();
                fail("a taken access ID was inserted again");
            } catch (Exception expected) {
            }
        }
        // The records keep their names and the tree is unchanged, so no refused insert overwrote
        // anything.
        assertEquals("taken-kept", admin.getUser(user).getUserName());
        assertEquals("taken-kept", admin.getGroup(group).getGroupName());
        assertEquals("taken-kept", admin.getOrganization(org).getName());
        assertEquals(List.of(org), ids(admin.getOrganizationDownList(top)));
    }

    @Test
    public void organizationTree() throws Exception {
        String top = addOrganization(null, "tree-top");
        String mid = addOrganization(top, "tree-mid");
        String leaf = addOrganization(mid, "tree-leaf");
        String second = addOrganization(top, "tree-second");

        // The upper list runs from the top down to the direct parent, and is empty for a top-level
        // organization.
        assertEquals(List.of(top, mid), ids(admin.getOrganizationUpperList(leaf)));
        assertEquals(0, admin.getOrganizationUpperList(top).length);
        // The down list holds every descendant (mid, leaf and second make 3), while
        // getOrganizationCount counts only direct children (mid and second make 2).
        assertEquals(3, admin.getOrganizationDownListCount(top));
        assertEquals(3, admin.getOrganizationDownList(top).length);
        assertTrue(ids(admin.getOrganizationDownList(top)).containsAll(List.of(mid, leaf, second)));
        assertEquals(2, admin.getOrganizationCount(top));
        // Descending name order gives tree-second before tree-mid.
        assertEquals(List.of(second, mid), ids(admin.getOrganizationList(top, 0, -1, DefInfo.SI_ORGANIZATION_D_NAME)));
        assertEquals(List.of(second), ids(admin.getOrganizationList(top, 1, 1, DefInfo.SI_ORGANIZATION_A_NAME)));
        // A null parent lists only top-level organizations, so mid is absent.
        assertTrue(ids(admin.getOrganizationList(null, 0, -1, 0)).contains(top));
        assertFalse(ids(admin.getOrganizationList(null, 0, -1, 0)).contains(mid));
        assertEquals(admin.getOrganizationList(null, 0, -1, 0).length, admin.getOrganizationCount(null));

        // true means taken: the two-argument form checks a name among the parent's children, and
        // the three-argument form first names an ID to exclude, so tree-mid is free for mid itself
        // but taken for second.
        assertTrue(admin.isOrganizationName(top, "tree-mid"));
        assertFalse(admin.isOrganizationName(mid, "tree-mid"));
        assertFalse(admin.isOrganizationName(mid, top, "tree-mid"));
        assertTrue(admin.isOrganizationName(second, top, "tree-mid"));
        expect(-1000014, () -> addOrganization(top, "tree-mid"));
        expect(-1000011, () -> addOrganization(top, "j7|bar"));

        OrganizationData data = admin.getOrganization(mid);
        data.setFeeCode("F7");
        admin.setOrganization(data);
        assertEquals("F7", admin.getOrganization(mid).getFeeCode());

        int all = admin.getOrganizationAllCount();
        admin.deleteOrganization(mid, true);
        // Deleting mid with true also removes its child leaf, so the total drops by 2.
        assertEquals(all - 2, admin.getOrganizationAllCount());
        expect(-1000015, () -> admin.getOrganization(leaf));
        assertEquals(List.of(second), ids(admin.getOrganizationDownList(top)));
    }

    @Test
    public void organizationMembersWithSearch() throws Exception {
        String org = addOrganization(null, "search-org");
        String sub = addOrganization(org, "search-sub");
        for (String name : new String[]{"search-anna", "search-bob", "search-carl"}) {
            admin.addOrganizationRelate(addUser(name), org);
        }
        admin.addOrganizationRelate(addUser("search-dora"), sub);

        SearchUserData[] prefix = {new SearchUserData(DefInfo.SEARCH_ITEM_USR_NAME,
                new String[]{"search-a", "search-d"}, DefInfo.SEARCH_KEY_PREFIX)};
        // A prefix condition with two values matches either one: anna sits in org and dora in sub,
        // so false gives 1 and true, which includes sub, gives 2.
        assertEquals(1, admin.getOrganizationUserCount(org, false, prefix));
        assertEquals(2, admin.getOrganizationUserCount(org, true, prefix));
        assertEquals(List.of("search-dora", "search-anna"),
                names(admin.getOrganizationUserList(org, 0, -1, DefInfo.SI_USER_D_USERNAME, true, prefix)));

        SearchUserData[] full = {new SearchUserData(DefInfo.SEARCH_ITEM_USR_FULLNAME,
                new String[]{"Full search-bob"}, DefInfo.SEARCH_KEY_COMPLETE)};
        assertEquals(List.of("search-bob"), names(admin.getOrganizationUserList(org, 0, -1, 0, false, full)));
        SearchUserData[] both = {prefix[0], new SearchUserData(DefInfo.SEARCH_ITEM_USR_NAME,
                new String[]{"ra"}, DefInfo.SEARCH_KEY_SUFFIX)};
        // Conditions are combined so that all must hold: the prefix matches anna and dora, and the
        // suffix ra matches only dora.
        assertEquals(List.of("search-dora"), names(admin.getOrganizationUserList(org, 0, -1, 0, true, both)));
        SearchUserData[] like = {new SearchUserData(DefInfo.SEARCH_ITEM_USR_NAME,
                new String[]{"_"}, DefInfo.SEARCH_KEY_SUBSTRING)};
        // _ is matched literally, not as a wildcard for any one character, so no name matches.
        assertEquals(0, admin.getOrganizationUserCount(org, true, like));
        // Null conditions count every member, 4 with sub included.
        assertEquals(4, admin.getOrganizationUserCount(org, true, null));
    }

    @Test
    public void superAdminAndSysConf() throws Exception {
        UserData self = admin.getSessionUser();
        assertEquals("Admin", self.getUserName());
        assertTrue(self.getAdminFlag());
        // Exactly one user is named Admin in any letter case.
        assertEquals(1, names(admin.getUserList(null, 0, -1, 0)).stream().filter("Admin"::equalsIgnoreCase).count());

        SysConf conf = SysConf.getObj();
        Integer before = conf.authSyncTime;
        conf.authSyncTime = Integer.valueOf(before.intValue() + 7);
        SysConf.setObj(conf);
        // Clearing the static field obj by reflection makes the next getObj load the configuration
        // again, so the check proves that setObj stored the change.
        Field cache = SysConf.class.getDeclaredField("obj");
        cache.setAccessible(true);
        cache.set(null, null);
        try {
            assertEquals(Integer.valueOf(before.intValue() + 7), SysConf.getObj().authSyncTime);
            assertEquals(conf.rmiServiceURL, SysConf.getObj().rmiServiceURL);
        } finally {
            // finally writes back the old authSyncTime so the change does not outlast the test.
            SysConf restored = SysConf.getObj();
            restored.authSyncTime = before;
            SysConf.setObj(restored);
        }
    }
}
