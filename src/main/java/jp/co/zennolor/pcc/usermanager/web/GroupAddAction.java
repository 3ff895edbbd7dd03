/*
 * Fills the request attributes for the group-add screen: the domain display name and id, and the
 * name and id of the upper (parent) group. With a groupid in the form, that group is loaded and
 * its top group, found by DisplayUserData.getTop, becomes the domain. Without one, the local
 * domain "OLOCAL" with a localized label is used and no parent is set. The session view is marked
 * "groupAdd" and the action forwards to "success".
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * グループ追加表示処理
 */
public class GroupAddAction extends Action {
  /**
   * グループ追加表示処理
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
    HttpSession session = request.getSession();
    session.setAttribute("view", "groupAdd");
    // The Struts session locale is used both for the group's display name and for the local-domain
    // message lookup.
    Locale locale = (Locale)session.getAttribute(Globals.LOCALE_KEY);
    UserManagement usersession = (UserManagement)session.getAttribute("usersession");
    
    if(groupid != null && groupid.length() != 0) {
      OrganizationData org = usersession.getOrganization(groupid);
      OrganizationData domain = DisplayUserData.getTop(usersession, org);
      request.setAttribute("domain",DisplayOrganizationData.getGroupname(domain, locale));
      request.setAttribute("domainid",domain.getAccessID());
      // getTop returns org itself when it finds no upper groups, so equals holds for a top group
      // and its upper name is left blank; upperid is still set to groupid.
      if(org.equals(domain)) {
        request.setAttribute("upper","");
      } else {
        request.setAttribute("upper",org.getName());
      }
      request.setAttribute("upperid",groupid);
    } else {
      request.setAttribute("domain",GeneralDefinition.getMessage(locale, "login.localuser"));
      request.setAttribute("domainid","OLOCAL");
      request.setAttribute("upper","");
      request.setAttribute("upperid","");
    }
    ActionForward act = mapping.findForward("success");
    
    return act;
  }
}
