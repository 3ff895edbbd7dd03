/*
 * Handles a user-import upload: it checks an XML or CSV file, turns it into user entries and picks
 * the next page. When a "DDS" application exists, a request may first be a menu step that
 * DdsActionAgent handles, or the agent may receive the whole parsed user list. The form is kept in
 * the session under "IMPORT_FILE_FORM" so that a later request can resume the import with it, and
 * the entry is removed at the end. Each file is read twice: a checker collects errors, and only if
 * it finds none is the stream opened again and parsed, with the checker passed in.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.mooc.dds.com.util.Log;
import jp.co.zennolor.pcc.mooc.dds.impl.LoginUser;
import jp.co.zennolor.pcc.mooc.dds.plug.DdsActionAgent;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;
import jp.co.zennolor.pcc.usermanager.util.UserEntry;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class UserImportDoAction extends Action {

    /* (非 Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.
     * ActionMapping, org.apache.struts.action.ActionForm,
     * javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        HttpSession session = (HttpSession) request.getSession();

        ImportFileForm importForm = null;

        // This branch decides whether the request is a menu step to delegate or the import itself.
        // Only the action "doImportWithDdsMenu" falls straight through to the import, using the
        // form that an earlier step saved.
        if (new ApplicationBean().exists("DDS")) {
            // ユーザインポートファイルからMooCのユーザ登録を呼び出すイベント
            String action = null;
            String[] values = (String[]) request.getParameterValues("action");
            if (values != null && values.length >= 1) {
                action = values[0];
            }
            Log.InfoLog("UserImportDoAction: action=" + action);

            if (!"doImportWithDdsMenu"
                    .equals(action)) {
                String userMenuFlag = null;
                values = (String[]) request
                        .getParameterValues("REQ_PARAM_USER_MENU_FLAG");
                if (values != null && values.length >= 1) {
                    userMenuFlag = values[0];
                }

                // If the user-menu flag is "1" and the action is missing or does not start with
                // "ACTION_", the request becomes the menu-select dialog. The form and the mailbox
                // flag are saved so that the import can resume afterwards. For example, action
                // "doImport" with flag "1" becomes "ACTION_USER_IMPORT_MENU_SELECT_DISP".
                if (((action == null) || (action.indexOf("ACTION_") != 0))
                        && "1".equals(userMenuFlag)) {

                    // ユーザインポートダイアログ
                    action = "ACTION_USER_IMPORT_MENU_SELECT_DISP";

                    importForm = (ImportFileForm) form;
                    session.setAttribute("IMPORT_FILE_FORM", importForm
                            .cloneParam());

                    String[] boxMailFlag = (String[]) request
                            .getParameterValues("REQ_PARAM_USER_BOX_MAIL_FLAG");
                    session.setAttribute("REQ_PARAM_USER_BOX_MAIL_FLAG",
                            boxMailFlag[0]);
                }
                // A handled action's name doubles as the forward name.
                boolean handled = DdsActionAgent.execute(action, request,
                        response);
                if (handled) {
                    return mapping.findForward(action);
                } else {
                    // If the agent declines the action, the form is stored so that the import
                    // below reads it back from the session.
                    importForm = (ImportFileForm) form;
                    session.setAttribute("IMPORT_FILE_FORM", importForm
                            .cloneParam());

                    String[] boxMailFlag = (String[]) request
                            .getParameterValues("REQ_PARAM_USER_BOX_MAIL_FLAG");
                    session.setAttribute("REQ_PARAM_USER_BOX_MAIL_FLAG",
                            boxMailFlag[0]);
                }
            }
        }

        // The session form wins over the current one, so a request that resumes after the dialog
        // uses the saved file and settings. Only when nothing is stored is the current form used
        // and saved.
        importForm = (ImportFileForm) session.getAttribute("IMPORT_FILE_FORM");
        if (importForm == null) {
            importForm = (ImportFileForm) form;
            session.setAttribute("IMPORT_FILE_FORM", importForm
                    .cloneParam());
        }

        FormFile importFile = importForm.getImportfile();
        Locale locale = (Locale) session.getAttribute(Globals.LOCALE_KEY);
        UserManagement usersession = (UserManagement) session.getAttribute("usersession");

        // check
        ActionErrors errors = new ActionErrors();
        Vector entryList = null;
        String fileName = null;

        // A missing or zero-size upload gets the "required" error and is never parsed.
        if ((importFile != null) && (importFile.getFileSize() != 0)) {
            // check ok
            fileName = importForm.getFullpath();
            try {
                // The format is chosen only by the file name's ending, case-insensitively: ".XML"
                // also counts as XML, and any other ending is read as CSV.
                if (fileName.toLowerCase().endsWith(".xml")) {
                    // Each of the two reads opens a fresh stream and passes it through jumpXmlBom,
                    // so a leading UTF-8 byte-order mark never reaches the XML handler.
                    XmlCheck checked = UsersXmlHandler.checkInput(jumpXmlBom(importFile.getInputStream()),
                            usersession, importForm.getGroupid(), importForm.getAction(), locale);
                    errors = checked.getError();
                    if (errors.size() == 0) { // xmlエラー無し
                        entryList = UsersXmlHandler.input(jumpXmlBom(importFile.getInputStream()),
                                usersession, importForm.getGroupid(), importForm.getAction(), checked);
                    }
                } else {
                    // CSV reading also takes the form's character code and splitter, for both the
                    // check and the parse.
                    CsvCheck checked = new CsvCheck(importFile.getInputStream(),
                        usersession, importForm.getGroupid(), importForm.getCode(),
                        importForm.getSplitter(), importForm.getAction(), locale);
                        errors = checked.getError();
                    if (errors.size() == 0) { // csvエラー無し
                        entryList = CsvFile.inputCsv(importFile.getInputStream(),
                            usersession, importForm.getGroupid(), importForm.getCode(),
                            importForm.getSplitter(), importForm.getAction(), checked);
                    }
                }
            } catch (Exception e) {
                // Any exception from checking or parsing is logged and becomes one invalid-file
                // error. entryList stays null, so the code below forwards to "error".
                GeneralDefinition.write(e);
                errors.add("userImport", new ActionError("errors.invalid",
                        GeneralDefinition.getMessage(locale,"userImport.userimport.file")));
            }
            // 一時ファイルの削除
            importFile.destroy();
        } else {
            // check ng
            errors.add("userImport", new ActionError("errors.required",
                    GeneralDefinition.getMessage(locale,"userImport.userimport.file")));
        }

        // The errors are stored even when empty.
        request.setAttribute(Globals.ERROR_KEY, errors);

        // act is left null when the user list goes to the agent; returning a null forward tells
        // Struts the response is already complete.
        ActionForward act = null;
        if (errors.size() <= 0) {
            if (new ApplicationBean().exists("DDS")) {
                // Each entry becomes a LoginUser with role "1", or "2" when one of its groups is
                // exactly "DDS". For example, groups {"UM","DDS"} give role "2".
                if ((entryList != null) && (entryList.size() > 0)) {
                    Vector userList = new Vector();
                    LoginUser oUser = null;
                    UserEntry oEntry = null;
                    String[] groupArray = null;
                    for (int i=0; i<entryList.size(); i++) {
                        oEntry = (UserEntry)entryList.get(i);

                        oUser = DdsActionAgent.getLoginUser(oEntry);
                        groupArray = oEntry.getGroupArray();
                        String ddsRole = "1";
                        for (int j = 0; (groupArray != null)
                                && (j < groupArray.length); j++) {
                            if ("DDS".equals(groupArray[j])) {
                                // DDSの管理者ID
                                ddsRole = "2";
                                break;
                            }
                        }
                        oUser.setRole(ddsRole);

                        userList.add(oUser);
                    }

                    entryList.removeAllElements();

                    Hashtable paramTable = new Hashtable();
                    paramTable.put("userList", userList);
                    paramTable.put("fileName", fileName);
                    paramTable.put("rule", importForm.getAction());

                    // The agent gets the converted users, the uploaded file's path and the import
                    // rule from the form.
                    DdsActionAgent.doFunc("doImportUser",
                            paramTable, request, response);

                    act = null;
                } else {
                    // DDS exists but the file held no entries, so nothing is sent to the agent.
                    act = mapping.findForward("success");
                }
            } else {
                act = mapping.findForward("success");
            }
        } else {
            act = mapping.findForward("error");
        }

        // セッションの不要な情報を削除
        session.removeAttribute("IMPORT_FILE_FORM");

        // リセット
        importForm.reset(mapping, request);

        return act;
    }

    /**
     * Skips a UTF-8 byte-order mark (EF BB BF) if the stream starts with one; otherwise it rewinds
     * so that reading starts at the first byte. A stream reporting fewer than 3 available bytes is
     * returned as is.
     */
    private static InputStream jumpXmlBom(InputStream in) throws IOException {
        if (in.available() < 3) return in;
        // The mark lets reset() undo the 3-byte probe; an upload kept in a file can't mark, so it is
        // buffered.
        if (!in.markSupported()) in = new BufferedInputStream(in);
        in.mark(3);
        byte[] buf = new byte[3];
        // read may return fewer than 3 bytes; such a short read is rewound like a stream without
        // the mark.
        int size = in.read(buf);
        if (size >= 3 && buf[0] == (byte)0xEF &&
                buf[1] == (byte)0xBB && buf[2] == (byte)0xBF) {
            // The three mark bytes are consumed, so the caller reads from the byte after them.
            return in;
        }
        in.reset();
        return in;
    }
}
