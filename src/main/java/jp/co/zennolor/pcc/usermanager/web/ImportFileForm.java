/*
 * Struts form bean that carries an uploaded import file and its options: path, code, splitter,
 * action and target group id. reset clears every field except groupid, and cloneParam copies all
 * six fields into a new form.
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class ImportFileForm extends ActionForm {

	private FormFile importfile;

	private String fullpath;

	private String code;

	private String splitter;

	private String action;

	private String groupid;

	public FormFile getImportfile() {
		return importfile;
	}

	public void setImportfile(FormFile importfile) {
		this.importfile = importfile;
	}

	public String getFullpath() {
		return fullpath;
	}

	public void setFullpath(String fullpath) {
		this.fullpath = fullpath;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSplitter() {
		return splitter;
	}

	public void setSplitter(String splitter) {
		this.splitter = splitter;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	/*
	 * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {

		// groupid is left as it was, so a group chosen earlier survives a reset; action restarts
		// at "1".
		this.fullpath = "";
		this.code = "";
		this.splitter = "";
		this.action = "1";
		this.importfile = null;

	}

	/**
	 * Copies the fields one by one. The FormFile reference is assigned, not duplicated, so the
	 * clone refers to the same upload object.
	 */
	public ImportFileForm cloneParam() {

		ImportFileForm oClone = new ImportFileForm();

		oClone.fullpath  = this.fullpath;
		oClone.code = this.code;
		oClone.splitter = this.splitter;
		oClone.action = this.action;
		oClone.importfile = this.importfile;
		oClone.groupid = this.groupid;

		return oClone;
	}
}
