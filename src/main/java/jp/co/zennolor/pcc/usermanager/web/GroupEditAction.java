/*
 * Prepares the group edit screen. It sets the session "view" to "groupEdit", loads the group named
 * by the form's groupid through the session's UserManagement, and puts a DisplayOrganizationData
 * built with the session locale into the request as "group".
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class GroupEditAction extends Action {

	/*
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) 
	throws Exception {

		DynaValidatorForm dform = (DynaValidatorForm) form;
		String groupid = (String) dform.get("groupid");

		HttpSession session = request.getSession();
		// InformationAction reads this "view" value to build its title and message keys.
		session.setAttribute("view", "groupEdit");
		
		Locale locale = (Locale) session.getAttribute( "org.apache.struts.action.LOCALE" );
		
		UserManagement usersession = (UserManagement) session.getAttribute("usersession"); 

		// A null or empty groupid gets a fresh OrganizationData instead, so the page always
		// receives a "group" attribute.
		if ( groupid!=null && groupid.length()!=0 ) {

			OrganizationData org1 = usersession.getOrganization(groupid);
			request.setAttribute("group", new DisplayOrganizationData(usersession, org1, locale));

		} else {

			request.setAttribute("group", new DisplayOrganizationData(usersession, new OrganizationData(), locale));

		}
		ActionForward act = mapping.findForward("success");
		return act;
	}
}
