/*
 * Displays the view chosen earlier by MainFrameAction. Any Struts errors stored in the session are
 * moved back into the request, so each is shown once, and control then goes to the forward named
 * by the "view" session attribute.
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * メイン画面を切り替える
 */
public class MainViewAction extends Action {
	/* (非 Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		// セッション作成
		HttpSession session = request.getSession();

		// リクエストデータエラー設定
		request.setAttribute("org.apache.struts.action.ERROR", session.getAttribute("org.apache.struts.action.ERROR"));
		// Removing the attribute means the errors appear on one display only and not again after a
		// reload.
		session.removeAttribute("org.apache.struts.action.ERROR");

		String view = (String) session.getAttribute("view");
		
		// The view name is used directly as a forward name, so every view that MainFrameAction
		// stores needs a matching forward in the mapping.
		ActionForward act = mapping.findForward(view);
		
		return act;
	
	}
}
