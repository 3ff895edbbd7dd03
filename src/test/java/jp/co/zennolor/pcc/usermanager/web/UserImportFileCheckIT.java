/*
 * Runs the import file checks directly, without the web layer, against the users the service
 * holds, and compares the errors they collect. One admin session and one existing user are made
 * once for the class and shared by all tests. errors turns each ActionError into its message key
 * with the line it names. This lets a whole list be compared with assertEquals, in the order the
 * check reports the errors.
 */
package jp.co.zennolor.pcc.usermanager.web;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

import org.apache.struts.action.ActionError;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The checks of an import file (CsvCheck, XmlCheck through UsersXmlHandler) as UserImportDoAction
 * runs them, on the service's users: each error with the line it names.
 */
public class UserImportFileCheckIT {

	static UserManagement session;

	/** An existing user in OLOCAL with fee code E100. */
	@BeforeClass
	public static void existingUser() throws Exception {
		// Only the creation of the instance matters here; the returned value is not kept.
		GeneralDefinition.getInstance();
		session = new UserManagement(null, LoginIT.ADMIN, "");
		UserData user = new UserData();
		user.setAccessID(null);
		user.setUserName("chk-erin");
		user.setPassword("erinpass1");
		user.setFeeCode("E100");
		session.addOrganizationRelate(session.insertUser(user), "OLOCAL");
	}

	@AfterClass
	public static void logoff() throws Exception {
		session.logoff();
	}

	static InputStream file(String content) {
		return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
	}

	static List<String> csvErrors(String csv, String action) throws Exception {
		return errors(new CsvCheck(file(csv), session, "OLOCAL", "UTF-8", ",", action, Locale.ENGLISH));
	}

	/** Each error as key@line. */
	static List<String> errors(UserImportFileCheck check) {
		List<String> ret = new ArrayList<>();
		for (Iterator it = check.getError().get(); it.hasNext();) {
			ActionError error = (ActionError) it.next();
			Object[] values = error.getValues();
			// With one value, that value is the line; with more, the line is the second value. An
			// error without values, such as error.csv.short, stays a bare key.
			ret.add(error.getKey() + (values == null ? "" : "@" + values[values.length == 1 ? 0 : 1]));
		}
		return ret;
	}

	@Test
	public void fieldsAreCheckedOnTheirLine() throws Exception {
		assertEquals(Arrays.asList("error.csv.maxlength@1", "error.csv.invalid@2", "error.csv.short"),
				csvErrors("chk-name-of-thirty-two-characters,password1\n"
						+ "chk-fred,password1,Fred,,F-100\n"
						+ "chk-hugo\n", CsvFile.IGNORE));
	}

	@Test
	public void existingUsersFollowTheAction() throws Exception {
		// an existing user may leave the password empty (the stored one stays), a new one may not
		String csv = "chk-erin,,Erin,,E100\nchk-ivan,,Ivan,,E100\n";
		assertEquals(Arrays.asList("error.csv.useridexists@1", "error.csv.required@2", "error.csv.accountidduplex@2"),
				csvErrors(csv, CsvFile.ERROR));
		assertEquals(Arrays.asList("error.csv.required@2", "error.csv.accountidduplex@2"), csvErrors(csv, CsvFile.IGNORE));
		// the fee code of a user who is not in the file
		assertEquals(Arrays.asList("error.csv.accountidexists@1"), csvErrors("chk-ivan,ivanpass1,,,e100\n", CsvFile.IGNORE));
	}

	@Test
	public void ownUserManagementCannotBeTakenAway() throws Exception {
		// Under REFLESH, an empty last field would take the user management box away from Admin,
		// which is refused; with UM the line passes.
		assertEquals("error.deleteMyAdmin@1", csvErrors("Admin,,,,,,\n", CsvFile.REFLESH).get(0));
		assertEquals(Arrays.asList(), csvErrors("Admin,,,,,,UM\n", CsvFile.REFLESH));
	}

	@Test
	public void xmlUsersAreCheckedAsLines() throws Exception {
		String xml = "<users><user><username>chk-jack</username><password>password1</password><mailaddress>jack@</mailaddress></user>"
				+ "<user><username>CHK-JACK</username><feecode>J-1</feecode></user></users>";
		assertEquals(Arrays.asList("error.csv.email@1", "error.csv.useridduplex@2", "error.csv.required@2", "error.csv.invalid@2"),
				errors(UsersXmlHandler.checkInput(file(xml), session, "OLOCAL", CsvFile.IGNORE, Locale.ENGLISH)));
	}
}
