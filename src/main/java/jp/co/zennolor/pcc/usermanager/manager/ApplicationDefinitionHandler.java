/*
 * SAX handler that gathers application definitions from application.xml files into a sorted set
 * and answers lookups over them. readFile() lists the base directory's parent and parses each
 * entry's WEB-INF/classes/application.xml through ConfigFile.parse. The callbacks fill scratch
 * fields and build one Application per application element. The queries and admin-group methods
 * read only the collected set, so they see nothing until a file has been parsed. An application's
 * admin group is the user-management group whose access ID is "G" plus the application id, and
 * isAdmin uses membership in that group to decide whether an adminonly application is visible.
 */
package jp.co.zennolor.pcc.usermanager.manager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.zennolor.pcc.jbwa.etc.TypeFilter;
import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.xml.ConfigFile;
import jp.co.zennolor.pcc.usermanager.web.Application;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ApplicationDefinitionHandler extends DefaultHandler {

    public static final String APPFILENAME = "application.xml";

    /**
     * Scratch values for the application element being parsed; startElement resets them at each
     * application start, and endElement copies them into a new Application.
     */
    private String tmpid;
    private String tmpurl;
    private String tmpkey;
    private String tmpimg;
    private String tmpversion;
    private int tmpindex;
    private boolean tmpadminonly;
    private boolean tmpcdtitle;
    private boolean tmpadminset;
    /**
     * Raw TreeSet ordered by Application's natural ordering; an entry that compares equal to one
     * already held is not added.
     */
    private TreeSet defs = new TreeSet();

    private static final String APPLICATION = "application";
    private static final String ID ="id";
    private static final String URL="url";
    private static final String KEY="key";
    private static final String IMG="img";
    private static final String VERSION="version";
    private static final String INDEX="index";
    private static final String ADMINONLY="adminonly";
    private static final String CDTITLE="CDtitle";
    private static final String ADMINSET="adminset";

    /**
     * File currently being parsed by readFile(); endElement stores it in each Application it
     * builds.
     */
    private File xmlfile;
    /**
     * Text of the current element; it is emptied at every element start and extended by
     * characters().
     */
    private String text;

    public void readFile() 
            throws SAXException, ParserConfigurationException, IOException{
        // The base directory's parent holds the entries searched for application.xml.
        File webapp=GeneralDefinition.getBaseDir().getParentFile();

        File[] apps=webapp.listFiles(new TypeFilter(true,false));
        for(int i=0;i<apps.length;i++){
            // xmlfile is set before parsing so that the Applications built from this file record
            // it.
            xmlfile=new File(apps[i],"WEB-INF/classes/"+APPFILENAME);
            if(xmlfile.exists()){
                readFile(xmlfile);
            }
        }
    }

    /**
     * Parses one file with this handler. It does not set xmlfile, so Applications built here carry
     * the file last set by readFile(), or null if readFile() never set one.
     */
    public void readFile(File file)
            throws SAXException, ParserConfigurationException,IOException{
        ConfigFile.parse(file, this);
    }

    public void startElement(String namespaceURI,
            String localName, 
            String qName, 
            Attributes atts) 
            throws SAXException {

        // Defaults for an application that lacks a child element: id, url, key and img are null,
        // version is empty, index is 0, adminonly and CDtitle are false, and adminset is true.
        if(qName.equals(APPLICATION)){
            tmpid=null;
            tmpurl=null;
            tmpkey=null;
            tmpimg=null;
            tmpversion="";
            tmpindex=0;
            tmpadminonly=false;
            tmpcdtitle=false;
            tmpadminset=true;

        }
        // Because the text is emptied at every start tag, endElement sees only the text gathered
        // since the most recent element start.
        text="";
    }
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {

        // Elements are matched by qName and case-sensitively, so "CDtitle" must be spelled exactly
        // that way.
        if (qName.equals(APPLICATION)){
            defs.add(new Application(
                    tmpid,
                    tmpkey,
                    tmpimg,
                    tmpurl,
                    tmpversion,
                    tmpindex,
                    tmpadminonly,
                    tmpcdtitle,
                    tmpadminset,
                    xmlfile));
        }else if(qName.equals(ID)){
            tmpid=text;
        }else if(qName.equals(URL)){
            tmpurl=text;
        }else if(qName.equals(KEY)){
            tmpkey=text;
        }else if(qName.equals(IMG)){
            tmpimg=text;
        }else if(qName.equals(VERSION)){
            tmpversion=text;
        }else if(qName.equals(INDEX)){
            // A non-numeric index, including one with spaces such as " 3 ", makes parseInt throw
            // NumberFormatException and ends the parse.
            tmpindex=Integer.parseInt(text);
        }else if(qName.equals(ADMINONLY)){
            // Only the text "true" in any letter case counts; "yes", "1", or " true " with spaces
            // all give false.
            tmpadminonly="true".equalsIgnoreCase(text);
        }else if(qName.equals(CDTITLE)){
            tmpcdtitle="true".equalsIgnoreCase(text);

        }else if(qName.equals(ADMINSET)){
            tmpadminset="true".equalsIgnoreCase(text);
        }
    }
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // SAX may deliver one element's text over several calls, so the chunks are concatenated.
        text=text+new String(ch,start,length);
    }


    /**
     * Returns every collected definition, unfiltered, in the set's sort order.
     */
    public Application[] getApplications(){
        Application[] ret=new Application[defs.size()];
        defs.toArray(ret);
        return ret;
    }
    
    /**
     * Linear scan that returns the first definition whose id equals the argument, or null when
     * none matches.
     */
    public Application getApplication(String id){

        Iterator it=defs.iterator();
        while(it.hasNext()){
            Application current=(Application)it.next();
            if(current.getId().equals(id)){
                return current;
            }
        }

        return null;
    }

    /**
     * With no session the result is empty. Otherwise every definition that is not adminonly is
     * kept, and adminonly ones are kept only when isAdmin is true; each such check queries the
     * user's groups again.
     */
    public Application[] getApplications(UserManagement usersession)
            throws Exception{
        
        if (usersession == null) {
            return new Application[0];
        }

        ArrayList userarray=new ArrayList();
        Iterator it=defs.iterator();
        while(it.hasNext()){

            Application current=(Application)it.next();
            if(current.getAdminonly()){
                if(isAdmin(usersession,current.getId())){
                    userarray.add(current);
                }
            }else{
                userarray.add(current);
            }
        }
        
        Application[] ret=new Application[userarray.size()];
        userarray.toArray(ret);
        return ret;
    }

    /**
     * Creates each missing admin group. For id "abc" it looks up "Gabc" and, if getGroup throws,
     * inserts a group with access ID "Gabc" and name "abc".
     */
    public void makeAdmingroup (UserManagement usersession) throws Exception{

        Iterator it=defs.iterator();
        while(it.hasNext()){

            Application current=(Application)it.next();

            // admin group of an application is "G" + application id
            String id="G"+current.getId();
            // Any exception from getGroup, not only one for a missing group, leads to the insert.
            try {
                usersession.getGroup(id);
            } catch (Exception e) {
                GroupData ingroup=new GroupData();
                ingroup.setAccessID(id);
                ingroup.setGroupName(current.getId());
                usersession.insertGroup(ingroup);
            }
        }
    }

    /**
     * Adds the user to every application's admin group; a failure for one application is ignored
     * and the loop moves on to the next.
     */
    public void inputAdmingroup(UserManagement usersession,String accsessid){

        Iterator it=defs.iterator();
        while(it.hasNext()){
            Application current=(Application)it.next();
            try {
                usersession.addGroupUser("G"+current.getId(), accsessid);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counterpart of inputAdmingroup: removes the user from each admin group and ignores failures
     * application by application.
     */
    public void removeAdmingroup(UserManagement usersession,String accsessid){
        Iterator it=defs.iterator();
        while(it.hasNext()){
            Application current=(Application)it.next();
            try {
                usersession.removeGroupUser("G"+current.getId(), accsessid);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lists the session user's groups and returns true when one has access ID "G" plus appid, for
     * example "Gabc" for appid "abc". A null session returns false, and exceptions from the group
     * query propagate.
     */
    public static boolean isAdmin(UserManagement usersession,String appid) throws Exception{
        if (usersession == null) {
            return false;
        }
        GroupData[] groups=usersession.getUserGroupList(usersession.getSessionUser().getAccessID(), 0, -1, 100300);
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].getAccessID().equals("G"+appid)){
                return true;
            }
        }
        return false;
    }
}
