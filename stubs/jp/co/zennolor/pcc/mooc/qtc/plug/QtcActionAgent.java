/*
 * Stand-in for the QTC product's plug-in agent (another product's web application, present only
 * when its application definition, id OMAKASE, lies beside this one): the certificate import of
 * the user screens, kept in UserCertSetting; the QTC screens themselves are not rebuilt.
 */
package jp.co.zennolor.pcc.mooc.qtc.plug;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.mooc.qtc.com.util.FileContent;
import jp.co.zennolor.pcc.mooc.qtc.com.util.Log;
import jp.co.zennolor.pcc.mooc.qtc.impl.LoginUser;
import jp.co.zennolor.pcc.mooc.qtc.impl.edoc.UserCert;
import jp.co.zennolor.pcc.mooc.qtc.impl.edoc.UserCertSetting;

public class QtcActionAgent {

	/**
	 * Runs one of the QTC actions: ACTION_USER_NEW starts a new user in the session,
	 * ACTION_IMPORT_CERT checks the certificate file of the session, and the regist actions keep
	 * it for the user of the session. A failure is put in the request as REQ_ATTR_EXCEPTION.
	 * Returns false for an action that is not QTC's.
	 */
	public static boolean execute(String action, HttpServletRequest request, HttpServletResponse response) throws Exception {
		Log.InfoLog("QtcActionAgent.execute " + action);
		if (action == null || !action.startsWith("ACTION_")) {
			return false;
		}
		HttpSession session = request.getSession();
		FileContent file = (FileContent) session.getAttribute("REQ_PARAM_CERT_FILE");
		String password = (String) session.getAttribute("REQ_PARAM_CERT_PASSWORD");
		try {
			if ("ACTION_USER_NEW".equals(action)) {
				session.setAttribute("SESSION_ATTR_EDIT_USER", new LoginUser());
			} else if ("ACTION_IMPORT_CERT".equals(action)) {
				session.setAttribute("SESSION_ATTR_USER_CERT_INFO", UserCertSetting.checkCert(file.getContent(), password, true));
				session.setAttribute("SESSION_ATTR_USER_CERT_PASSWORD", password);
			} else if (action.startsWith("ACTION_USER_REGIST") && file != null) {
				LoginUser user = (LoginUser) session.getAttribute("ACTION_USER_REGIST_PERSONAL".equals(action)
						? "SESSION_ATTR_EDIT_USER_PERSONAL" : "SESSION_ATTR_EDIT_USER");
				UserCertSetting.getInstance().setUserCert(user.getAccessId(), new UserCert(file.getContent(), password));
				session.removeAttribute("REQ_PARAM_CERT_FILE");
			}
		} catch (Exception e) {
			Log.InfoLog("QtcActionAgent.execute " + action + " " + e);
			request.setAttribute("REQ_ATTR_EXCEPTION", e);
		}
		return true;
	}

	/**
	 * Runs a QTC function: _doDeleteUserList (accessIds) drops the certificates of deleted users.
	 */
	public static void doFunc(String func, Hashtable params, HttpServletRequest request, HttpServletResponse response) throws Exception {
		Log.InfoLog("QtcActionAgent.doFunc " + func + " " + params);
		if ("_doDeleteUserList".equals(func)) {
			String[] ids = (String[]) params.get("accessIds");
			for (int i = 0; i < ids.length; i++) {
				UserCertSetting.getInstance().setUserCert(ids[i], null);
			}
		}
	}

	/**
	 * The QTC user of a user-management user.
	 */
	public static LoginUser getLoginUser(UserData user) {
		LoginUser ret = new LoginUser();
		ret.setAccessId(user.getAccessID());
		return ret;
	}
}
