/*
 * Deletes every user in the session selection after folding in the checkboxes of the page just
 * shown. It refuses with SelfDeleteException when the logged-in user is among them. On success the
 * selection is dropped from the session.
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.web.Selection;
import jp.co.zennolor.pcc.usermanager.exception.SelfDeleteException;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * ユーザー削除処理 (選択ユーザーを削除する)
 */
public class UserListDoAction extends Action {
  /**
   * ユーザー削除処理。自分が選択されていれば削除しない。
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
    HttpSession session = request.getSession();
    UserManagement usersession = (UserManagement)session.getAttribute("usersession");
    // 他のページで選択した自分も削除しない
    Selection userselect = UserListAction.getSelection(session, (DynaValidatorForm)form);
    // Checked before any deletion, so a selection that contains oneself deletes nobody.
    if(userselect.contains(usersession.getSessionUser().getAccessID())) {
      throw new SelfDeleteException();
    }
    String[] in = userselect.getList();
    for(int i = 0; i < in.length; i++) {
      // If a deletion throws, users deleted before it stay deleted and the selection stays in the
      // session.
      usersession.deleteUser(in[i], false);
    }
    // Removed only after every deletion succeeded.
    session.removeAttribute("userselect");

    return mapping.findForward("success");
  }
}
