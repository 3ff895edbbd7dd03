/*
 * Exercises the user pages through a Browser as LoginIT.ADMIN, with fixtures made and results read
 * back through a separate UserManagement service session. Before each test a fresh organization is
 * inserted under OLOCAL and the browser is steered to its user list, so the pages default to it
 * and tests never see each other's users. The add helper posts the form and then returns whatever
 * mainView.do renders. Tests that need the PNAM or QTC applications write an application.xml
 * beside this application with beside, and @After removes those files again.
 */
package jp.co.zennolor.pcc.usermanager.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.pnam.PnamAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The user list, user add, user edit and the own information, as the super admin
 * (or a user) in a browser; organizations and users to start from are made through the service's
 * client.
 */
public class UserIT {

	/**
	 * Static, so it keeps counting across the per-test instances and each organization gets a new
	 * name: users1, users2 and so on.
	 */
	static int count;

	/** Web applications beside this one that a test puts there (PNAM, QTC). */
	static final File WEBAPPS = new File(System.getProperty("usermanagement.home")).getParentFile();

	Browser browser = new Browser();
	UserManagement session;
	String org;

	@Before
	public void loginInANewOrganization() throws Exception {
		// This is the admin's own service session. It stays open for the whole test to make users
		// and check stored data, and is closed in @After.
		session = new UserManagement(null, LoginIT.ADMIN, "");
		OrganizationData in = new OrganizationData();
		in.setAccessID(null);
		in.setName("users" + ++count);
		in.setComment("");
		in.setFeeCode("");
		org = session.insertOrganization("OLOCAL", in);
		browser.login(LoginIT.ADMIN, "");
		browser.get("mainFrame.do?menu=userList");
		// Selecting this organization, after the list menu, is what makes the add form's hidden
		// groupid carry it, as the add test checks.
		browser.get("userList.do?groupid=" + org + "&page=1");
	}

	@After
	public void logoff() throws Exception {
		session.logoff();
		for (String app : new String[] {"pnam", "qtc"}) {
			new File(WEBAPPS, app + "/WEB-INF/classes/application.xml").delete();
		}
	}

	/** Makes a user of the organization through the service's client. */
	String user(String name, String password) throws Exception {
		UserData user = new UserData();
		user.setAccessID(null);
		user.setUserName(name);
		user.setPassword(password);
		user.setFullName(name);
		String id = session.insertUser(user);
		// Relating the user to this test's organization is what puts it on the list chosen in
		// setUp.
		session.addOrganizationRelate(id, org);
		return id;
	}

