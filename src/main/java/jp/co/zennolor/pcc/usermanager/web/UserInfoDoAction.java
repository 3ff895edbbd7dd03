/*
 * Saves the logged-in user's own edits and then re-renders the edit page. Masked passwords are
 * resolved from the session copies that UserInfoAction left. The save is aborted with an exception
 * if the passwords differ or the fee-code check fails. Full name, comment and password change only
 * when the top of the user's first organization is "OLOCAL". Fee code, admin flag, organizations
 * and groups change only if the user was an admin before this request. After saving, the DDS and
 * OMAKASE modules receive "ACTION_USER_REGIST_PERSONAL", PNAM stores its settings, and the page is
 * rebuilt from the submitted form.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.etc.Tool;
import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.mooc.dds.impl.LoginUser;
import jp.co.zennolor.pcc.mooc.dds.plug.DdsActionAgent;
import jp.co.zennolor.pcc.mooc.qtc.plug.QtcActionAgent;
import jp.co.zennolor.pcc.usermanager.exception.FeecodeDuplexException;
import jp.co.zennolor.pcc.usermanager.exception.NewPasswordNotMatchException;
import jp.co.zennolor.pcc.usermanager.pnam.PnamSetting;
import jp.co.zennolor.pcc.usermanager.util.DataConverter;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class UserInfoDoAction extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        DynaValidatorForm dform = (DynaValidatorForm)form;
        HttpSession session = request.getSession();

        UserManagement usersession = (UserManagement)session.getAttribute("usersession");
        String name = (String)dform.get("name");
        String password = (String)dform.get("password");
        // A masked value means the field was left as displayed, so the real value typed earlier is
        // taken from the session. If nothing was stored, password becomes null and the stored
        // password is left unchanged.
        if("********".equals(password)){
            password = (String)session.getAttribute("password");
        }
        String passwordagain = (String)dform.get("passwordagain");
        if("********".equals(passwordagain)){
            passwordagain = (String)session.getAttribute("passwordagain");
        }
        String fullname = (String)dform.get("fullname");
        String description = (String)dform.get("description");
        String fcode = (String)dform.get("fcode");
        String email = (String)dform.get("email");
        String[] admins = (String[])dform.get("admin");
        // The check passes only when both values are null or both are equal. For example, "abc"
        // against "abd" fails, and null against "x" fails. On failure the session copies are
        // dropped and both form fields are reset to the mask before the exception is thrown.
        if( (password==null && passwordagain!=null)
            || (password!=null && !password.equals(passwordagain))){
            session.removeAttribute("password");
            session.removeAttribute("passwordagain");
            dform.set("password","********");
            dform.set("passwordagain","********");
            throw new NewPasswordNotMatchException();
        }

        String userid = usersession.getSessionUser().getAccessID();
        // A true result aborts the save before anything is written.
        if(usersession.isSessionFeeCodeUserOrganization(userid,fcode)){
            throw new FeecodeDuplexException();
        }

        UserData in = usersession.getSessionUser();
        // The admin flag is read before any change. A user who unticks "UM" therefore still gets
        // this request's fee-code, organization and group updates.
        boolean umadmin = in.getAdminFlag();

        OrganizationData[] orgs = usersession.getUserOrganizationList(in.getAccessID(),
                                                                      0, -1,
                                                                      100100);
        // The user must belong to at least one organization. The first entry's top decides whether
        // the local-only fields may be edited.
        String domain = DisplayUserData.getTop(usersession,orgs[0].getAccessID());
        if("OLOCAL".equals(domain)){
            if(password!=null)
                in.setPassword(password);
            in.setFullName(fullname);
            in.setComment(description);
        }
        in.setMailAddress(email);
        if (umadmin == true) {
            in.setFeeCode(fcode);
            boolean admin = false;
            // admins is iterated without a null check, so it must be present for admins. "UM"
            // anywhere in the list grants admin: ["X","UM"] gives true, and ["X"] gives false.
            for(int i=0;i<admins.length;i++){
                if(admins[i].equals("UM")){
                    admin = true;
                    break;
                }
            }
            in.setAdminFlag(admin);
        }
        // Changes are saved before any module runs. A module error reported later does not roll
        // them back.
        usersession.setUser(in);
        ApplicationBean apps = new ApplicationBean();
        if(umadmin == true){
            // Blank ids are stripped before the organization relations are replaced.
            String[] groupid = Tool.removeArray((String[])dform.get("groupid"), "");
            usersession.setOrganizationRelate(in.getAccessID(),groupid);
            UserEditDoAction.setGroup(usersession,in.getAccessID(),UserEditDoAction.addGroupID(admins),apps);
        }


        ActionForward act = null;
        
        if(apps.exists("DDS")){
            jp.co.zennolor.pcc.mooc.dds.com.util.Log.InfoLog("UserInfoDoAction");
           
            String action = "ACTION_USER_REGIST_PERSONAL";

            // The session edit-user object is updated with the submitted id, full name and mail
            // address before the agent runs. This happens only when such an object exists.
            LoginUser oUser = 
                (LoginUser)session.getAttribute("SESSION_ATTR_EDIT_USER_PERSONAL");
            if(oUser!=null){
                oUser.setUserId(name);
                oUser.setUserName(fullname);
                oUser.setMailAddress(email);
                session.setAttribute("SESSION_ATTR_EDIT_USER_PERSONAL", oUser);      
            }
            
            org.apache.struts.upload.MultipartRequestHandler oMultiHandler = 
                form.getMultipartRequestHandler();
            // Multipart text fields are copied into request attributes for DdsActionAgent. A key
            // already set as an attribute keeps its value.
            if(oMultiHandler!=null){
                jp.co.zennolor.pcc.mooc.dds.com.util.Log.InfoLog(" Copying MULTIPART TEXT DATA to REQUEST ATTRIBUTES ...");
                java.util.Hashtable multiparams = oMultiHandler.getTextElements();
                java.util.Enumeration keys = multiparams.keys();
                while(keys.hasMoreElements()){
                    String key = (String)keys.nextElement();
                    String[] values = (String[])multiparams.get(key);                        
                    if(request.getAttribute(key)!=null){
                        jp.co.zennolor.pcc.mooc.dds.com.util.Log.InfoLog("   Already exists key=" + key);
                        continue;
                    }
                    request.setAttribute(key, values);
                }
            }

            DdsActionAgent.execute(action, request, response);

            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");            
            if(exp!=null){
                action = "error";
            }

            // The forward is "error" if the module left an exception, and otherwise
            // "ACTION_USER_REGIST_PERSONAL".
            act = mapping.findForward(action);
        }        

        if(apps.exists("OMAKASE")){
            jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("UserInfoDoAction (QTC)");

            String action = "ACTION_USER_REGIST_PERSONAL";
            
            jp.co.zennolor.pcc.mooc.qtc.impl.LoginUser oUser = 
                (jp.co.zennolor.pcc.mooc.qtc.impl.LoginUser)session.getAttribute("SESSION_ATTR_EDIT_USER_PERSONAL");
            if(oUser!=null){
                oUser.setUserId(name);
                oUser.setUserName(fullname);
                oUser.setMailAddress(email);
                session.setAttribute("SESSION_ATTR_EDIT_USER_PERSONAL", oUser);
            }
            QtcActionAgent.execute(action, request, response);

            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");            
            if(exp!=null){
                action = "error";
            }

            // When both modules are installed, OMAKASE's forward replaces the one DDS chose.
            act = mapping.findForward(action);
        }

        if(apps.exists("PNAM")){
            PnamSetting.setPnamInfo(mapping, form, request, response);
        }
        
        Locale locale = (Locale)session.getAttribute(Globals.LOCALE_KEY);

        UserData user = null;
        DisplayUserData displayUserData = null;
        GroupData[] groups = null;

        // The redisplay is built from the submitted form values, not re-read from storage. The
        // organization list from the save step is replaced only when the form supplied ids.
        user = DataConverter.getUserData(dform);
        String[] orgsids = Tool.removeArray((String[])dform.get("groupid"), "");
        if(orgsids != null){
            orgs = new OrganizationData[orgsids.length];
            for(int i=0; i<orgsids.length; i++){
                orgs[i] = usersession.getOrganization(orgsids[i]);
            }
        }
        if(admins != null){
            groups = new GroupData[admins.length];
            for(int i=0; i<admins.length; i++){
                groups[i] = usersession.getGroup("G"+admins[i]);
            }
        }
        displayUserData = new DisplayUserData(usersession, user, orgs, groups, locale);
        session.removeAttribute("password");
        session.removeAttribute("passwordagain");
        // The mask reflects the password now stored on the updated user, and the session copies
        // have already been removed, so a resubmitted mask leaves the password unchanged.
        if( (in.getPassword()!=null) && (in.getPassword().length()>0) ){
            displayUserData.setPassword("********");
            displayUserData.setPasswordagain("********");
        }else{
            displayUserData.setPassword("");
            displayUserData.setPasswordagain("");
        }

        request.setAttribute("user", displayUserData);
        request.setAttribute("application",apps);

        // The form is reset only after the display bean has been built. The page therefore starts
        // with blank inputs while the "user" request attribute carries the values.
        dform.initialize(mapping);

        if(act==null){
            act = mapping.findForward("success");
        }

        return(act);

    }
}
