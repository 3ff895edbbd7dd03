/*
 * Struts action that only logs and then always returns the forward named "success".
 */
package jp.co.zennolor.pcc.usermanager.dds;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.zennolor.pcc.mooc.dds.com.util.Log;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class UserRoutingEditAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Log.InfoLog("UserRoutingEditAction");
		DynaValidatorForm dform = (DynaValidatorForm) form;
		
		// getSession() with no argument creates an HTTP session when the request has none, so one
		// exists before the success page is shown.
		request.getSession();
		ActionForward act = mapping.findForward("success");
		return act;
	}
}
