/*
 * Round-trips a group's users through the import and export pages, with a Browser logged in as
 * LoginIT.ADMIN. Each test gets a new group under OLOCAL, made through a service session that is
 * closed at once, so exports list only what that test imported. importFile uploads as the import
 * page would and then reads mainView.do for the outcome. export returns the exported file straight
 * from the post's answer, and the tests compare or edit that text before importing it back.
 */
package jp.co.zennolor.pcc.usermanager.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.junit.Before;
import org.junit.Test;

/**
 * A group's users exported to CSV and XML, changed and imported back with each
 * action for existing users, and a file with a bad line, as the super admin in a browser.
 */
public class UserImportExportIT {

	/** The group under OLOCAL that a test imports into and exports, one a test. */
	String group;

	/**
	 * Static, so names run impexp1, impexp2 and so on across tests. It also gives the current
	 * group's name as shown on the import and export pages.
	 */
	static int groups;

	Browser browser = new Browser();

	@Before
	public void groupAndLogin() throws Exception {
		UserManagement session = new UserManagement(null, LoginIT.ADMIN, "");
		OrganizationData org = new OrganizationData();
		org.setAccessID(null);
		org.setName("impexp" + ++groups);
		org.setComment("");
		org.setFeeCode("");
		group = session.insertOrganization("OLOCAL", org);
		session.logoff();
		browser.login(LoginIT.ADMIN, "");
	}

	/** Imports a file as the import page sends it and returns the view shown after it. */
	String importFile(String name, String content, String splitter, String action) throws Exception {
		// fullpath imitates the masked path a browser reports for a chosen file. code names the
		// file's charset, and splitter the CSV field separator.
		browser.upload("userImportDo.do", "importfile", name, content.getBytes(StandardCharsets.UTF_8), "groupid", group,
				"fullpath", "C:\\fakepath\\" + name, "code", "UTF-8", "splitter", splitter, "action", action);
		return browser.get("mainView.do");
	}

	String export(String filetype, String splitter) throws Exception {
		// userall is sent empty. The answer to this post is the exported file itself, not a view.
		return browser.post("userExportDo.do", "groupid", group, "code", "UTF-8", "filetype", filetype, "splitter", splitter, "userall", "");
	}

	@Test
	public void theUserListOffersImportAndExportOfTheChosenGroup() throws Exception {
		browser.get("mainFrame.do?menu=userList");
		String page = browser.get("userList.do?groupid=" + group + "&page=1");
		assertTrue(page, page.contains("<a href=\"userImport.do?groupid=" + group + "\">Import users</a>"));
		assertTrue(page, page.contains("<a href=\"userExport.do?groupid=" + group + "\">Export users</a>"));
		page = browser.get("userImport.do?groupid=" + group);
		assertTrue(page, page.contains("name=\"groupid\" value=\"" + group + "\"") && page.contains("<td>impexp" + groups + "</td>"));
		page = browser.get("userExport.do?groupid=" + group);
		assertTrue(page, page.contains("name=\"groupid\" value=\"" + group + "\"") && page.contains("<td>impexp" + groups + "</td>"));
	}

	@Test
	public void csvExportedImportsBackChanged() throws Exception {
		String page = importFile("users.csv", "imp-alice,alicepass1,Alice,first,A100,alice@example.com,UM\n"
				+ "imp-bob,bobpass12,Bob,,,,\n", ",", CsvFile.REFLESH);
		// done: back to the main frame's view, not to the import page with its errors
		assertFalse(page, page.contains("<h2>Import users</h2>"));
		// Every exported field is quoted and separated by the splitter asked for, and the password
		// column is left empty. \r is dropped so that the line ending doesn't matter.
		String csv = export("csv", ";");
		assertEquals("\"imp-alice\";\"\";\"Alice\";\"first\";\"A100\";\"alice@example.com\";\"UM\"\n"
				+ "\"imp-bob\";\"\";\"Bob\";\"\";\"\";\"\";\"\"\n", csv.replace("\r", ""));

		importFile("users.csv", csv.replace("Alice", "Alice Changed"), ";", CsvFile.REFLESH);
		assertTrue(export("csv", ",").contains("\"imp-alice\",\"\",\"Alice Changed\""));
		// the empty password of the file kept the stored one
		new UserManagement(null, "imp-alice", "alicepass1").logoff();
	}

	@Test
	public void xmlExportedImportsBackWithEachAction() throws Exception {
		importFile("users.csv", "imp-xena,xenapass1,Xena,,,,\n", ",", CsvFile.REFLESH);
		String xml = export("xml", ",");
		assertTrue(xml, xml.contains("<user><username>imp-xena</username><password></password><fullname>Xena</fullname>"));
		// a file saved with a byte order mark, a changed user and a new one
		String changed = "\uFEFF" + xml.replace("Xena</fullname>", "Xena Changed</fullname>").replace("</users>",
				"<user><username>imp-yann</username><password>yannpass1</password></user></users>");

		// ERROR reports the existing user and imports nothing, not even the new user in the same
		// file.
		String page = importFile("users.xml", changed, ",", CsvFile.ERROR);
		assertTrue(page, page.contains(": the user already exists."));
		assertFalse(export("xml", ",").contains("imp-yann"));

		// IGNORE adds the new user but leaves the existing user's full name as it was.
		importFile("users.xml", changed, ",", CsvFile.IGNORE);
		xml = export("xml", ",");
		assertTrue(xml, xml.contains("<username>imp-yann</username>"));
		assertTrue(xml, xml.contains("<fullname>Xena</fullname>"));

		// REFLESH updates the existing user.
		importFile("users.xml", changed, ",", CsvFile.REFLESH);
		assertTrue(export("xml", ",").contains("<fullname>Xena Changed</fullname>"));
	}

	@Test
	public void largeXmlFileImports() throws Exception {
		// over the 256 KB that the upload keeps in memory, without a byte order mark
		importFile("large.xml", "<users><user><username>imp-lars</username><password>larspass1</password></user>"
				+ " ".repeat(300000) + "</users>", ",", CsvFile.REFLESH);
		assertTrue(export("xml", ",").contains("<username>imp-lars</username>"));
	}

	@Test
	public void badLineIsShownAndNothingImported() throws Exception {
		String page = importFile("bad.csv", "imp-carl,carlpass1,Carl,,,carl@example.com,\n"
				+ "imp-dora,dorapass1,Dora,,,dora@@example,\n", ",", CsvFile.REFLESH);
		// Lines are counted from 1, so this is the second line. The first line, which is valid, is
		// not imported either.
		assertTrue(page, page.contains("<li>Line 2: Mail address is not a valid mail address."));
		assertTrue(page, page.contains("<h2>Import users</h2>"));
		// the page shown with the errors imports into the same group again
		assertTrue(page, page.contains("name=\"groupid\" value=\"" + group + "\""));
		assertFalse(export("csv", ",").contains("imp-carl"));
	}
}
