/*
 * Struts helpers that connect forms to PnamAuth. The getters put PnamAuthObject values under the
 * request attributes pnamAuth and rmAuth for display. The setters read the form properties of the
 * same names and rewrite the user's group membership. Both use the UserManagement stored in
 * session attribute usersession. The helpers differ only in which user they act on: a passed-in
 * userid, the form's userid field, or the logged-in user.
 */
package jp.co.zennolor.pcc.usermanager.pnam;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class PnamSetting {
	
	private static final String PNAMKEY = "pnamAuth";
	private static final String RMKEY = "rmAuth";
	
	public static void getPnamDefault(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		)throws Exception {
		
		DynaValidatorForm dform = (DynaValidatorForm)form;
		
		// Both attributes get the default IDs without any lookup.
		request.setAttribute(PNAMKEY, new PnamAuthObject(PnamAuth.PNAMDEFAULT));
		request.setAttribute(RMKEY, new PnamAuthObject(PnamAuth.RMDEFAULT));
	}

	public static void getPnam(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response,
			String userid
		)throws Exception {
		
		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement) session.getAttribute("usersession");
		DynaValidatorForm dform = (DynaValidatorForm)form;
		
		// The displayed values come from the stored memberships of userid.
		request.setAttribute(PNAMKEY, new PnamAuthObject(PnamAuth.getGroup(usersession, userid)));
		request.setAttribute(RMKEY, new PnamAuthObject(PnamAuth.getRmGroup(usersession, userid)));
	}
	
	public static void getPnamInfo(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		)throws Exception {
		
		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement) session.getAttribute("usersession");
		
		// Reads the groups of the logged-in user rather than of a given user.
		String userid = usersession.getSessionUser().getAccessID();
		
		request.setAttribute(PNAMKEY, new PnamAuthObject(PnamAuth.getGroup(usersession, userid)));
		request.setAttribute(RMKEY, new PnamAuthObject(PnamAuth.getRmGroup(usersession, userid)));
	}
	
	public static void setPnamAdd(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response,
			String userid
		)throws Exception {
		
		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement) session.getAttribute("usersession");

		// Without a usersession in the HTTP session, nothing is changed and no error is raised.
		if (usersession != null) {
		
			DynaValidatorForm dform = (DynaValidatorForm)form;
			String pnamAuth = (String)dform.get(PNAMKEY);
			String rmAuth = (String)dform.get(RMKEY);
			
			// PNAM is applied before RM. If setGroup throws, RM is left unchanged, and the user
			// may already have been removed from all PNAM groups, which reads back as the default.
			PnamAuth.setGroup(usersession, userid, pnamAuth);
			PnamAuth.setRmGroup(usersession, userid, rmAuth);
		}
	}
	
	public static void setPnam(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		)throws Exception {
		
		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement) session.getAttribute("usersession");

		if (usersession != null) {
		
			DynaValidatorForm dform = (DynaValidatorForm)form;
			// Unlike setPnamAdd, the target user comes from the form's userid field.
			String userid = (String)dform.get("userid");
			String pnamAuth = (String)dform.get(PNAMKEY);
			String rmAuth = (String)dform.get(RMKEY);
			
			PnamAuth.setGroup(usersession, userid, pnamAuth);
			PnamAuth.setRmGroup(usersession, userid, rmAuth);
		}
	}
	
	public static void setPnamInfo(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		)throws Exception {
		
		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement) session.getAttribute("usersession");

		if (usersession != null) {
		
			UserData in = usersession.getSessionUser();
			
			// Only a session user with the admin flag set may change its own groups; otherwise the
			// request changes nothing.
			if (in.getAdminFlag()) {
				
				String userid = in.getAccessID();
				DynaValidatorForm dform = (DynaValidatorForm)form;
				String pnamAuth = (String)dform.get(PNAMKEY);
				String rmAuth = (String)dform.get(RMKEY);
				
				PnamAuth.setGroup(usersession, userid, pnamAuth);
				PnamAuth.setRmGroup(usersession, userid, rmAuth);
				
				// The submitted IDs are echoed back so the view shows them without another lookup;
				// an empty ID still maps to the default's name key through getNameKey.
				request.setAttribute(PNAMKEY, new PnamAuthObject(pnamAuth));
				request.setAttribute(RMKEY, new PnamAuthObject(rmAuth));
			}
		}
	}
}
