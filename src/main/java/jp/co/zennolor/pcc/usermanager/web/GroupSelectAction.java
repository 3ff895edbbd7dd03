/*
 * Drives a tree for choosing a group. The OrganizationListBean lives in the session under
 * "selecttree" and is reused across requests, so its state carries over between requests. It is
 * rebuilt only when it is missing or when the form's top differs from its top id. Each request
 * applies the plus/minus toggles, sets or reads the current node, and exposes the tree and the
 * form's js value to the page.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class GroupSelectAction extends Action {

	/*
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		DynaValidatorForm dform = (DynaValidatorForm) form;
		String groupid = (String) dform.get("groupid");
		String top = (String) dform.get("top");

		HttpSession session = request.getSession();
		
		UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );
		Locale locale = (Locale) session.getAttribute( "org.apache.struts.action.LOCALE" );
		
		OrganizationListBean selecttree = (OrganizationListBean) session.getAttribute("selecttree");
		// top is the receiver of equals, so the form must supply a non-null value.
		if ( selecttree==null || !top.equals(selecttree.getTopId()) ) {
			selecttree = new OrganizationListBean(usersession, locale, DisplayUserData.getTop(usersession, top));
		}

		// Toggles are applied to the tree before the current node is set.
		selecttree.change((String)dform.get("plus"),(String)dform.get("minus"));
		if ( groupid!=null && groupid.length()!=0 ) {
			selecttree.setCurrent(groupid);
		} else {
			// Without a groupid, the tree's current node is written back to the form so the two
			// agree.
			groupid = selecttree.getCurrent().getAccessID();
			dform.set("groupid", groupid);
		}

		// Clearing plus and minus keeps a reused form from applying the same toggle again.
		dform.set("plus", "");
		dform.set("minus", "");
		
		session.setAttribute("selecttree", selecttree);

		request.setAttribute("tree", selecttree.getTree());
		request.setAttribute("js", dform.get("js"));

		ActionForward act = mapping.findForward("success");
		return act;
	}
}
