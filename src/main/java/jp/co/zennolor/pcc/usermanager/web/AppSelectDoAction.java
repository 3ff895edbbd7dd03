/*
 * Struts action that stores the submitted appUri form value in the HTTP session, where later
 * requests can read it, and then forwards to "success".
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class AppSelectDoAction extends Action {
	//===========================================================
	//  public メソッド群
	//===========================================================


	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws Exception {

		// The cast requires this action's mapping to use a DynaValidatorForm; any other form type
		// throws ClassCastException.
		DynaValidatorForm dform = (DynaValidatorForm)form;

		// Creates the session if it is absent, so the attribute always has a place to go.
		HttpSession session = request.getSession();

		session.setAttribute("appUri", dform.get("appUri"));

		UserManagement usersession = (UserManagement)session.getAttribute("usersession");

		ActionForward act = mapping.findForward("success");

		return act;
	}
}
