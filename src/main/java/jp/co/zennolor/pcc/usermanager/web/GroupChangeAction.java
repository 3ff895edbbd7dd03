/*
 * Builds the group tree shown on the group-change screen and keeps it in the session as
 * "changetree". The tree's top is the top group of the current node in the session's "orgtree", or
 * "OLOCAL" when there is none. An existing changetree with the same top is reused: the form's
 * "plus" and "minus" values are applied to it, and its current node is either set from "groupid"
 * or copied back into it. Otherwise a fresh OrganizationListBean is built for that top. The plus
 * and minus fields are then cleared and the tree is put in the request.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * グループ変更表示処理
 */
public class GroupChangeAction extends Action {
  /**
   * グループ変更表示処理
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
    session.setAttribute("view", "groupChange");
    UserManagement usersession = (UserManagement)session.getAttribute("usersession");
    Locale locale = (Locale)session.getAttribute(Globals.LOCALE_KEY);
    OrganizationListBean changetree = (OrganizationListBean)session.getAttribute("changetree");
    OrganizationListBean orgtree = (OrganizationListBean)session.getAttribute("orgtree");
    String top = "OLOCAL";
    if(orgtree != null) {
      top = DisplayUserData.getTop(usersession,orgtree.getCurrent().getAccessID());
    }
    // A tree built for a different top is discarded and rebuilt, so changes applied to one top
    // group's tree are not carried over to another.
    if(changetree != null && top.equals(changetree.getTopId())) {
      changetree.change((String)dform.get("plus"), (String)dform.get("minus"));
      String groupid = (String)dform.get("groupid");
      if(groupid != null && groupid.length() != 0) {
        changetree.setCurrent(groupid);
        
      } else {
        dform.set("groupid", changetree.getCurrent().getAccessID());
      }
    } else {
      changetree = new OrganizationListBean(usersession, locale, top);
      
      dform.set("groupid", changetree.getCurrent().getAccessID());
    }
    // Cleared so that a plus or minus value is applied once and is not replayed on the next
    // display.
    dform.set("plus", "");
    dform.set("minus", "");
    session.setAttribute("changetree", changetree);
    request.setAttribute("tree", changetree.getTree());

    ActionForward act = mapping.findForward("success");
    
    return act;
  }
}
