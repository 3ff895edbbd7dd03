/*
 * Creates a group from the submitted form and, when an upper group id is given, relates it under
 * that group. A cancelled submission only resets the form and forwards to "success". Otherwise a
 * name already used under the same upper group throws GroupDuplexException. The group is then
 * inserted, related to its parent, and given a DDS group folder when ApplicationBean reports the
 * plugin. The form is reset afterwards, and command "next" forwards to "next" instead of
 * "success".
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

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * グループ追加実行処理
 */
public class GroupAddDoAction extends Action {
  /**
   * グループ追加実行処理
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
    // Checked before any field is read, so a cancel never runs the duplicate check or creates
    // anything.
    if (isCancelled(request)) {
      dform.initialize(mapping);
      ActionForward act = mapping.findForward("success");
      return act;
    }
    String upperid = (String)dform.get("upperid");
    String groupname = (String)dform.get("groupname");
    String groupdesc = (String)dform.get("groupdesc");
    String fcode = (String)dform.get("fcode");
    String command = (String)dform.get("command");
    HttpSession session = request.getSession();

    UserManagement usersession = (UserManagement)session.getAttribute("usersession");
    
    if (usersession.isOrganizationName(upperid, groupname)) {
      // エラー処理
      throw new GroupDuplexException();
    }
    
      OrganizationData in = new OrganizationData();
      in.setAccessID(null);
      in.setName(groupname);
      in.setComment(groupdesc);
      in.setFeeCode(fcode);

      // This insert takes no parent argument; the parent link is added separately by
      // addOrganizationRelate, and only for a nonempty upperid, so an empty upperid adds no
      // relation.
      String newid = usersession.insertOrganization(in);
      if(upperid != null && upperid.length() != 0) {
        usersession.addOrganizationRelate(newid, upperid);
      }
    
      //DDSプラグインが導入されている時、グループフォルダを作成する。
      ApplicationBean apps = new ApplicationBean();
      // newid must be nonempty before the folder request, so a null or empty insert result skips
      // it.
      if (apps.exists("DDS") && newid != null && newid.length() > 0) {
      	Hashtable paramTable = new Hashtable();
    	paramTable.put("groupIds", new String[] {newid} );
    	
      	DdsActionAgent.doFunc("doCreateGroupFolder", paramTable, request, response);
      }
    
    dform.initialize(mapping);
    ActionForward act = mapping.findForward("success");

    if("next".equals(command)) {
      // the next add page comes back under the same upper group (GroupAddAction reads groupid)
      dform.set("groupid", upperid);
      act = mapping.findForward("next");
    }
    return act;
  }
}
