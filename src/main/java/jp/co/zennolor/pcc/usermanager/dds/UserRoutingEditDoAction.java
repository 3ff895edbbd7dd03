/*
 * Struts action that sends the form's "action" value to DdsActionAgent and forwards to the mapping
 * entry of that name. For ACTION_USER_ROUTING_CHECK and ACTION_USER_DISP, the forward name is
 * taken instead from the session attribute "routingBackAction". Those two actions therefore return
 * to whichever page an earlier step stored there.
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

public class UserRoutingEditDoAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Log.InfoLog("UserRoutingEditDoAction");
		DynaValidatorForm dform = (DynaValidatorForm) form;
		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement) session.getAttribute("usersession");
		String action = (String) dform.get(DdsDefine.REQ_PARAM_ACTION);
		DdsActionAgent.execute(action, request, response);
		// The test uses the action value as submitted, and the agent has already run with that
		// value before the forward name is swapped.
		if(DdsDefine.ACTION_USER_ROUTING_CHECK.equals(action)
				|| DdsDefine.ACTION_USER_DISP.equals(action)){
			
			String routingBackAction = (String)session.getAttribute("routingBackAction");
			
			action = routingBackAction;
		}
		
		ActionForward act = mapping.findForward(action);
		return act;
	}
}
