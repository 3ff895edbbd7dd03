/*
 * Creates a top-level group for an authentication domain from the submitted form. It rejects a
 * name already used at the top level by throwing GroupDuplexException. It then inserts the group
 * with no parent, links the domain name to the new group id through addAuthDomain, and asks the
 * DDS plugin to create a group folder when ApplicationBean reports it present. Only after all of
 * this succeeds is the form reset and the forward chosen: "next" when the command field is "next",
 * otherwise "success".
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.mooc.dds.plug.DdsActionAgent;
import jp.co.zennolor.pcc.usermanager.exception.GroupDuplexException;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * ドメイン追加実行処理
 */
public class DomainAddDoAction extends Action {
  /**
   * ドメイン追加実行処理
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
    String name = (String)dform.get("name");
    String fcode = (String)dform.get("fcode");
    String command = (String)dform.get("command");
    HttpSession session = request.getSession();

    UserManagement usersession = (UserManagement)session.getAttribute("usersession");
    
    // A null parent id scopes the duplicate-name check to the top level; the same null parent is
    // passed to insertOrganization below.
    if (usersession.isOrganizationName(null, name)) {
      // エラー処理
      throw new GroupDuplexException();
    }
    
    OrganizationData in = new OrganizationData();
    // A null access id leaves the identifier to insertOrganization, whose return value is then
    // used as the new group id.
    in.setAccessID(null);
    in.setName(name);
    in.setComment("");
    in.setFeeCode(fcode);

    try {
      // Any exception from the insert, addAuthDomain or folder creation is logged and rethrown.
      // The form is then not reset and no success forward is returned.
      String newid = usersession.insertOrganization(null, in);
      //認証ドメイン用グループ作成
      usersession.addAuthDomain(name, newid);
    
      //DDSプラグインが導入されている時、グループフォルダを作成する。
      ApplicationBean apps = new ApplicationBean();
      // The id checks skip the folder request when the insert returned null or an empty id, even
      // if the DDS plugin is present.
      if (apps.exists("DDS") && newid != null && newid.length() > 0) {
      	Hashtable paramTable = new Hashtable();
    	paramTable.put("groupIds", new String[] {newid} );    	
      	DdsActionAgent.doFunc("doCreateGroupFolder", paramTable, request, response);
      }
    
    }catch (Exception e) {
      //サーバが稼動していない等の例外が発生
      GeneralDefinition.write(e);
      throw e;
    }
    
    dform.initialize(mapping);
    ActionForward act = mapping.findForward("success");

    if("next".equals(command)) {
      act = mapping.findForward("next");
    }
    return act;
  }
}
