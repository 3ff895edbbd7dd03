/*
 * Prepares the login page. It sets the Struts locale through GeneralDefinition and lists domain
 * names from a UserManagement opened with null arguments. It also stores a requested forward path
 * in the session in encoded form.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.net.URLEncoder;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoginAction extends Action {

	/*
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		HttpSession session = request.getSession();

		setLocale( request, GeneralDefinition.getInstance().getLocale(getLocale(request)) );

		request.setAttribute("application", new ApplicationBean() );

		OrganizationData[] domains = new OrganizationData[0];

		try {

			UserManagement manage = new UserManagement(null, null);
			// logoff runs in finally, so it follows the listing call even when that call throws.
			try {
				domains = manage.getOrganizationList( null, 0, -1, 100100);
			} finally {
				manage.logoff();
			}

		} catch (UserManagementException e) {
		} catch (ConnectException e) {
		} catch (ConnectIOException e) {
		}

		ArrayList label = new ArrayList();
		for ( int i=0 ; i<domains.length ; i++ ) {
			// "OLOCAL" is never offered as a domain, and "isdomain" is "true" only when at least
			// one other name remains.
			if ( !"OLOCAL".equals(domains[i].getAccessID()) ) {
				label.add(domains[i].getName());
			}
		}

		request.setAttribute("domains", label);

		String domain = "false";
		if (label.size() > 0) {
			domain = "true";
		}
		request.setAttribute("isdomain", domain);

		ActionForward act = null;

		String forward =  request.getParameter("forward");
		if ( forward!=null && forward.length()>0 ) {
			String enc = request.getParameter("enc");
			if (enc==null || enc.length()<=0)
				enc = "UTF-8";
			// The whole value is URL-encoded, then path and query characters are turned back into
			// literals. Example: "/a?b=1" encodes to "%2Fa%3Fb%3D1" and is restored to "/a?b=1".
			// enc defaults to "UTF-8".
			forward = URLEncoder.encode(forward,enc);
			forward = forward.replaceAll("%2F","/");
			forward = forward.replaceAll("%3F","?");
			forward = forward.replaceAll("%3D","=");
			forward = forward.replaceAll("%26","&");
			forward = forward.replaceAll("%25","%");
			// Values beginning with "//" are not stored in the session.
			if ( !forward.startsWith("//") ) {
				session.setAttribute("forward", forward);
			}
		}


		// act is still null at this point, so "success" is always the forward used.
		if ( act==null ) {
			act = mapping.findForward("success");
		}

		return act;
	}

}
