/*
 * Prepares the import screen. It marks the view, resolves the selected organization's name for the
 * request locale, or a blank name when no groupid is given. It places groupid and an
 * ApplicationBean on the request. It also supplies an ImportFileForm under "code" preset with the
 * default character code, read from the same message key the export screen uses.
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * jp.co.zennolor.pcc.usermanager.web
 *   ユーザインポート(1)
 */
public class UserImportAction extends Action {
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
			throws Exception {
		DynaValidatorForm dform = (DynaValidatorForm) form;
		String groupid = (String) dform.get("groupid");
		HttpSession session = request.getSession();
		session.setAttribute("view", "userImport");

		UserManagement usersession = (UserManagement)session.getAttribute("usersession");
		// An empty or missing groupid gives a blank name without a lookup.
		if (groupid==null || groupid.length()==0) {
			request.setAttribute("groupname", "");
		} else {
			OrganizationData org = usersession.getOrganization(groupid);
			request.setAttribute(
					"groupname",
					DisplayOrganizationData.getGroupname(org, getLocale(request)));
		}
		request.setAttribute("groupid", groupid);

        //アプリケーションの種類をセット
        ApplicationBean apps = new ApplicationBean();
        request.setAttribute("application",apps);

		// The ImportFileForm only carries the preset code value for the page.
		ImportFileForm damy = new ImportFileForm();
		damy.setCode(GeneralDefinition.getMessage(
				getLocale(request), "userExport.userexport.code.default"));
		request.setAttribute("code", damy);

		return mapping.findForward("success");
	}
}
