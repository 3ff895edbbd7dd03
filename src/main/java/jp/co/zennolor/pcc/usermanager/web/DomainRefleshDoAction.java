/*
 * Resynchronizes the users of one selected domain through execAuthSync on the session's
 * UserManagement, then forwards to "success". The form's "domain" field is read and then cleared
 * before any work, so the selection does not stay set for the next display. A null or empty
 * selection only clears the field and forwards.
 */
package jp.co.zennolor.pcc.usermanager.web;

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
 * ドメイン更新処理
 */
public class DomainRefleshDoAction extends Action {
  /**
   * ドメイン更新処理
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
    String domain = (String)dform.get("domain");

    // ユーザリスト更新ドメイン選択のため、先に選択済ドメインをクリアしておく。
    dform.set("domain",null);
    // execAuthSync runs only for a nonempty domain; if it throws, the exception leaves execute,
    // but the field has already been cleared.
    if(domain != null && domain.length() != 0) {
      HttpSession session = request.getSession();
  
      UserManagement usersession = (UserManagement)session.getAttribute("usersession");
    
      usersession.execAuthSync(domain);
    }

    ActionForward act = mapping.findForward("success");
    
    return act;
  }
}
