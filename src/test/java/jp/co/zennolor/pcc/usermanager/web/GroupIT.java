package jp.co.zennolor.pcc.usermanager.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Groups (organizations) under the local users' domain OLOCAL added, renamed, deleted
 * and limited, users moved into them, and the group select popup, as the super admin in a
 * browser. The service's client only finds the ids of the groups made and reads them back.
 */
public class GroupIT {

	static UserManagement admin;

	Browser browser = new Browser();

	@BeforeClass
	public static void logon() throws Exception {
		admin = new UserManagement(null, LoginIT.ADMIN, "");
	}

	@AfterClass
	public static void logoff() throws Exception {
		admin.logoff();
	}

	@Before
	public void login() throws Exception {
		browser.login(LoginIT.ADMIN, "");
	}

	/** The id of the group name right under upper, or null. */
	static String id(String upper, String name) throws Exception {
		for (OrganizationData o : admin.getOrganizationList(upper, 0, -1, 0)) {
			if (name.equals(o.getName())) return o.getAccessID();
		}
		return null;
	}

	/** Adds the group name under upper on the group add page; returns the page shown after. */
	String add(String upper, String name, String fcode) throws Exception {
		String page = browser.get("groupAdd.do?groupid=" + upper);
		assertTrue(page, page.contains("name=\"upperid\" value=\"" + upper + "\""));
		browser.post("groupAddDo.do", "domainid", "OLOCAL", "upperid", upper, "groupname", name,
				"groupdesc", "", "fcode", fcode, "command", "regist");
		return browser.get("mainView.do");
	}

	/** Makes a user in OLOCAL through the service's client. */
	static String user(String name) throws Exception {
		UserData user = new UserData();
		user.setAccessID(null);
		user.setUserName(name);
		user.setPassword("password1");
		user.setFullName(name);
		String id = admin.insertUser(user);
		admin.addOrganizationRelate(id, "OLOCAL");
		return id;
	}

	static Set<String> groups(String user) throws Exception {
		Set<String> ids = new HashSet<String>();
		for (OrganizationData o : admin.getUserOrganizationList(user, 0, -1, 0)) ids.add(o.getAccessID());
		return ids;
	}

	@Test
	public void groupAndSubgroupAreAddedRenamedAndDeleted() throws Exception {
		browser.get("mainFrame.do?menu=userList");
		assertTrue(browser.get("mainView.do").contains("<a href=\"groupAdd.do?groupid=OLOCAL\">Add group</a>"));
		browser.post("groupAddDo.do", "domainid", "OLOCAL", "upperid", "OLOCAL", "groupname", "Sales",
				"groupdesc", "sells", "fcode", "", "command", "next");
		// Save and add another: an empty add page under the same upper group
		String page = browser.get("mainView.do");
		assertTrue(page, page.contains("<h2>Add group</h2>") && page.contains("name=\"upperid\" value=\"OLOCAL\""));
		assertTrue(page, page.contains("name=\"groupname\" value=\"\""));
		String sales = id("OLOCAL", "Sales");
		page = browser.get("groupAdd.do?groupid=" + sales);
		assertTrue(page, page.contains("<td>Local users</td>"));
		assertTrue(page, page.contains("<td>Sales</td>"));
		browser.post("groupAddDo.do", "domainid", "OLOCAL", "upperid", sales, "groupname", "East",
				"groupdesc", "", "fcode", "", "org.apache.struts.taglib.html.CANCEL", "Cancel");
		assertNull(id(sales, "East"));
		add(sales, "East", "");
		String east = id(sales, "East");

		page = browser.get("groupEdit.do?groupid=" + east);
		assertTrue(page, page.contains("name=\"groupname\" value=\"East\""));
		browser.post("groupEditDo.do", "groupid", east, "groupname", "West", "groupdesc", "west side", "fcode", "");
		assertEquals("West", admin.getOrganization(east).getName());
		assertEquals("west side", admin.getOrganization(east).getComment());

		browser.post("groupDeleteDo.do", "groupid", east);
		assertNull(id(sales, "West"));
		assertEquals(sales, id("OLOCAL", "Sales"));
	}

