/*
 * Struts action that dispatches on the form's "action" field. It passes the value to
 * DdsActionAgent along with the request and response, then returns the mapping's forward of the
 * same name.
 */
package jp.co.zennolor.pcc.usermanager.dds;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.mooc.dds.com.util.Log;
import jp.co.zennolor.pcc.mooc.dds.plug.DdsActionAgent;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class UserImportStatusDoAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Log.InfoLog("UserImportStatusDoAction");
		// The cast requires the mapping to bind a DynaValidatorForm; any other form type raises
		// ClassCastException.
		DynaValidatorForm dform = (DynaValidatorForm) form;
		
		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement) session
				.getAttribute("usersession");
		String action = (String) dform.get(DdsDefine.REQ_PARAM_ACTION);
		// The agent runs before the forward lookup, so whatever it places on the request or
		// session is present for the forwarded page.
		DdsActionAgent.execute(action, request, response);
		
		ActionForward act = mapping.findForward(action);
		return act;
	}
}
