/*
 * Prepares the session state for the main frame by choosing the menu tree, recording the open menu
 * and view, and storing the title key and any request errors for the view request that follows.
 * When view is "application", it only drops the tree menu and returns the "application" forward.
 * Otherwise it reuses a stored tree menu named "usermanager" or builds one from the user's admin
 * flag. Empty menu or view parameters fall back to what that tree already has open.
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.web.TreeMenu;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * MainFrameAction(メニューと表示画面をセッションに設定する)
 */
public class MainFrameAction extends Action {

	/**
	 * Also the tree menu's name; a stored "treemenu" with any other name is replaced by a newly
	 * built one.
	 */
	public static final String APPNAME = "usermanager";
	
	/* (非 Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 初期 フレーム作成時のみに行う処理
		DynaValidatorForm dform = (DynaValidatorForm) form;

		String menu = (String) dform.get("menu");
		String view = (String) dform.get("view");
		
		// セッション作成
		HttpSession session = request.getSession();
		if ("application".equals(view)) {
			session.removeAttribute("treemenu");
		    ((DynaValidatorForm) form).initialize(mapping);
			return mapping.findForward("application");
		}
		
		session.setAttribute("reload", dform.get("reload"));
		
		UserManagement usersession = (UserManagement) session.getAttribute("usersession");

		// メニュー作成
		TreeMenu treemenu = (TreeMenu) session.getAttribute("treemenu");
		if (treemenu == null || !treemenu.getName().equals(APPNAME)) {
			// Relies on login having stored a UserManagement under "usersession"; admins get the
			// userList and userInfo buttons, other users get userInfo only.
			treemenu = getTreeMenu(usersession.getSessionUser().getAdminFlag());
		}
		// An empty parameter keeps the tree's current state: a missing menu takes the open
		// button's name, while menu "userList" opens that button.
		if (menu == null || menu.length() == 0) {
			menu = treemenu.getOpen().getName();
		} else {
			treemenu.setOpen(menu);
		}
		if (view == null || view.length() == 0)  {
			view =  treemenu.getSubOpen();
		} else {
			treemenu.setSubOpen(view);
		}

		// リクエストデータ設定
		session.setAttribute("view", view);
		session.setAttribute("treemenu", treemenu);
		// For example view "userInfo" gives the message key "userInfo.title".
		session.setAttribute("title", new StringBuffer().append(view).append(".title").toString());

		// Errors move from the request into the session so they survive into the separate view
		// request, where MainViewAction moves them back.
		session.setAttribute("org.apache.struts.action.ERROR", request.getAttribute("org.apache.struts.action.ERROR"));
		ActionForward act = mapping.findForward("success");
		
		return act;
	}

	/**
	 * ツリーメニューを作成する
	 * @param admin 管理者かどうか
	 * 
	 */
	private TreeMenu getTreeMenu(boolean admin) {
		TreeMenu menu = new TreeMenu(APPNAME);
		
		if (admin) {
			String[] menus = {"userList", "userInfo"};
			for (int i = 0; i < menus.length; i++) {
				menu.addButton(menus[i]);
			}
			
			return menu;
		}
		
		String[] menus = {"userInfo"};
		for (int i = 0; i < menus.length; i++) {
			menu.addButton(menus[i]);
		}
		
		return menu;
	}
}
