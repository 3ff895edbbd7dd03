/*
 * Builds message keys from the session's "view" value and stores them in the request as "r_uTitle"
 * and "r_uMessage". Example: "groupEdit" yields "groupEdit.rut" and "groupEdit.rum". When "view"
 * is absent, StringBuffer.append writes "null", giving "null.rut".
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class InformationAction extends Action {

	/*
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		HttpSession session = request.getSession();
		String view = (String) session.getAttribute("view");
		request.setAttribute("r_uTitle", new StringBuffer().append(view).append(".rut").toString());
		request.setAttribute("r_uMessage", new StringBuffer().append(view).append(".rum").toString());

		ActionForward act = mapping.findForward("success");
		return act;
	}
}
