/*
 * Struts action that shows one page of users of the selected organization. It keeps an
 * organization tree and a user selection in the session across requests and applies the form's
 * tree changes and checkbox state to them. It then asks the user management session for the user
 * count and the current page of users, and hands the tree, page and wrapped users to the view.
 * getSelection is shared with the delete action, so both fold the current page's checkboxes into
 * the session selection before using it.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.DefInfo;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.web.Page;
import jp.co.zennolor.pcc.jbwa.web.Selection;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * ユーザー一覧表示処理 (組織ツリー、選択組織のユーザーのページ、選択状態)
 */
public class UserListAction extends Action {

  /** 1ページのユーザー数 */
  private static final int PAGESIZE = 10;

  /**
   * ユーザー一覧表示処理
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
    session.setAttribute("view", "userList");
    UserManagement usersession = (UserManagement)session.getAttribute("usersession");
    Locale locale = (Locale)session.getAttribute(Globals.LOCALE_KEY);

    OrganizationListBean orgtree = (OrganizationListBean)session.getAttribute("orgtree");
    // A tree is created only on the first visit in the session and reused afterwards, so it keeps
    // its state between requests.
    if(orgtree == null) {
      orgtree = new OrganizationListBean(usersession, locale);
    }
    orgtree.change((String)dform.get("plus"), (String)dform.get("minus"));
    String groupid = (String)dform.get("groupid");
    // An empty or missing groupid keeps the tree's current group.
    if(groupid != null && groupid.length() != 0) {
      orgtree.setCurrent(groupid);
    }
    // The group is read back from the tree, so a value is set even when the form had none.
    groupid = orgtree.getCurrent().getAccessID();
    dform.set("groupid", groupid);
    // plus and minus are cleared so the rendered form does not send the same change again.
    dform.set("plus", "");
    dform.set("minus", "");
    session.setAttribute("orgtree", orgtree);
    Selection userselect = getSelection(session, dform);

    // The total count sizes the pages; the current page's first index and size then select which
    // users are fetched.
    Page page = new Page(((Integer)dform.get("page")).intValue(),
        usersession.getOrganizationUserCount(groupid, false), PAGESIZE);
    UserData[] users = usersession.getOrganizationUserList(groupid, page.getCurrentFirstIndex(),
        page.getCurrentSize(), DefInfo.SI_USER_A_USERNAME, false);
    SelectUserData[] list = new SelectUserData[users.length];
    for(int i = 0; i < users.length; i++) {
      // Each user is paired with the selection so the view can mark users already selected.
      list[i] = new SelectUserData(users[i], userselect);
    }
    request.setAttribute("tree", orgtree.getTree());
    request.setAttribute("userpage", page);
    request.setAttribute("users", list);

    return mapping.findForward("success");
  }

  /**
   * セッションの選択ユーザーに、表示していたページのチェック(useron)を反映する。
   * useroff はそのページに表示していたユーザー。
   * @param session session
   * @param dform form
   * @return 選択ユーザー
   */
  static Selection getSelection(HttpSession session, DynaValidatorForm dform) {
    Selection userselect = (Selection)session.getAttribute("userselect");
    if(userselect == null) {
      userselect = new Selection();
    }
    // out runs before in because a user shown on the page and still checked is in both arrays, and
    // the later in call keeps that user selected. Example: the page showed a, b, c and only a is
    // checked; all three are taken out, then a is put back.
    userselect.out((String[])dform.get("useroff"));
    userselect.in((String[])dform.get("useron"));
    // Cleared so a later request handled with this form does not apply the same checks again.
    dform.set("useroff", new String[0]);
    dform.set("useron", new String[0]);
    // Stored back because a new Selection is created when none existed.
    session.setAttribute("userselect", userselect);
    return userselect;
  }
}