	@Test
	public void selectedUsersAreMovedOrAddedToTheGroupChosenInTheTree() throws Exception {
		add("OLOCAL", "Movers", "");
		String movers = id("OLOCAL", "Movers");
		String mover = user("mover");
		browser.get("mainFrame.do?menu=userList");
		assertTrue(browser.get("userList.do?groupid=OLOCAL&page=1").contains("value=\"" + mover + "\""));
		browser.post("userList.do", "useron", mover, "useroff", mover);
		browser.get("mainFrame.do?view=groupChange");
		assertTrue(browser.get("mainView.do").contains("<h2>Change group</h2>"));
		assertTrue(browser.get("groupChange.do?plus=OLOCAL").contains("href=\"groupChange.do?groupid=" + movers + "\""));
		String page = browser.get("groupChange.do?groupid=" + movers);
		assertTrue(page, page.contains("name=\"groupid\" value=\"" + movers + "\""));
		browser.post("groupChangeDo.do", "groupid", movers, "command", "change");
		assertEquals(Set.of(movers), groups(mover));

		browser.get("userList.do?groupid=" + movers + "&page=1");
		browser.post("userList.do", "useron", mover, "useroff", mover);
		browser.get("mainFrame.do?view=groupChange");
		browser.get("groupChange.do?groupid=OLOCAL");
		browser.post("groupChangeDo.do", "groupid", "OLOCAL", "over", "true", "command", "change");
		assertEquals(Set.of(movers, "OLOCAL"), groups(mover));
	}

	@Test
	public void theGroupSelectPopupHandsTheChosenGroupToItsOpener() throws Exception {
		add("OLOCAL", "Picked", "");
		String picked = id("OLOCAL", "Picked");
		browser.get("mainFrame.do?view=userAdd");
		String page = browser.get("mainView.do");
		assertTrue(page, page.contains("open('groupSelect.do?top=&amp;js=setGroup'"));
		page = browser.get("groupSelect.do?top=&js=setGroup");
		assertTrue(page, page.contains("opener['setGroup']('OLOCAL')"));
		page = browser.get("groupSelect.do?plus=OLOCAL&top=&js=setGroup");
		assertTrue(page, page.contains("\"groupSelect.do?groupid=" + picked + "&amp;top=&amp;js=setGroup\">Picked</a>"));
		page = browser.get("groupSelect.do?groupid=" + picked + "&top=&js=setGroup");
		assertTrue(page, page.contains("opener['setGroup']('" + picked + "')"));
	}

	@Test
	public void aSixthLevelUnderTheDomainIsRefused() throws Exception {
		String upper = "OLOCAL";
		for (int level = 1; level <= 5; level++) {
			add(upper, "Level" + level, "");
			upper = id(upper, "Level" + level);
			assertNotNull("level " + level, upper);
		}
		String page = add(upper, "Level6", "");
		assertTrue(page, page.contains("No more group levels can be added under this group."));
		assertNull(id(upper, "Level6"));
	}

	@Test
	public void aNameUnderTheSameUpperGroupIsRefused() throws Exception {
		add("OLOCAL", "Twin", "");
		String twin = id("OLOCAL", "Twin");
		assertTrue(add("OLOCAL", "Twin", "").contains("A group of this name already exists."));
		add(twin, "Twin", "");
		assertNotNull(id(twin, "Twin"));
		add(twin, "Other", "");
		browser.post("groupEditDo.do", "groupid", id(twin, "Other"), "groupname", "Twin", "groupdesc", "", "fcode", "");
		assertTrue(browser.get("mainView.do").contains("A group of this name already exists."));
	}

	@Test
	public void aFeeCodeAlreadyUsedIsRefusedButAGroupKeepsItsOwn() throws Exception {
		add("OLOCAL", "Paying", "GRPFEE1");
		String paying = id("OLOCAL", "Paying");
		String page = add("OLOCAL", "Copying", "GRPFEE1");
		assertTrue(page, page.contains("Fee code is already used."));
		assertNull(id("OLOCAL", "Copying"));

		browser.post("groupEditDo.do", "groupid", paying, "groupname", "Paid", "groupdesc", "", "fcode", "GRPFEE1");
		assertEquals("Paid", admin.getOrganization(paying).getName());
		add("OLOCAL", "Free", "");
		browser.post("groupEditDo.do", "groupid", id("OLOCAL", "Free"), "groupname", "Free", "groupdesc", "", "fcode", "GRPFEE1");
		assertTrue(browser.get("mainView.do").contains("The fee code is already used."));
	}
}
