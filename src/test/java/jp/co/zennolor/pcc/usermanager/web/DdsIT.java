package jp.co.zennolor.pcc.usermanager.web;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * With the DDS application beside this one, the user import goes through the import status
 * of the DDS plug-in (stand-in), and the user edit through its routing edit and back.
 */
public class DdsIT {

	/** The DDS web application's folder beside target/userManager. */
	static final File DDS = new File(new File(System.getProperty("usermanagement.home")).getParentFile(), "dds");

	Browser browser = new Browser();

	@BeforeClass
	public static void ddsBesideThisApplication() throws Exception {
		File xml = new File(DDS, "WEB-INF/classes/application.xml");
		xml.getParentFile().mkdirs();
		Files.write(xml.toPath(), ("<applications><application><id>DDS</id><url>/dds/</url><key>application.DDS</key>"
				+ "<img></img><version>1.0</version><index>2</index><adminonly>false</adminonly><CDtitle>false</CDtitle>"
				+ "<adminset>false</adminset></application></applications>").getBytes(StandardCharsets.UTF_8));
	}

	@AfterClass
	public static void ddsRemoved() throws Exception {
		new File(DDS, "WEB-INF/classes/application.xml").delete();
		new File(DDS, "WEB-INF/classes").delete();
		new File(DDS, "WEB-INF").delete();
		DDS.delete();
	}

	@Before
	public void login() throws Exception {
		browser.login(LoginIT.ADMIN, "");
	}

	@Test
	public void importGoesThroughTheImportStatus() throws Exception {
		String page = browser.get("userImport.do?groupid=OLOCAL");
		assertTrue(page, page.contains("name=\"REQ_PARAM_USER_BOX_MAIL_FLAG\""));
		page = browser.upload("userImportDo.do", "importfile", "dds.csv", "dds-dan,danpass12,Dan\n".getBytes(StandardCharsets.UTF_8),
				"groupid", "OLOCAL", "fullpath", "dds.csv", "code", "UTF-8", "splitter", ",", "action", CsvFile.REFLESH,
				"REQ_PARAM_USER_MENU_FLAG", "1", "REQ_PARAM_USER_BOX_MAIL_FLAG", "1");
		assertTrue(page, page.contains("<h2>Import status</h2>"));
		page = browser.post("userImportStatusDo.do", "action", "ACTION_USER_IMPORT_MENU_SELECT_DISP");
		assertTrue(page, page.contains("<h2>Import status</h2>"));

		browser.post("userImportDo.do", "action", "doImportWithDdsMenu");
		assertTrue(browser.uri.toString(), browser.uri.getPath().endsWith("/mainFrame.do"));
		new UserManagement(null, "dds-dan", "danpass12").logoff();
	}

	@Test
	public void routingEditReturnsToTheUserEdit() throws Exception {
		UserData user = new UserData();
		user.setAccessID(null);
		user.setUserName("dds-rita");
		user.setPassword("ritapass1");
		UserManagement session = new UserManagement(null, LoginIT.ADMIN, "");
		String id = session.insertUser(user);
		session.addOrganizationRelate(id, "OLOCAL");
		session.logoff();

		String page = browser.get("userEdit.do?userid=" + id);
		assertTrue(page, page.contains("value=\"ACTION_USER_EDIT\""));
		// the routing button posts the form to the page's display action
		page = browser.post("userEdit.do", "action", "ACTION_COMMUNICATION_USER_ROUTING_EDIT", "userid", id, "name", "dds-rita",
				"fullname", "Rita Routed", "groupid", "OLOCAL", "routingBackAction", "ACTION_USER_EDIT");
		assertTrue(page, page.contains("<h2>Routing</h2>"));
		page = browser.post("userRoutingEditDo.do", "action", "ACTION_USER_ROUTING_CHECK");
		assertTrue(page, page.contains("<h2>Edit user</h2>"));
		assertTrue(page, page.contains("value=\"Rita Routed\""));
	}
}
