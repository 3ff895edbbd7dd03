/*
 * Prepares the domain-add screen. It marks the session view as "domainAdd", fetches the domain
 * list through the UserManagement object stored in the session under "usersession", and exposes
 * the array to the page as the request attribute "domains" before forwarding to "success". A
 * UserManagementException during the fetch is logged, and an empty array stands in for the list,
 * so the page still renders.
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.DomainData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * ドメイン追加表示処理
 */
public class DomainAddAction extends Action {
  /**
   * ドメイン追加表示処理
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
    HttpSession session = request.getSession();
    session.setAttribute("view", "domainAdd");
        
    // The session must already hold "usersession"; otherwise this is null and the getDomainList
    // call throws a NullPointerException, which the catch below does not handle.
    UserManagement usersession = (UserManagement)session.getAttribute("usersession");

    DomainData[] domains = null;
    try {
      domains = usersession.getDomainList(0, -1); // 全て取得する。
    }catch (UserManagementException e) {
      //サーバが稼動していない等の例外が発生
      GeneralDefinition.write(e);
      // An empty array rather than null keeps the page's iteration over "domains" working when the
      // server call fails.
      domains = new DomainData[0];
    }

    request.setAttribute("domains", domains);
    
    ActionForward act = mapping.findForward("success");
    
    return act;
  }
}
