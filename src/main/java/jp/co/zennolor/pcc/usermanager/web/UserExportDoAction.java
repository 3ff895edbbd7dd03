/*
 * Streams the user export straight into the response as a download named users.<filetype>, with
 * the charset taken from the submitted code. "xml" goes through UsersXmlHandler. Any other file
 * type goes through CsvFile with the chosen code and splitter, and userall is true only for "true"
 * in any letter case.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * jp.co.zennolor.pcc.usermanager.web
 *   ユーザエクスポートする
 */
public class UserExportDoAction extends Action {
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		DynaValidatorForm dform = (DynaValidatorForm) form;
		String groupid = (String) dform.get("groupid");
		String code = (String) dform.get("code");
		String filetype = (String) dform.get("filetype");
		String splitter = (String) dform.get("splitter");
		String userall = (String) dform.get("userall");

		HttpSession session = request.getSession();
		UserManagement usersession = (UserManagement)session.getAttribute("usersession");

		response.setContentType(
			"application/x-download; charset=" + code);
		response.setHeader(
			"Content-Disposition",
			"attachment; filename=users." + filetype);
		OutputStream out = response.getOutputStream();
		// The match is case-sensitive, so "XML" produces CSV content in a file named users.XML.
		if("xml".equals(filetype)) {
			UsersXmlHandler.output(out, usersession, groupid);
		} else {
			CsvFile.outputCsv(
				out,
				usersession,
				groupid,
				code,
				splitter,
				"true".equalsIgnoreCase(userall));
		}
		// The stream is closed after writing, so nothing more can be added to the response.
		out.close();
		// Returning null tells Struts no forward follows, since the response body is already
		// written.
		return null;
	}
}