	/** The access id of a user in a page of the list. */
	static String id(String page, String name) {
		// The name goes into the pattern unescaped, so it must hold no regex metacharacters. For a
		// link userid=U42">x< and name x, the group is U42.
		Matcher m = Pattern.compile("userid=(U[^\"]*)\">" + name + "<").matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	/** An application with this id in the folder dir beside this one (one at a time: the index tells them apart). */
	static void beside(String dir, String id) throws Exception {
		File xml = new File(WEBAPPS, dir + "/WEB-INF/classes/application.xml");
		xml.getParentFile().mkdirs();
		Files.write(xml.toPath(), ("<applications><application><id>" + id + "</id><index>5</index>"
				+ "<adminset>false</adminset></application></applications>").getBytes(StandardCharsets.UTF_8));
	}

	/** Posts the add form (more: other fields, or the same ones again) and returns the view it ends on. */
	String add(String action, String name, String password, String again, String... more) throws Exception {
		// Map.of refuses null values and duplicate keys, so the defaults are copied into a
		// LinkedHashMap. There, a pair in more replaces a default (one test sets groupid to empty)
		// or is added after the defaults. more must have an even length, or the loop reads past
		// its end.
		Map<String, String> form = new LinkedHashMap<>(Map.of("action", action, "name", name, "password", password,
				"passwordagain", again, "fullname", "Full " + name, "email", "", "fcode", "", "groupid", org));
		for (int i = 0; i < more.length; i += 2) {
			form.put(more[i], more[i + 1]);
		}
		List<String> pairs = new ArrayList<>();
		form.forEach((key, value) -> pairs.addAll(List.of(key, value)));
		browser.post("userAddDo.do", pairs.toArray(new String[0]));
		return browser.get("mainView.do");
	}

	@Test
	public void addTwoUsersIntoTheChosenOrganizationAndListThem() throws Exception {
		browser.get("mainFrame.do?view=userAdd");
		String page = browser.get("mainView.do");
		assertTrue(page, page.contains("<h2>Add user</h2>"));
		assertTrue(page, page.contains("name=\"groupid\" value=\"" + org + "\""));

		// registContinue stores the user and shows the add form again with its name field emptied;
		// regist stores the user and goes to the list.
		page = add("registContinue", "ann", "annpass12", "annpass12");
		assertTrue(page, page.contains("<h2>Add user</h2>"));
		assertTrue(page, page.contains("name=\"name\" value=\"\""));
		// The extra admin=UM pair ticks the user management box. The service login below proves
		// both the stored password and the admin flag.
		page = add("regist", "ben", "benpass12", "benpass12", "admin", "UM");
		assertTrue(page, page.contains("<h2>User list</h2>"));
		assertTrue(page, page.contains("Page 1 of 1, 2 users"));
		assertTrue(page, page.contains(">Full ann</td>"));
		assertTrue(page, page.contains(">Full ben</td>"));
		UserManagement ben = new UserManagement(null, "ben", "benpass12");
		assertTrue(ben.getSessionUser().getAdminFlag());
		ben.logoff();
	}

	@Test
	public void addRefusesWhatItsRulesForbid() throws Exception {
		user("taken", "takenpass1");
		String page = add("regist", "cid", "cidpass12", "cidpass13");
		assertTrue(page, page.contains("The new password and its repeat differ."));
		assertTrue(page, page.contains("name=\"name\" value=\"cid\""));
		page = add("regist", " ", "cidpass12", "cidpass12");
		assertTrue(page, page.contains("User name is required."));
		page = add("regist", "taken", "cidpass12", "cidpass12");
		assertTrue(page, page.contains("User name is already used."));
		page = add("regist", ".cid", "cidpass12", "cidpass12");
		assertTrue(page, page.contains("User name may hold only letters"));
		// Both errors come from one post: the bad mail address, and the empty groupid that
		// replaces the organization.
		page = add("regist", "cid", "cidpass12", "cidpass12", "email", "cid@", "groupid", "");
		assertTrue(page, page.contains("Mail address is not a valid mail address."));
		assertTrue(page, page.contains("Choose at least 1 for Groups."));
		assertFalse(session.isUserName(null, "cid"));
	}

	@Test
	public void listShowsAPageAtATimeKeepsTheSelectionAndDeletesIt() throws Exception {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < 11; i++) {
			// Zero-padded names sort in creation order. The assertions below show that a page
			// holds ten users, so page10 alone is on page 2.
			ids.add(user(String.format("page%02d", i), "pagepass1"));
		}
		String page = browser.get("userList.do?groupid=" + org + "&page=1");
		assertTrue(page, page.contains("Page 1 of 2, 11 users"));
		assertTrue(page, page.contains(">page09<"));
		assertFalse(page, page.contains(">page10<"));
		// The form is posted as page 1 would send it with only the first user ticked: a useroff
		// for each of the ten ids shown, a useron for the ticked one, and page=2 to move on.
		List<String> form = new ArrayList<>(List.of("useron", ids.get(0), "page", "2"));
		for (String id : ids.subList(0, 10)) {
			form.addAll(List.of("useroff", id));
		}
		page = browser.post("userList.do", form.toArray(new String[0]));
		assertTrue(page, page.contains("Page 2 of 2, 11 users"));
		assertTrue(page, page.contains(">page10<"));

		// On page 2 the last user is ticked and deleted. The count falls from 11 to 9, so the tick
		// kept from page 1 is deleted too.
		browser.post("userListDo.do", "useron", ids.get(10), "useroff", ids.get(10));
		page = browser.get("mainView.do");
		assertTrue(page, page.contains("Page 1 of 1, 9 users"));
		assertFalse(page, page.contains(">page00<"));
		assertFalse(page, page.contains(">page10<"));
	}

	@Test
	public void deletingOneselfIsRefused() throws Exception {
		String me = session.getSessionUser().getAccessID();
		browser.post("userListDo.do", "useron", me, "useroff", me);
		String page = browser.get("mainView.do");
		assertTrue(page, page.contains("You can't delete your own user."));

		// oneself chosen in another organization's list
		String other = user("other", "otherpass1");
		// Ticks oneself while OLOCAL's list is shown, then returns to this organization. The
		// delete there is still refused, and the other user ticked with it is kept.
		browser.post("userList.do", "useron", me, "useroff", me, "groupid", "OLOCAL");
		browser.get("userList.do?groupid=" + org + "&page=1");
		browser.post("userListDo.do", "useron", other, "useroff", other);
		page = browser.get("mainView.do");
		assertTrue(page, page.contains("You can't delete your own user."));
		assertTrue(session.isUserName(null, "other"));
	}

	@Test
	public void editChangesTheUser() throws Exception {
		String id = user("eve", "evepass12");
		String page = browser.get("userEdit.do?userid=" + id);
		assertTrue(page, page.contains("<h2>Edit user</h2>"));
		// The password is shown masked. Posting the same mask in both password fields keeps the
		// stored password, as the login with the old one at the end shows.
		assertTrue(page, page.contains("name=\"password\" value=\"********\""));
		browser.post("userEditDo.do", "action", "regist", "userid", id, "name", "eve", "password", "********",
				"passwordagain", "********", "fullname", "Eve Edited", "description", "d", "email", "eve@example.com",
				"fcode", "", "groupid", org);
		page = browser.get("mainView.do");
		assertTrue(page, page.contains("<h2>User list</h2>"));
		assertTrue(page, page.contains(">Eve Edited</td>"));
		assertEquals("eve@example.com", session.getUser(id).getMailAddress());
		new UserManagement(null, "eve", "evepass12").logoff();
	}

