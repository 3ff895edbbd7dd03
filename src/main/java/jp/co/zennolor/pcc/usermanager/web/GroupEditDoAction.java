/*
 * Saves edits to an existing group. It loads the group by groupid, changes name and comment only
 * when the group has an upper list, always sets the fee code, and writes the result back with
 * setOrganization. Either duplicate check throws before setOrganization is reached, so nothing is
 * saved on a clash. After a save, the form is reinitialized.
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.exception.FeecodeDuplexException;
import jp.co.zennolor.pcc.usermanager.exception.GroupDuplexException;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class GroupEditDoAction extends Action {

	/*
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		DynaValidatorForm dform = (DynaValidatorForm) form;
		String groupid = (String) dform.get("groupid");
		String groupname = (String) dform.get("groupname");
		String groupdesc = (String) dform.get("groupdesc");
		String fcode = (String) dform.get("fcode");

		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement) session.getAttribute("usersession");
		OrganizationData in = usersession.getOrganization(groupid);

		OrganizationData[] upper = usersession.getOrganizationUpperList(groupid);
		// A group with an empty upper list keeps its name and comment; only its fee code can
		// change here.
		if ( upper.length != 0 ) {
			// The name check is scoped to the last entry of the upper list. A clash throws
			// GroupDuplexException before any field is modified.
			if (usersession.isOrganizationName(groupid, upper[upper.length-1].getAccessID(), groupname) ) {
				throw new GroupDuplexException();
			}
			in.setName(groupname);
			in.setComment(groupdesc);
		}

		// This check runs for every group, including those with no upper list; a clash throws
		// FeecodeDuplexException.
		if ( usersession.isSessionFeeCodeUserOrganization(groupid, fcode) ) {
			throw new FeecodeDuplexException();
		}
		in.setFeeCode(fcode);

		usersession.setOrganization(in);

		// Resets the form fields to the mapping's initial values once the save has succeeded.
		dform.initialize(mapping);

		ActionForward act = mapping.findForward("success");
		return act;
	}
}
