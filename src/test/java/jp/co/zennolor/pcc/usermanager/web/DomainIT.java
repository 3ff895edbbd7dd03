package jp.co.zennolor.pcc.usermanager.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.JNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The domain EXAMPLE of the OS-domain stand-in added on the domain add page, refreshed after a
 * user joins it in the stand-in's UserManagementConf/OSDomain.properties, and deleted on the group
 * edit page, as the super admin in a browser. The service's client reads the accounts back.
 */
public class DomainIT {

	static final Path DOMAINFILE = Paths.get(JNI.DOMAINFILENAME);

	Browser browser = new Browser();
	UserManagement admin;
	String original;

	@Before
	public void login() throws Exception {
		original = Files.readString(DOMAINFILE);
		admin = new UserManagement(null, LoginIT.ADMIN, "");
		browser.login(LoginIT.ADMIN, "");
		deleteDomain();
	}

	@After
	public void restore() throws Exception {
		Files.writeString(DOMAINFILE, original);
		deleteDomain();
		admin.logoff();
	}

	/** The top group of the domain EXAMPLE, or null. */
	String example() throws Exception {
		for (OrganizationData o : admin.getOrganizationList(null, 0, -1, 0)) {
			if ("EXAMPLE".equals(o.getName())) return o.getAccessID();
		}
		return null;
	}

	/** Deletes the domain EXAMPLE, as another test may have left it, on its group edit page. */
	void deleteDomain() throws Exception {
		for (String id; (id = example()) != null;) {
			assertTrue(browser.get("groupEdit.do?groupid=" + id).contains("<td>EXAMPLE</td>"));
			browser.post("groupDeleteDo.do", "groupid", id);
		}
	}

	void await(String org, String... users) throws Exception {
		List<String> names = new ArrayList<String>();
		for (long end = System.currentTimeMillis() + 30000; !names.equals(List.of(users)); Thread.sleep(200)) {
			if (System.currentTimeMillis() > end) fail(names + " in 30 s");
			names.clear();
			for (UserData u : admin.getOrganizationUserList(org, 0, -1, 0, false)) names.add(u.getUserName());
			names.sort(null);
		}
	}

	@Test
	public void aDomainIsAddedRefreshedAndDeleted() throws Exception {
		browser.get("mainFrame.do?menu=userList");
		assertTrue(browser.get("mainView.do").contains("mainFrame.do?view=domainAdd\" target=\"_top\">Add domain</a>"));
		String page = browser.get("domainAdd.do");
		assertTrue(page, page.contains("<option>EXAMPLE</option>"));
		browser.post("domainAddDo.do", "name", "EXAMPLE", "fcode", "", "command", "regist");
		String example = example();
		await(example, "EXAMPLE\\alice", "EXAMPLE\\bob");

		browser.post("domainAddDo.do", "name", "EXAMPLE", "fcode", "", "command", "next");
		assertTrue(browser.get("mainView.do").contains("A group of this name already exists."));
		assertEquals(example, example());

		page = browser.get("userList.do?groupid=" + example + "&page=1");
		assertTrue(page, page.contains("domainRefleshDo.do?domain=EXAMPLE\" target=\"_top\">Refresh</a>"));
		Files.writeString(DOMAINFILE, original.replace("Users=EXAMPLE\\\\bob", "Users=EXAMPLE\\\\carol,EXAMPLE\\\\bob"));
		page = browser.post("domainRefleshDo.do", "domain", "EXAMPLE");
		assertTrue(page, page.contains("<frame name=\"view\""));
		await(example, "EXAMPLE\\alice", "EXAMPLE\\bob", "EXAMPLE\\carol");

		deleteDomain();
		assertNull(example());
		assertFalse(admin.isUserName(null, "EXAMPLE\\bob"));
	}
}
