/*
 * Process-wide configuration held in static fields: base directory, character code, default
 * language and country, numeric limits and short-length values, each set and read through static
 * accessors. getInstance() builds the single instance, and construction hands it to a
 * GeneralDefinitionHandler. The class also resolves a Locale against the usermanager_*.properties
 * bundles under the base directory, serves messages from that bundle, builds the application URL,
 * writes an alert log, and seeds an empty user database. getLocale,
 * ApplicationDefinitionHandler.readFile(), and write() when data.path is unset all build paths
 * from the base directory, so setBaseDir must be called before them.
 */
package jp.co.zennolor.pcc.usermanager.manager;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.zennolor.pcc.jbwa.etc.Logger;
import jp.co.zennolor.pcc.jbwa.etc.NameFilter;
import jp.co.zennolor.pcc.jbwa.etc.Tomcat;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.SysConf;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;
import org.xml.sax.SAXException;

public class GeneralDefinition {
    
    /**
     * Access ID given to the organization that initDb creates.
     */
    public static final String LOCAL_USER_ID = "OLOCAL";
    
    public static final String APPURL = "userManager";
    public static final String RESOURCE = "usermanager";

    /**
     * Base directory; getLanguages reads its WEB-INF/classes, and ApplicationDefinitionHandler
     * searches its parent.
     */
    private static File basedir;  
    private static String charcode;
    private static int usermax;
    private static int groupmax;
    private static int usergroupmax;
    private static int groupstratummax;
    private static int groupingroupmax;
    private static int domainmax;
    private static int orgnameshort;
    private static int orgcomshort;
    private static int usernameshort;
    private static int userfullshort;
    private static int usercomshort;
    private static String language;
    private static String country;
    /**
     * Host name that getUrl caches after its first lookup.
     */
    private static String localhost;
    /**
     * Message bundle created lazily by getMessage.
     */
    private static MessageResources resource;
    /**
     * Log created lazily by write.
     */
    private static Logger alertlog;

    private static GeneralDefinition instance;

    /**
     * Creates the handler only when no instance exists yet and then records this object as the
     * instance; getInstance, its caller, is synchronized so that this happens once.
     */
    private GeneralDefinition()
            throws SAXException, ParserConfigurationException,IOException{
        if(instance == null){
            new GeneralDefinitionHandler(this);
        }
        instance=this;
    }
    public static synchronized GeneralDefinition getInstance() 
            throws SAXException, ParserConfigurationException,IOException {
        if(instance == null){
            instance=new GeneralDefinition();
        }
        return instance;
    }

    public static void setCharcode(String charcode_in) {
        charcode = charcode_in;
    }

    public static String getCharcode() {
        return charcode;
    }

    public static void setLanguage(String language_in) {
        language = language_in;
    }
    
    public static void setCountry(String country_in) {
        country = country_in;
    }
    
    /**
     * Resolution order: the requested locale, then the configured language and country, then the
     * first bundle found, then "en". Example: with bundles ja and en_US, a request for fr_FR, and
     * a configured ja_JP, the result is ja through the language match.
     */
    public Locale getLocale(Locale org) throws SQLException,ClassNotFoundException {
        Locale[] langvalue = getLanguages();
        
        Locale lang = getLocale(langvalue, org);
        if (lang != null) {
            return lang;
        }
        lang = getLocale(langvalue, new Locale(language, country));
        if (lang != null) {
            return lang;
        }
        // File.list gives no guaranteed order, so which bundle comes first here depends on the
        // directory listing.
        if (langvalue.length != 0) {
            return langvalue[0];
        }
        return new Locale("en");
    }
    
    /**
     * An exact match returns at once. Otherwise a same-language bundle without a country beats the
     * first one that has a country. Example: bundles en_US, en_GB and en with a request for en_AU
     * give en; without en they give en_US.
     */
    private Locale getLocale(Locale[] resource, Locale org) 
    throws SQLException, ClassNotFoundException {
  
        Locale lang = null;
        Locale lang_notc = null;
        for (int i = 0; i < resource.length; i++) {
            if (resource[i].equals(org)) {
                return org;
            }
            if (resource[i].getLanguage().equals(org.getLanguage())) {
                if (resource[i].getCountry().length() == 0) {
                    lang = resource[i];
                } else if (lang_notc == null) {
                    lang_notc = resource[i];
                }
            }
        }
        
        if (lang != null) {
            return lang;
        } else if (lang_notc != null) {
            return lang_notc;
        } else {
            return null;
        }
    }
    
    private Locale[] getLanguages() {
        final File classdir = new File(basedir, "WEB-INF/classes" );
        // The pattern requires an underscore after usermanager, so the plain
        // usermanager.properties is not listed.
        String[] files = classdir.list(new NameFilter(RESOURCE + "_.+\\.properties"));
        Locale[] ret = new Locale[files.length];
        for (int i = 0; i < files.length; ++i) {
            // The suffix runs from after "usermanager_" to the first dot.
            // "usermanager_ja_JP.properties" gives "ja_JP", which splits at its first underscore
            // into Locale("ja", "JP"); "usermanager_en.properties" gives Locale("en").
            int dot = files[i].indexOf(".");  
            String lang = files[i].substring(RESOURCE.length()+1, dot);
            int under = lang.indexOf("_");
            if (under < 0) {
                ret[i] = new Locale(lang);
            } else {
                ret[i] = new Locale(lang.substring(0, under),
                        lang.substring(under+1,lang.length()));
            }
        }
        return ret;
    }
    
    
    public static void setGroupStratumMax(int groupstratummax_in) {
        groupstratummax = groupstratummax_in;
    }

