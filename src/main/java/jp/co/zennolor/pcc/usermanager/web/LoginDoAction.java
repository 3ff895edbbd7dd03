/*
 * Authenticates a login form and replaces the caller's HTTP session with a fresh one that holds
 * the resulting UserManagement object. The user name is checked first and may get a domain prefix.
 * Then either an existing session ID or the name and password go to UserManagement, and each
 * password attempt is counted in LoginLock as a success or a failure. After login the old session
 * is emptied and invalidated. The user is then redirected to a stored "forward" URL with the
 * session ID appended, sent to the success page, or sent to a password modification page when the
 * password was short.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;
import jp.co.zennolor.pcc.usermanager.exception.UserUnknownException;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;
import jp.co.zennolor.pcc.usermanager.manager.LoginLock;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * LoginDoAction(セッションを作成する。パラメータチェック)
 */
public class LoginDoAction extends Action {
	/* (非 Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// The form carries domain, username, password and sessionid; a non-empty sessionid takes
		// priority over the password.
		DynaValidatorForm dform = (DynaValidatorForm) form;
		HttpSession session = request.getSession();

        // リクエストから取得する
		String domain = (String)dform.get("domain");
		String username = (String) dform.get("username");
		String password = (String) dform.get("password");
		String sessionid = (String) dform.get("sessionid");
		// Read here because this attribute is lost when the old session is invalidated further
		// down.
		String forward = (String) session.getAttribute("forward");
		// Stays true unless a password login with no domain uses a password shorter than 8
		// characters.
		boolean passwordcheck = true;		// パスワードチェックエラーフラグ
		
		// ユーザ名に「\」が含まれる場合はログイン不可
		if (username.indexOf('\\') >= 0 ) {
			// ログイン不可をカウント
			LoginLock.getInstance().login(username, false);
			
			throw new UserUnknownException();		// ユーザ無し
		
		} else if (domain != null && domain.length() != 0 && !"OLOCAL".equals(domain)) {
			username = new StringBuffer().append(domain).append('\\').append(username).toString();
		
		} else if ((sessionid == null || sessionid.length() == 0)
				&& 8 > password.length()) {
			// The branches are exclusive, so domain logins are never flagged for a short password.
			passwordcheck = false;
		}
		// Clears the password from the form so it is not shown again; the local variable still
		// holds it for authentication below.
		dform.set("password", "");
		
		UserManagement usersession = null;
        try {
    		// A session ID login resumes an existing session and records nothing in LoginLock when
    		// it succeeds.
    		if (sessionid != null && sessionid.length() > 0) {
    			usersession = new UserManagement(null, sessionid);
    		} else {
    			usersession = new UserManagement(null, username, password);
                // ログイン可をカウント
                LoginLock.getInstance().login(username, true);
    		}
    		
        } catch (UserManagementException e) {
            // ログイン不可をカウント
            LoginLock.getInstance().login(username, false);
            
            // Every failure is counted first; error code -1000019 then becomes
            // UserUnknownException, and any other error propagates unchanged.
            if (e.getErrCode() == -1000019) {
                // ローカルアカウントに該当がない場合はUnknown扱い
                throw new UserUnknownException();
            } else {
                throw e;
            }
        }
        
        // ロケール設定
		Locale locale = GeneralDefinition.getInstance().getLocale(getLocale(request));

		// 以前のセッション情報を破棄する。
		initSession(session);
		// Emptying and invalidating the old session, then creating a new one, gives the logged-in
		// user a new session ID; the locale is set again afterwards because it was held by the old
		// session.
		session.invalidate();
		session = request.getSession(true);
		setLocale(request, locale);
		// セッションIDを取得する

		session.setAttribute("usersession", usersession);
		// The ID is taken from the new UserManagement object, so it is valid for both login paths.
		sessionid = usersession.getSessionID();
		session.setAttribute("sessionid", sessionid);
		// フォーム初期化
	    ((DynaValidatorForm) form).initialize(mapping);

		// For example "/a/list.do?id=3" becomes "/a/list.do?id=3&sessionid=…" and "/a/top.do"
		// becomes "/a/top.do?sessionid=…"; returning null tells Struts the response is already
		// handled.
		if (forward != null && forward.length() > 0) {
			// フォワード先でパラメータが使われている場合はパラメータを付ける
			// アンド対応
			if (forward.indexOf("?") > 0 )	forward = new StringBuffer().append(forward).append("&").toString();
			else forward = new StringBuffer().append(forward).append("?").toString();

			response.sendRedirect(new StringBuffer().append(forward).append("sessionid=").append(sessionid).toString());
			return null;
		}
		
		// パスワードエラーだともう一度パスワード変更を実行させる
		ActionForward act = mapping.findForward("success");
		
		// The redirect above takes priority, so a short password leads to the modification page
		// only when no forward URL was stored.
		if (passwordcheck == false) {
			ActionErrors errors = new ActionErrors();

			errors.add("minlength",	new ActionError("errors.minlength",
					GeneralDefinition.getMessage(locale,"userAdd.password"), String.valueOf(8)));

			// Stored in the session rather than the request, so the errors survive until the
			// modification page reads them.
			session.setAttribute("modification", errors);
			act = mapping.findForward("modification");
		}
   	
		return act;
	}

	/**
	 * セッション情報を削除する。
	 * 
	 * @param session
	 */
	private void initSession(HttpSession session) {
		// Names are collected into a list before any removal, so the enumeration is never read
		// while the session is being changed.
		ArrayList names = new ArrayList();
		for (Enumeration atts = session.getAttributeNames();atts.hasMoreElements();) {
			names.add(atts.nextElement());
		}
		for (int i = 0; i < names.size(); i++) {
			session.removeAttribute((String) names.get(i));
		}
	}
}
