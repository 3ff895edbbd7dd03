/*
 * Logs the current user off the user-management back end and invalidates the HTTP session, always
 * returning the "success" forward. A missing UserManagement object, a failed logoff and an already
 * invalidated session are all ignored, so logout never shows an error.
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * ログアウト時に呼ばれる。ログアウトの処理とセッションの削除を行う。
 */
public class LogoutAction extends Action {
	/* (非 Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		ActionForward act = mapping.findForward("success");
		HttpSession session = request.getSession();
		
		if (session != null) {
			// IllegalStateException, which getAttribute or invalidate throw on an already
			// invalidated session, is caught and ignored.
			try {
				UserManagement usersession = (UserManagement) session.getAttribute("usersession");
				if (usersession != null) {
					try {
						// A logoff failure is swallowed so that the session below is still
						// invalidated.
						usersession.logoff();
					} catch (UserManagementException ue) {
					}
				}
				session.invalidate();
				
			} catch (IllegalStateException e) {
			}
		}
		return act;
	}
}
