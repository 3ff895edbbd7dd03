/*
 * Calls the AccountCheck SOAP service over HTTP through its locator and stub, after UserManagement
 * has set up a top organization with one section holding two users, plus a deleted user with its
 * own fee code. The tests run in name order because failed certificate calls lead to DENY for this
 * client, so certificateDeniesAfterThreeFailures has to follow the other certificate calls. Tests
 * that change the certificate setting leave it at type 1.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * P5: the SOAP service AccountCheck in the started web application, called through the locator and
 * its client stub as a client does. Its users are made through the service's client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // certificateDeniesAfterThreeFailures locks 127.0.0.1 out: after certificate
public class AccountCheckIT {

  /**
   * One stub, bound in setUp to the port given by the jetty.port system property, serves all
   * tests.
   */
  static AccountCheck port;

  /** The organization above the user's section: the domain part of DOMAIN\USER. */
  static String top;

  @BeforeClass
  public static void setUp() throws Exception {
    port = new AccountCheckServiceLocator().getAccountCheck(
        new URL("http://127.0.0.1:" + System.getProperty("jetty.port") + "/userManager/services/AccountCheck"));

    UserManagement admin = new UserManagement(null, "Admin", "");
    top = admin.insertOrganization(organization("soap-top"));
    String section = admin.insertOrganization(top, organization("soap-section-one"));
    // soap-user holds fee code FEE-S1 and soap-other an empty one, both in the section; soap-gone
    // is deleted with false, so its record stays, flagged as deleted, and its fee code must still
    // not be found.
    admin.addOrganizationRelate(admin.insertUser(user("soap-user", "FEE-S1")), section);
    admin.addOrganizationRelate(admin.insertUser(user("soap-other", "")), section);
    admin.deleteUser(admin.insertUser(user("soap-gone", "FEE-GONE")), false);
    // The admin session serves only for setup, so it is closed at once.
    admin.logoff();
  }

  static UserData user(String name, String feeCode) {
    UserData user = new UserData();
    user.setAccessID(null);
    user.setUserName(name);
    user.setPassword(name + "-pw");
    user.setFullName("Soap User");
    user.setComment("a client of AccountCheck");
    user.setMailAddress("soap@example.org");
    user.setFeeCode(feeCode);
    return user;
  }

  static OrganizationData organization(String name) {
    OrganizationData org = new OrganizationData();
    org.setAccessID(null);
    org.setName(name);
    return org;
  }

  // S1: the user's section, cut to 12 bytes
  @Test
  public void checkAccountID() throws Exception {
    // The section name soap-section-one is 16 bytes; the reply holds its first 12, soap-section,
    // and 12 as its length.
    AccountInfo info = port.checkAccountID("FEE-S1".getBytes("ASCII"), null, 3);
    assertEquals(AccountCheckImpl.OK, info.getStatus());
    assertEquals(AccountCheckImpl.VERSION, info.getVersionS());
    assertArrayEquals("soap-section".getBytes("ASCII"), info.getUsect_name());
    assertEquals(12, info.getUsect_nlng());

    // An unknown fee code answers the NOTEXIST status instead of throwing.
    assertEquals(AccountCheckImpl.NOTEXIST, port.checkAccountID("FEE-NONE".getBytes("ASCII"), null, 3).getStatus());
  }

  // S2: by fee code, and by DOMAIN\USER
  @Test
  public void certificate() throws Exception {
    port.setCertificateSetting(1, "host", "1.0");
    CertificateStatus status = port.certificate(null, "FEE-S1", "host", "1.0");
    assertEquals(AccountCheckImpl.OK, status.getStatus());
    assertEquals("soap-user", status.getUserid());
    assertEquals("FEE-S1", status.getAccountid());

    port.setCertificateSetting(2, "host", "1.0");
    status = port.certificate(top + "\\soap-user", null, "host", "1.0");
    assertEquals(AccountCheckImpl.OK, status.getStatus());
    assertEquals("soap-user", status.getUserid());
    assertEquals("FEE-S1", status.getAccountid());
  }

  // S3, S4
  @Test
  public void setThenGetCertificateSetting() throws Exception {
    // Each set answers OK and the get reads back the last type written, ending on type 1 as the
    // other tests expect.
    assertEquals(AccountCheckImpl.OK, port.setCertificateSetting(2, "host", "1.0"));
    CertificateSetting setting = port.getCertificateSetting("host", "1.0");
    assertEquals(AccountCheckImpl.OK, setting.getStatus());
    assertEquals(2, setting.getType());

    assertEquals(AccountCheckImpl.OK, port.setCertificateSetting(1, "host", "1.0"));
    assertEquals(1, port.getCertificateSetting("host", "1.0").getType());
  }

  // S5
  @Test
  public void getUserInformation() throws Exception {
    // Both keys given and naming the same user return all of that user's fields.
    UserInformation info = port.getUserInformation(top + "\\soap-user", "FEE-S1", "host", "1.0");
    assertEquals("soap-user", info.getUserid());
    assertEquals("FEE-S1", info.getAccountid());
    assertEquals("Soap User", info.getFullname());
    assertEquals("a client of AccountCheck", info.getComment());
    assertEquals("soap@example.org", info.getMailaddress());

    // An unknown fee code answers an object with null fields, not null itself.
    assertNull(port.getUserInformation(null, "FEE-NONE", "host", "1.0").getUserid());
  }

  @Test
  public void checkAccountIDWithoutOrDeletedAccount() throws Exception {
    // An empty fee code and one held by a deleted user are both NOTEXIST.
    assertEquals(AccountCheckImpl.NOTEXIST, port.checkAccountID(new byte[0], null, 3).getStatus());
    assertEquals(AccountCheckImpl.NOTEXIST, port.checkAccountID("FEE-GONE".getBytes("ASCII"), null, 3).getStatus());
  }

  @Test
  public void certificateDeniesAfterThreeFailures() throws Exception {
    // Three refused calls, two by fee code and one by name, are followed by DENY for a valid user,
    // so the failures count across both types.
    port.setCertificateSetting(1, "host", "1.0");
    assertEquals(AccountCheckImpl.NOTLOGIN, port.certificate(null, "FEE-NONE", "host", "1.0").getStatus());
    assertEquals(AccountCheckImpl.NOTLOGIN, port.certificate(null, "", "host", "1.0").getStatus());
    port.setCertificateSetting(2, "host", "1.0");
    assertEquals(AccountCheckImpl.NOTLOGIN, port.certificate(top + "\\nobody", null, "host", "1.0").getStatus());
    assertEquals(AccountCheckImpl.DENY, port.certificate(top + "\\soap-user", null, "host", "1.0").getStatus());
  }

  @Test
  public void callsWithoutHostOrVersionAreDenied() throws Exception {
    // An empty or null host or version, or type 3, is denied; the setting then answers type 0, and
    // user information answers null fields.
    assertEquals(AccountCheckImpl.DENY, port.certificate(null, "FEE-S1", "", "1.0").getStatus());
    assertEquals(AccountCheckImpl.DENY, port.setCertificateSetting(1, "host", null));
    assertEquals(AccountCheckImpl.DENY, port.setCertificateSetting(3, "host", "1.0"));
    CertificateSetting setting = port.getCertificateSetting(null, "1.0");
    assertEquals(AccountCheckImpl.DENY, setting.getStatus());
    assertEquals(0, setting.getType());
    assertNull(port.getUserInformation(null, "FEE-S1", "host", "").getUserid());
  }

  // a user name without domain is looked for in every organization; both keys must name one user
  @Test
  public void getUserInformationByNameAndByBothKeys() throws Exception {
    // With a null fee code, the name alone finds soap-user's fee code.
    assertEquals("FEE-S1", port.getUserInformation("soap-user", null, "host", "1.0").getAccountid());
    // soap-other with soap-user's fee code names two different users, so no user comes back.
    assertNull(port.getUserInformation(top + "\\soap-other", "FEE-S1", "host", "1.0").getUserid());
  }

  // the setting is kept in the comment of the group GCERTTYPE
  @Test
  public void certificateSettingUnreadableAnswersNetError() throws Exception {
    port.setCertificateSetting(1, "host", "1.0");
    UserManagement admin = new UserManagement(null, "Admin", "");
    GroupData group = admin.getGroup("GCERTTYPE");
    // Text that is not a setting in the group's comment makes the setting unreadable.
    group.setComment("fee code");
    admin.setGroup(group);
    admin.logoff();
    CertificateSetting setting = port.getCertificateSetting("host", "1.0");
    // Both the get and certificate answer NETERROR, and the setting's type is 0.
    assertEquals(AccountCheckImpl.NETERROR, setting.getStatus());
    assertEquals(0, setting.getType());
    assertEquals(AccountCheckImpl.NETERROR, port.certificate(null, "FEE-S1", "host", "1.0").getStatus());
    // Setting type 1 again writes a readable setting back into the group's comment for later
    // calls.
    port.setCertificateSetting(1, "host", "1.0");
  }
}