    public static int getGroupStratumMax() {
        return groupstratummax;
    }

    public static void setUserGroupMax(int usergroupmax_in) {
        usergroupmax = usergroupmax_in;
    }

    public static int getUserGroupMax() {
        return usergroupmax;
    }

    public static void setGroupMax(int groupmax_in) {
        groupmax = groupmax_in;
    }

    public static int getGroupMax() {
        return groupmax;
    }

    

    public static void setUserMax(int usermax_in) {
        usermax=usermax_in;
    }
    
    public static int getGroupInGroupMax() {
        return groupingroupmax;
    }
    public static void setGroupInGroupMax(int groupingroupmax_in) {
        groupingroupmax = groupingroupmax_in;
    }

    public static int getDomainMax() {
    	return domainmax;
    }
    public static void setDomainMax(int domainmax_in) {
        domainmax = domainmax_in;
    }

	public static int getUserMax() {
		return usermax;
	}
	
	public static int getOrgnameshort() {
		return orgnameshort;
	}
	
	public static void setOrgnameshort(int orgnameshort_in) {
		orgnameshort = orgnameshort_in;
	}

	public static int getOrgcomshort() {
		return orgcomshort;
	}
	
	public static void setOrgcomshort(int orgcomshort_in) {
		orgcomshort = orgcomshort_in;
	}

	public static int getUsernameshort() {
		return usernameshort;
	}
	
	public static void setUsernameshort(int usernameshort_in) {
		usernameshort = usernameshort_in;
	}

	public static int getUserfullshort() {
		return userfullshort;
	}
	
	public static void setUserfullshort(int userfullshort_in) {
		userfullshort = userfullshort_in;
	}

	public static int getUsercomshort() {
		return usercomshort;
	}
	
	public static void setUsercomshort(int usercomshort_in) {
		usercomshort = usercomshort_in;
	}
    
    public static void setBaseDir( File basedir_in ) {
        basedir = basedir_in;
    }
    
    public static File getBaseDir() {
        return basedir;
    }

    /**
     * Synchronized so the bundle is created once; each call then looks up the key for the given
     * locale.
     */
    public static synchronized String getMessage(Locale locale,String key) {
        if(resource == null ) {
            MessageResourcesFactory f = MessageResourcesFactory.createFactory();
            resource = f.createResources(RESOURCE);
        }
        return resource.getMessage(locale,key);
    }

    public static String getUrl() throws UnknownHostException {
        int port = new Tomcat().getPort();
        if ( port < 0 ) {
            port = 80;
        }
        
        
        if ( localhost == null ) {
            localhost = InetAddress.getLocalHost().getHostName();
        }
        
        StringBuffer buf = new StringBuffer();
        buf.append( "http://" );
        buf.append( localhost );
        if ( port != 80 ) {
            buf.append( ":" );
            buf.append( String.valueOf( port ));
        }
        buf.append( "/" + APPURL + "/" );
        
        return buf.toString();
    }
    

    /**
     * Creates the log on first use. It goes under the data.path system property plus /userManager
     * when that property is set, and otherwise directly in the base directory; the file is always
     * named umlog.txt.
     */
    public static void write(Object log) {
        if ( alertlog == null ) {
            String datapath = System.getProperty("data.path");
            if ( datapath == null ) {
                datapath = getBaseDir().getAbsolutePath();
            } else {
                datapath = datapath + "/" + APPURL;
            }
            alertlog = new Logger( new File( datapath, "umlog.txt" ), 1048576 );
        }
        alertlog.write(log);
    }
	
	/**
	 * Seeds an empty database. When there are no organizations, it creates OLOCAL, relates it to
	 * the super admin, creates the application admin groups, and puts that user in all of them.
	 */
	public static void initDb() throws Exception{
		// Anonymous session; the finally block logs it off whether seeding succeeds or throws.
		UserManagement session = new UserManagement(null, null);
		try {
		// Seeding happens only while getOrganizationCount reports zero, so calling this again on a
		// seeded database does nothing.
		int count = session.getOrganizationCount(null);

		if(count == 0){
			OrganizationData in = new OrganizationData();
	        in.setAccessID(LOCAL_USER_ID);
	        in.setName("localuser");
	        in.setComment("");
	        in.setFeeCode("");
	        // The session is anonymous: the user meant is the service's super admin.
	        String admin = null;
	        // If several users carry the configured admin name, the last one in the list wins; if
	        // none does, admin stays null.
	        UserData[] users = session.getUserList(null, 0, -1, 0);
	        for (int i = 0; i < users.length; i++) {
	            if (users[i].getUserName().equals(SysConf.getObj().adminUserName)) admin = users[i].getAccessID();
	        }
		
			session.insertOrganization(in);
	        session.addOrganizationRelate(admin, LOCAL_USER_ID);
			
			ApplicationDefinitionHandler handler=new ApplicationDefinitionHandler();
			
			// The definitions must be read first, because makeAdmingroup and inputAdmingroup
			// iterate only the parsed set and do nothing when it is empty.
			handler.readFile();
			handler.makeAdmingroup(session);
            // Runs after makeAdmingroup so that the groups exist; inputAdmingroup ignores every
            // failure, so an add that fails leaves no trace.
            handler.inputAdmingroup(session, admin);
		}
		} finally {
			session.logoff();
		}
	}
}
