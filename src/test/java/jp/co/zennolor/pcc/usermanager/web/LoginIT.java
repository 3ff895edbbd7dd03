package jp.co.zennolor.pcc.usermanager.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Login, lockout, forced password change, single sign-on and logout, through the started web
 * application as a browser uses it. Users are made through the service's client.
 */
public class LoginIT {

	/** The super admin that the service makes at its start, without a password. */
	static final String ADMIN = "Admin";

	/** Makes a user through the service's client. */
	static String user(String name, String password) throws Exception {
		UserManagement session = new UserManagement(null, ADMIN, "");
		UserData user = new UserData();
		user.setAccessID(null);
		user.setUserName(name);
		user.setPassword(password);
		user.setFullName(name);
		session.insertUser(user);
		session.logoff();
		return name;
	}

	/** The domain EXAMPLE of the OS-domain stand-in, as domain add makes it. */
	@BeforeClass
	public static void domain() throws Exception {
		UserManagement session = new UserManagement(null, ADMIN, "");
		OrganizationData domain = new OrganizationData();
		domain.setAccessID(null);
		domain.setName("EXAMPLE");
		domain.setComment("");
		domain.setFeeCode("");
		session.addAuthDomain("EXAMPLE", session.insertOrganization(null, domain));
		session.logoff();
	}

	@Test
	public void loginPageListsTheDomains() throws Exception {
		String page = new Browser().get("");
		assertTrue(page, page.contains("loginDo.do"));
		assertTrue(page, page.contains(">EXAMPLE</option>"));
		assertTrue(page, page.contains("<p>User Management </p>"));
	}

	@Test
	public void domainUserLogsInThroughItsDomain() throws Exception {
		Browser browser = new Browser();
		browser.get("login.do");
		String page = browser.post("loginDo.do", "domain", "EXAMPLE", "username", "bob", "password", "bob-pw");
		assertTrue(browser.uri.toString(), browser.uri.getPath().contains("/mainFrame.do"));
		page = browser.get("mainView.do");
		assertTrue(page, page.contains("value=\"EXAMPLE\\bob\""));
	}

	@Test
	public void threeWrongPasswordsLockTheNextTry() throws Exception {
		String name = user("lock", "rightpass1");
		Browser browser = new Browser();
		for (int i = 0; i < 3; i++) {
			String page = browser.login(name, "wrongpass1");
			assertTrue(page, page.contains("class=\"errors\""));
			assertFalse(page, page.contains("locked"));
		}
		String page = browser.login(name, "rightpass1");
		assertTrue(page, page.contains("This user is locked"));
		assertTrue(browser.uri.getPath(), browser.uri.getPath().endsWith("/loginDo.do"));
	}

	@Test
	public void superAdminReachesTheMainFrame() throws Exception {
		Browser browser = new Browser();
		String page = browser.login(ADMIN, "");
		assertTrue(browser.uri.toString(), browser.uri.getPath().endsWith("/mainFrame.do"));
		assertTrue(page, page.contains("<frame name=\"view\""));
		page = browser.get("jsp/menu.jsp");
		assertTrue(page, page.contains("mainFrame.do?menu=userList"));
		assertTrue(page, page.contains("mainFrame.do?menu=userInfo"));
	}

	@Test
	public void shortPasswordIsSentToChangeIt() throws Exception {
		Browser browser = new Browser();
		String page = browser.login(user("short", "abc12"), "abc12");
		assertTrue(browser.uri.toString(), browser.uri.toString().endsWith("/mainFrame.do?menu=userInfo"));
		assertTrue(page, page.contains("<title>User information</title>"));
		page = browser.get("mainView.do");
		assertTrue(page, page.contains("Password needs at least 8 characters."));
		assertTrue(page, page.contains("action=\"/userManager/userInfoDo.do"));
	}

	@Test
	public void sessionIdLogsIn() throws Exception {
		String name = user("sso", "ssopass12");
		UserManagement session = new UserManagement(null, name, "ssopass12");
		Browser browser = new Browser();
		String page = browser.get("loginDo.do?sessionid=" + session.getSessionID());
		assertTrue(browser.uri.toString(), browser.uri.getPath().contains("/mainFrame.do"));
		assertTrue(page, page.contains("<frame name=\"view\""));
		page = browser.get("mainView.do");
		assertTrue(page, page.contains("value=\"" + name + "\""));
	}

	@Test
	public void logoutGoesToTheLoginAndSoDoesTheNextPage() throws Exception {
		Browser browser = new Browser();
		browser.login(ADMIN, "");
		String page = browser.get("logout.do");
		assertTrue(browser.uri.getPath(), browser.uri.getPath().endsWith("/login.do"));
		assertTrue(page, page.contains("loginDo.do"));
		page = browser.get("mainFrame.do");
		assertTrue(page, page.contains("loginDo.do"));
		assertFalse(page, page.contains("<frame"));
	}

	@Test
	public void emptyUserNameIsRefused() throws Exception {
		Browser browser = new Browser();
		String page = browser.login("", "whatever1");
		assertTrue(page, page.contains("class=\"errors\""));
		assertTrue(page, page.contains("loginDo.do"));
	}

	@Test
	public void aPageAfterTheServiceSessionIsGoneIsTheLogin() throws Exception {
		Browser browser = new Browser();
		browser.login(ADMIN, "");
		browser.get("appSelectDo.do?appUri=%2FuserManager%2FmainFrame.do");
		String sessionid = browser.uri.getQuery().substring("sessionid=".length());
		new UserManagement(null, sessionid).logoff();
		browser.get("mainFrame.do?menu=userInfo");
		String page = browser.get("mainView.do");
		assertTrue(page, page.contains("The user management service refused the request."));
		assertTrue(page, page.contains("loginDo.do"));
	}
}
