/*
 * Redirects the browser to a help page for the screen named by the form's topic. When
 * ApplicationBean.only("OMAKASE") holds, the URL points into the OMAKASE help tree with a topic
 * from topicOmakaseExchange. Otherwise it is built from the "help" folder, a locale folder chosen
 * by getLocaleString, "index_help.htm", and a topic from topicExchange.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.File;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class HelpAction extends Action {

	/** ヘルプ格納場所 */
	private static final String HELPFOLDER = "help";

	/** ヘルプファイル名 */
	private static final String HELPFILE = "index_help.htm";





	/*
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		DynaValidatorForm dform = (DynaValidatorForm) form;
		String topic = (String) dform.get("topic");

		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );
		Locale locale = (Locale) session.getAttribute( "org.apache.struts.action.LOCALE" );

		ApplicationBean appbean = new ApplicationBean();
		String url = "";
		if ( appbean.only("OMAKASE") ) {
			url = new StringBuffer()
						.append("../omakase/jsp/help/wwhelp/wwhimpl/js/html/wwhelp.htm?context=ReferenceGuide&topic=")
						.append(topicOmakaseExchange(topic)).toString();

		} else {
			// Example: locale ja_JP with only a "ja" folder present and topic "userAdd" gives
			// "help/ja/index_help.htm?topic=ADDX20NEWX20USER".
			url = new StringBuffer()
						.append(HELPFOLDER).append("/")
						.append(getLocaleString(locale)).append("/")
						.append(HELPFILE)
						.append("?topic=")
						.append(topicExchange(topic)).toString();
		}


		// The redirect already answers the request, so null is returned and Struts forwards
		// nowhere.
		response.sendRedirect(url);
		return null;
	}



	/**
	 * @param locale locale of the help to show
	 * @return name of the help folder for the locale
	 */
	public String getLocaleString(Locale locale) {
		// Searches under the "help" folder of the base directory: first language_country, then
		// language alone. It finally falls back to "en" without checking that folder exists.
		// Example: fr_CA tries "fr_CA", then "fr", then returns "en".
		File base = GeneralDefinition.getBaseDir();
		File help = new File(base, HelpAction.HELPFOLDER);

		// A locale with no country yields a name like "de_", which normally fails the check and
		// falls through to "de".
		String foldername = locale.getLanguage()+"_"+locale.getCountry();
		File foler = new File(help, foldername);

		if ( foler.exists() ) {
			return foldername;
		}

		foldername = locale.getLanguage();
		foler = new File(help, foldername);

		if ( foler.exists() ) {
			return foldername;
		}

		return "en";
	}
	/**
	 * オーガナイズからHelpのトピックへの変換
	 * @param org オーガナイズトピック
	 * @return Help用のトピック
	 */
	private String topicExchange(String org) {
		
		// ORGTOPIC and TARGETTOPIC are parallel arrays: a match at index i returns TARGETTOPIC[i],
		// so both must keep the same length and order. Several screens share one target.
		final String[] ORGTOPIC = { "userList" 
									, "userImport" 
									, "userExport" 
									, "userAdd"
									, "userEdit"
									, "groupAdd"
									, "groupEdit"
									, "groupChange"
									, "domainAdd"
									, "userInfo"
									};
		
		final String[] TARGETTOPIC = { "GENERALX20OPERATION"
									, "IMPORT"
									, "EXPORT"
									, "ADDX20NEWX20USER"
									, "GENERALX20OPERATION"
									, "ADDX20NEWX20GROUP"
									, "GENERALX20OPERATION"
									, "GENERALX20OPERATION"
									, "ADDX20NEWX20DOMAIN"
									, "EDITX20USERX20INFORMATION"
									};
			for ( int i=0 ; i<ORGTOPIC.length ; i++ ) {
				if ( ORGTOPIC[i].equals(org) ) {
					return TARGETTOPIC[i];
				}
			}
	
		// Unmatched topics return "OVERVIEW". equals is called on the table entry, so a null topic
		// also lands here.
		return "OVERVIEW";
	}

	/**
	 * オーガナイズからHelp(OMAKASE)のトピックへの変換
	 * @param org オーガナイズトピック
	 * @return Help用のトピック
	 */
	private String topicOmakaseExchange(String org) {
		
		final String[] ORGTOPIC = { "userList" 
									, "userImport" 
									, "userExport" 
									, "userAdd"
									, "userEdit"
									, "groupAdd"
									, "groupEdit"
									, "groupChange"
									, "domainAdd"
									, "userInfo"
									};
		
		// This table keeps the same parallel-array rule as topicExchange, with entries used
		// exactly as written.
		final String[] TARGETTOPIC = { "SYSTEMX20SCREEN"
									, "IMPORTX20SCREEN"
									, "USERX20EXPORTX20SCREEN"
									, "REGISTX20NEWX20USER"
									, "EDITX20USER"
									, "MAKEX20ORGANIZATION"
									, "EDITX20ORGANIZATOIN"
									, "CHANGEX20ORGANIZATOIN"
									, "REGISTERX20DOMAIN"
									, "EDITX20USER"
									};
			for ( int i=0 ; i<ORGTOPIC.length ; i++ ) {
				if ( ORGTOPIC[i].equals(org) ) {
					return TARGETTOPIC[i];
				}
			}
	
		// Unmatched or null topics return the same value that "userList" maps to.
		return "SYSTEMX20SCREEN";
	}
}
