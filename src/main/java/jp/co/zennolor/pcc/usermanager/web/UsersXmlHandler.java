/*
 * Reads and writes the user XML shown above. read parses a stream with this class as SAX handler,
 * which gathers each user element into a seven-slot row in CSV column order: the six fields, then
 * its group IDs joined by CsvFile.ADMINSPLIT. checkInput turns the rows into UserData and
 * validates them through XmlCheck, while input hands the same rows to CsvFile.inputUser, so both
 * reuse the CSV import logic. output writes the organization's users with a StAX writer.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.util.UserEntry;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Exports and imports an organization's users as XML, the fields of the CSV file (CsvFile):
 * <pre>
 * &lt;users&gt;
 *   &lt;user&gt;
 *     &lt;username/&gt;&lt;password/&gt;&lt;fullname/&gt;&lt;comment/&gt;&lt;feecode/&gt;&lt;mailaddress/&gt;
 *     &lt;group&gt;UM&lt;/group&gt; (one a group ID)
 *   &lt;/user&gt;
 * &lt;/users&gt;
 * </pre>
 * A field left out reads as empty. Users are numbered from 1 in the errors.
 */
public class UsersXmlHandler extends DefaultHandler {

  private static final String USER = "user";
  private static final String GROUP = "group";
  /** The fields of a user, in the order of the CSV columns. */
  private static final String[] FIELDS = {"username", "password", "fullname", "comment", "feecode", "mailaddress"};

  /** The users read, each as its CSV columns (the groups joined by ":"). */
  private ArrayList users = new ArrayList();
  /**
   * Row of the user element being read; null outside a user element, which makes endElement ignore
   * field elements there.
   */
  private String[] user;
  /**
   * Group IDs of the current user, in document order.
   */
  private ArrayList groups;
  /**
   * Text gathered since the last start tag.
   */
  private String text;

  public static XmlCheck checkInput(InputStream in, UserManagement usersession, String groupid, String action, Locale locale) throws Exception{
    ArrayList users = read(in);
    XmlCheck checked = new XmlCheck(in, usersession, groupid, action, locale);
    for(int i = 0; i < users.size(); i++){
      String[] line = (String[])users.get(i);
      UserData user = new UserData();
      user.setUserName(line[0]);
      user.setPassword(line[1]);
      user.setFullName(line[2]);
      user.setComment(line[3]);
      user.setFeeCode(line[4]);
      user.setMailAddress(line[5]);
      // Slot 6 holds the joined group IDs; a user without a group element has "" there, and split
      // gives one empty ID rather than none.
      checked.checkUser(user, line[6].split(CsvFile.ADMINSPLIT), i + 1);
      // As CsvCheck: the rest is not checked once the user count is passed.
      if(!checked.checkUserNumInGroup()){
        break;
      }
    }
    checked.clearExtra();
    return checked;
  }

  /**
   * Parses the stream anew, so it must be positioned at the start of the document; rows for which
   * inputUser returns null are dropped.
   */
  public static Vector input(InputStream in, UserManagement usersession, String groupid, String action, XmlCheck checked) throws Exception{
    ArrayList users = read(in);
    Vector entryList = new Vector();
    // One ApplicationBean is shared by all rows of the import.
    ApplicationBean appbean = new ApplicationBean();
    for(int i = 0; i < users.size(); i++){
      UserEntry oUserEntry = CsvFile.inputUser((String[])users.get(i), usersession, groupid, action, checked, appbean);
      if(oUserEntry != null){
        entryList.add(oUserEntry);
      }
    }
    return entryList;
  }

  /**
   * Writes the users of groupid as CsvFile.outputCsv does (empty passwords, the groups of
   * applications with admin groups), in UTF-8.
   */
  public static void output(OutputStream out, UserManagement usersession, String groupid) throws Exception{
    ApplicationBean appbean = new ApplicationBean();
    UserData[] userso = usersession.getOrganizationUserList(groupid,0,-1,100000,false);

    XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
    xml.writeStartDocument("UTF-8", "1.0");
    xml.writeStartElement("users");
    for(int i = 0; i < userso.length; i++){
      // The password is always written empty, and the username goes through
      // DisplayUserData.shortName.
      String[] values = {DisplayUserData.shortName(userso[i].getUserName()), "", userso[i].getFullName(),
          userso[i].getComment(), userso[i].getFeeCode(), userso[i].getMailAddress()};
      xml.writeStartElement(USER);
      for(int j = 0; j < FIELDS.length; j++){
        xml.writeStartElement(FIELDS[j]);
        // Null values become empty elements, so every field element is present and reads back as
        // "".
        xml.writeCharacters(values[j] == null ? "" : values[j]);
        xml.writeEndElement();
      }
      GroupData groups[] = usersession.getUserGroupList(userso[i].getAccessID(),0,-1,100300);
      String[] groupIds = DisplayUserData.getGroupIdList(groups);
      for(int j = 0; j < groupIds.length; j++){
        // Only group IDs for which existsAdminset is true are written, so other memberships are
        // not exported.
        if(appbean.existsAdminset(groupIds[j])){
          xml.writeStartElement(GROUP);
          xml.writeCharacters(groupIds[j]);
          xml.writeEndElement();
        }
      }
      xml.writeEndElement();
    }
    xml.writeEndElement();
    xml.writeEndDocument();
    // Closing the writer flushes it but leaves out open; the caller still owns the stream.
    xml.close();
  }

  private static ArrayList read(InputStream in) throws Exception{
    UsersXmlHandler handler = new UsersXmlHandler();
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Rejects any DOCTYPE, so no DTD or external entity is loaded; a parser that does not know
    // this feature fails here.
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    factory.newSAXParser().parse(in, handler);
    return handler.users;
  }

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts){
    if(qName.equals(USER)){
      // Every slot starts as "", so a field left out reads as empty.
      user = new String[] {"", "", "", "", "", "", ""};
      groups = new ArrayList();
    }
    // Reset at every start tag, so a field's text excludes whatever came before it; it is never
    // trimmed, so "<username> a </username>" gives " a ".
    text = "";
  }

  public void endElement(String namespaceURI, String localName, String qName){
    if(user == null){
      return;
    }
    if(qName.equals(USER)){
      // Groups UM and G2 are stored as UM and G2 joined by ADMINSPLIT; with no group the slot is
      // "".
      user[FIELDS.length] = String.join(CsvFile.ADMINSPLIT, groups);
      users.add(user);
      // Clearing user makes any element between this user and the next one ignored.
      user = null;
    }else if(qName.equals(GROUP)){
      // An empty group element adds "" as an ID.
      groups.add(text);
    }else{
      for(int i = 0; i < FIELDS.length; i++){
        if(qName.equals(FIELDS[i])){
          // A repeated field keeps the last text, and other element names are ignored; matching
          // uses qName, so prefixed names do not match.
          user[i] = text;
        }
      }
    }
  }

  public void characters(char[] ch, int start, int length){
    // A parser may deliver one element's text in several chunks, so the chunks are appended.
    text = text + new String(ch, start, length);
  }
}
