/*
 * Stand-in for the DDS product's plug-in agent (another product's web application, present only
 * when its application definition, id DDS, lies beside this one). It keeps the DDS settings of
 * each user in memory; the DDS screens, mail boxes and group folders are not rebuilt.
 */
package jp.co.zennolor.pcc.mooc.dds.plug;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.mooc.dds.com.util.Log;
import jp.co.zennolor.pcc.mooc.dds.impl.LoginUser;

public class DdsActionAgent {

	/** DDS settings by access id. */
	private static final Hashtable users = new Hashtable();

	/**
	 * Runs one of the DDS actions ("ACTION_..."). ACTION_USER_NEW starts a new user in the
	 * session; the regist actions keep the user of the session. Returns false for any other
	 * action, which is then usermanager's own.
	 */
	public static boolean execute(String action, HttpServletRequest request, HttpServletResponse response) throws Exception {
		Log.InfoLog("DdsActionAgent.execute " + action);
		if (action == null || !action.startsWith("ACTION_")) {
			return false;
		}
		if ("ACTION_USER_NEW".equals(action)) {
			request.getSession().setAttribute("SESSION_ATTR_EDIT_USER", new LoginUser());
		} else if ("ACTION_USER_REGIST_NEW".equals(action) || "ACTION_USER_REGIST".equals(action)) {
			keep((LoginUser) request.getSession().getAttribute("SESSION_ATTR_EDIT_USER"));
		} else if ("ACTION_USER_REGIST_PERSONAL".equals(action)) {
			keep((LoginUser) request.getSession().getAttribute("SESSION_ATTR_EDIT_USER_PERSONAL"));
		}
		return true;
	}

	/**
	 * Runs a DDS function on the parameters usermanager hands in. Only doImportUser (userList)
	 * keeps anything: the users' settings; it answers with the main frame.
	 */
	public static void doFunc(String func, Hashtable params, HttpServletRequest request, HttpServletResponse response) throws Exception {
		Log.InfoLog("DdsActionAgent.doFunc " + func + " " + params);
		if ("doImportUser".equals(func)) {
			Vector list = (Vector) params.get("userList");
			for (int i = 0; i < list.size(); i++) {
				keep((LoginUser) list.get(i));
			}
			response.sendRedirect("mainFrame.do");
		}
	}

	/**
	 * The DDS user of a user-management user: the kept settings, or new ones.
	 */
	public static LoginUser getLoginUser(UserData user) {
		LoginUser ret = user.getAccessID() == null ? null : (LoginUser) users.get(user.getAccessID());
		if (ret == null) {
			ret = new LoginUser();
			ret.setAccessId(user.getAccessID());
		}
		ret.setUserId(user.getUserName());
		ret.setUserName(user.getFullName());
		ret.setMailAddress(user.getMailAddress());
		return ret;
	}

	private static void keep(LoginUser user) {
		if (user != null && user.getAccessId() != null) {
			users.put(user.getAccessId(), user);
		}
	}
}