	@Test
	public void userChangesTheOwnPassword() throws Exception {
		user("own", "ownpass12");
		Browser own = new Browser();
		own.login("own", "ownpass12");
		String page = own.get("mainView.do");
		assertTrue(page, page.contains("<h2>User information</h2>"));
		// a user who manages nothing may tick the box of this application: it is left as it was
		page = own.post("userInfoDo.do", "action", "regist", "name", "own", "password", "newpass12",
				"passwordagain", "newpass12", "fullname", "Own", "description", "", "email", "", "fcode", "",
				"groupid", org, "admin", "UM");
		assertTrue(page, page.contains("<frame name=\"view\""));
		page = own.get("mainView.do");
		assertTrue(page, page.contains("<h2>User information</h2>"));
		new UserManagement(null, "own", "newpass12").logoff();
		assertTrue(own.login("own", "ownpass12").contains("class=\"errors\""));
	}

	@Test
	public void pnamGroupsAreSetOnAddAndEdit() throws Exception {
		beside("pnam", "PNAM");
		try {
			// Any exception here is swallowed, and the test goes on relying on the groups being
			// present either way.
			PnamAuth.createPnum(session); // as the PNAM application makes them
		} catch (Exception alreadyMade) {
		}
		browser.get("mainFrame.do?view=userAdd");
		assertTrue(browser.get("mainView.do").contains("<option value=\"GAPPVCM001\" selected>PNAM permission 1</option>"));
		String id = id(add("regist", "pia", "piapass12", "piapass12", "pnamAuth", "GAPPVCM003", "rmAuth", "GAPPRM002"), "pia");
		String page = browser.get("userEdit.do?userid=" + id);
		assertTrue(page, page.contains("<option value=\"GAPPVCM003\" selected>"));
		assertTrue(page, page.contains("<option value=\"GAPPRM002\" selected>"));

		browser.post("userEditDo.do", "action", "regist", "userid", id, "name", "pia", "password", "********",
				"passwordagain", "********", "fcode", "", "groupid", org, "pnamAuth", "GAPPVCM001", "rmAuth", "GAPPRM003");
		StringBuilder groups = new StringBuilder();
		for (GroupData group : session.getUserGroupList(id, 0, -1, 100300)) {
			groups.append(group.getAccessID()).append(' ');
		}
		// Only the rm group chosen in the edit is listed. GAPPRM002 from the add is gone, so the
		// edit replaces the earlier choice rather than adding to it.
		assertEquals("GAPPRM003 ", groups.toString());
	}

	@Test
	public void certificateImportedOnAddIsShownOnEdit() throws Exception {
		beside("qtc", "OMAKASE");
		File p12 = File.createTempFile("cert", ".p12");
		// The empty temp file is removed so that keytool creates the keystore at that path,
		// instead of trying to load the empty file as one.
		p12.delete();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "u",
				"-keyalg", "RSA", "-dname", "CN=Quinn", "-validity", "2", "-storetype", "PKCS12", "-keystore", p12.getPath(),
				"-storepass", "certpass1").inheritIO().start();
		// && keeps exitValue from being called on a process still running after the 60 seconds,
		// where it would throw IllegalThreadStateException.
		assertTrue(keytool.waitFor(60, TimeUnit.SECONDS) && keytool.exitValue() == 0);
		byte[] cert = Files.readAllBytes(p12.toPath());
		p12.delete();

		browser.get("mainFrame.do?view=userAdd");
		browser.get("mainView.do");
		String[] form = {"action", "ACTION_IMPORT_CERT", "name", "quinn", "password", "quinpass1", "passwordagain",
				"quinpass1", "groupid", org, "REQ_PARAM_CERT_PASSWORD", "wrong"};
		String page = browser.upload("userAdd.do", "REQ_PARAM_CERT_FILE", "quinn.p12", cert, form);
		assertTrue(page, page.contains("The certificate can't be opened with this password."));
		// Only the last element, the certificate password, changes, so that pair must stay last in
		// the array.
		form[form.length - 1] = "certpass1";
		page = browser.upload("userAdd.do", "REQ_PARAM_CERT_FILE", "quinn.p12", cert, form);
		assertTrue(page, page.contains("CN=Quinn"));
		assertTrue(page, page.contains("value=\"quinn\""));

		// regist after the import, with no new upload, still stores the certificate, which the
		// edit page then shows.
		String id = id(add("regist", "quinn", "quinpass1", "quinpass1"), "quinn");
		page = browser.get("userEdit.do?userid=" + id);
		assertTrue(page, page.contains("CN=Quinn"));
	}
}
