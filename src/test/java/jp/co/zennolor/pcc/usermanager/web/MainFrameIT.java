/*
 * Drives the web application's main frame through a Browser logged in as LoginIT.ADMIN, and checks
 * the returned HTML by substring with the page itself as the failure message. JUnit makes a new
 * instance, and so a new Browser, for each test, and the @Before login runs first. Within a test
 * the order of requests matters. A mainFrame.do request with a menu or view parameter decides what
 * the following mainView.do, jsp/menu.jsp and information.do requests render.
 */
package jp.co.zennolor.pcc.usermanager.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Menu and views, information, about, help, the application launcher and app select, as the
 * super admin in a browser.
 */
public class MainFrameIT {

	Browser browser = new Browser();

	@Before
	public void login() throws Exception {
		browser.login(LoginIT.ADMIN, "");
	}

	@Test
	public void menuSwitchesTheView() throws Exception {
		String info = browser.get("mainView.do");
		assertTrue(info, info.contains("<h2>User information</h2>"));
		assertTrue(info, info.contains("value=\"" + LoginIT.ADMIN + "\""));
		String menu = browser.get("jsp/menu.jsp");
		// The current menu entry is the one wrapped in bold, so this shows that userInfo is chosen
		// before any menu parameter has been sent.
		assertTrue(menu, menu.contains("<b><a href=\"/userManager/mainFrame.do?menu=userInfo\""));

		String frame = browser.get("mainFrame.do?menu=userList");
		assertTrue(frame, frame.contains("<title>User list</title>"));
		String list = browser.get("mainView.do");
		assertTrue(list, list.contains("<h2>User list</h2>"));
		menu = browser.get("jsp/menu.jsp");
		assertTrue(menu, menu.contains("<b><a href=\"/userManager/mainFrame.do?menu=userList\""));
	}

	@Test
	public void informationShowsTheMessageOfTheView() throws Exception {
		String page = browser.get("information.do");
		assertTrue(page, page.contains("Change your own user information and password."));
		browser.get("mainFrame.do?menu=userList");
		page = browser.get("information.do");
		assertTrue(page, page.contains("Choose a group in the tree to see its users."));
	}

	@Test
	public void aboutAndHelpOpen() throws Exception {
		String about = browser.get("about.do");
		assertTrue(about, about.contains("<h2>User Management</h2>"));
		assertTrue(about, about.contains("Version 1.0"));
		String help = browser.get("help.do?topic=userAdd");
		// This is checked on browser.uri, not on the body: the topic key userAdd given to help.do
		// turns up as a different anchor name in the final help page address.
		assertTrue(browser.uri.toString(), browser.uri.toString().endsWith("/help/en/index_help.htm?topic=ADDX20NEWX20USER"));
		assertTrue(help, help.contains("name=\"ADDX20NEWX20USER\""));
	}

	@Test
	public void launcherListsThisApplicationAndAppSelectGoesToIt() throws Exception {
		String page = browser.get("mainFrame.do?view=application");
		assertTrue(page, page.contains("appUri=%2FuserManager%2FmainFrame.do"));
		assertTrue(page, page.contains("User Management</a>"));
		assertFalse(page, page.contains("<frame"));
		page = browser.get("appSelectDo.do?appUri=%2FuserManager%2FmainFrame.do");
		assertTrue(browser.uri.toString(), browser.uri.getPath().endsWith("/userManager/mainFrame.do"));
		assertTrue(browser.uri.toString(), browser.uri.getQuery().startsWith("sessionid="));
		assertTrue(page, page.contains("<frame name=\"view\""));
	}
}
