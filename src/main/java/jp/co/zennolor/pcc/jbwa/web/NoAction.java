/*
 * Struts action that does no work on the request or form and returns whatever the mapping's
 * findForward gives for the name success.
 */
package jp.co.zennolor.pcc.jbwa.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NoAction extends Action{
        public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                         HttpServletResponse response) throws Exception {

            ActionForward act = mapping.findForward("success");

            return act;
        }
}
