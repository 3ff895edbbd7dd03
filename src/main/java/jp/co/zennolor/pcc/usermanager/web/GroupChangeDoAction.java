/*
 * Applies the chosen group to each user id held in the session Selection "userselect", unless the
 * command is "cancel". With "over" equal to "true", each user gets a relation to the group through
 * addOrganizationRelate. Otherwise each user is passed to setOrganizationRelate with a one-element
 * array holding only that group. In both cases, including cancel, the form is reset, "changetree"
 * and "userselect" are removed from the session, and the action forwards to "success".
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.web.Selection;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * グループ変更実行処理
 */
public class GroupChangeDoAction extends Action {
  /**
   * グループ変更実行処理
   * @param mapping mapping
   * @param form form
   * @param request request
   * @param response response
   * @return フォワード情報
   * @throws Exception error
   */
  public ActionForward execute(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response)
      throws Exception {
    DynaValidatorForm dform = (DynaValidatorForm)form;
    String groupid = (String)dform.get("groupid");
    String command = (String)dform.get("command");
    boolean over = "true".equals(dform.get("over"));

    HttpSession session = request.getSession();
    session.removeAttribute("changetree");
    // The form is reset only after groupid, command and over have been copied into locals, which
    // the rest of the method relies on.
    dform.initialize(mapping);
    if(!"cancel".equals(command)) {
      UserManagement usersession = (UserManagement)session.getAttribute("usersession");
      Selection userselect = (Selection)session.getAttribute("userselect");
      String[] in = userselect.getList();
      
      if(over) {
        for (int i = 0; i < in.length; i++) {
          usersession.addOrganizationRelate(in[i], groupid);
        }
      } else {
        String[] newid = new String[1];
        newid[0] = groupid;
        for (int i = 0; i < in.length; i++) {
          usersession.setOrganizationRelate(in[i], newid);
        }
      }
    }
    session.removeAttribute("userselect");

    ActionForward act = mapping.findForward("success");
    
    return act;
  }
}
