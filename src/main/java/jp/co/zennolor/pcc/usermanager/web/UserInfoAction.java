/*
 * Prepares the personal user-information edit page for the logged-in user and chooses the Struts
 * forward that renders it. On a first visit, where "action" is empty, it loads the session user
 * together with their organizations and groups. On a return visit it rebuilds the display from the
 * submitted form, and it keeps typed passwords in the session so that UserInfoDoAction can swap
 * the mask back for the real value. The DisplayUserData and an ApplicationBean are stored as
 * request attributes. Each installed module (DDS, OMAKASE, PNAM) then runs against the same
 * request and session. An exception that a module leaves in "REQ_ATTR_EXCEPTION" turns the action
 * into "error".
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Iterator;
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
import jp.co.zennolor.pcc.mooc.qtc.com.util.FileContent;
import jp.co.zennolor.pcc.mooc.qtc.impl.edoc.CertInfo;
import jp.co.zennolor.pcc.mooc.qtc.impl.edoc.UserCert;
import jp.co.zennolor.pcc.mooc.qtc.impl.edoc.UserCertSetting;
import jp.co.zennolor.pcc.mooc.qtc.plug.QtcActionAgent;
import jp.co.zennolor.pcc.usermanager.pnam.PnamSetting;
import jp.co.zennolor.pcc.usermanager.util.DataConverter;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.validator.DynaValidatorForm;

public class UserInfoAction extends Action {
    public ActionForward execute(final ActionMapping mapping, final ActionForm form,
                                        final HttpServletRequest request, final HttpServletResponse response)
        throws Exception
    {
        HttpSession session = request.getSession();

        UserManagement usersession = (UserManagement)session.getAttribute("usersession");
        Locale locale = (Locale)session.getAttribute(Globals.LOCALE_KEY);

        DynaValidatorForm dform = (DynaValidatorForm)form;
        String action = (String)dform.get("action");
        // The action is consumed here, so the form afterwards carries an empty action. Only the
        // local copy steers the rest of this request.
        dform.set("action","");

        // Errors under Globals.ERROR_KEY already belong to this request. For "regist", any error
        // switches the forward to "error". For every other action, stale errors are cleared, and
        // errors left in the session under "modification" are moved into the request once so that
        // they show on this page only.
        ActionErrors errors = (ActionErrors) request.getAttribute(Globals.ERROR_KEY);
        if ("regist".equals(action)) {
        	if((errors != null)&&(!errors.isEmpty())) {
                action = "error";
        	}
        } else {
            if(errors != null){
            	errors.clear();
            }
            if(session.getAttribute("modification")!=null){
                request.setAttribute(Globals.ERROR_KEY,
                    session.getAttribute("modification"));
                session.removeAttribute("modification");
            }
        }


        OrganizationData[] orgs = null;
        GroupData[] groups = null;

        UserData user = null;
        DisplayUserData displayUserData = null;

        // A non-empty action, including "error" after a failed regist, re-renders the page from
        // the submitted form rather than from stored user data.
        if((action!=null) && (action.length()>0)){
        	boolean passNotMatch = false;
        	// If the "error.newPasswordNotMatch" key is present, the typed passwords are dropped
        	// instead of being echoed back.
        	if(errors != null) {
                Iterator it = errors.get();
                while (it.hasNext()) {
                	final ActionError actErr = (ActionError)it.next();
                	if("error.newPasswordNotMatch".equals(actErr.getKey())) {
                		passNotMatch = true;
                		break;
                	}
                }
        	}

            user = DataConverter.getUserData(dform);
	        String password;
	        String passwordagain;

	        // On a mismatch the session copies are discarded. Both fields then show the mask only
	        // if the stored session user already has a password: a user with a stored password
	        // sees "********" twice, and a user without one sees two empty fields.
	        if(passNotMatch) {
	        	session.removeAttribute("password");
	        	session.removeAttribute("passwordagain");

                UserData orgUser = usersession.getSessionUser();
                if((orgUser.getPassword()!=null) && (orgUser.getPassword().length()>0)){
                	password = "********";
                	passwordagain = "********";
                }else{
                	password = "";
                	passwordagain = "";
                }
	        } else {
	            password = (String)dform.get("password");
	            // Only a real typed value is kept in the session, never the mask itself. The
	            // session therefore holds the last real entry while the user keeps resubmitting
	            // the masked field.
	            if(!"********".equals(password)){
	                session.setAttribute("password",password);
	            }
	            passwordagain = (String)dform.get("passwordagain");
	            if(!"********".equals(passwordagain)){
	                session.setAttribute("passwordagain",passwordagain);
	            }
	        }
	        // Blank entries are stripped from the selected organization ids before lookup. If the
	        // result is null, orgs stays null.
	        String[] orgsids = Tool.removeArray((String[])dform.get("groupid"), "");
            if(orgsids != null){
                orgs = new OrganizationData[orgsids.length];
                for(int i=0; i<orgsids.length; i++){
                    orgs[i] = usersession.getOrganization(orgsids[i]);
                }
            }
            String[] admins = (String[])dform.get("admin");
            if(admins != null){
                groups = new GroupData[admins.length];
                for(int i=0; i<admins.length; i++){
                    // Each admin value gets a "G" prefix before the group lookup, so "UM" is
                    // looked up as "GUM".
                    groups[i] = usersession.getGroup("G"+admins[i]);
                }
            }

            displayUserData = new DisplayUserData(usersession, user, orgs, groups, locale);
            displayUserData.setPassword(password);
            displayUserData.setPasswordagain(passwordagain);


        } else {

            // First visit: the session password copies are reset and the form is reinitialized
            // from the mapping, so earlier input cannot show up on a fresh page.
            session.removeAttribute("password");
            session.removeAttribute("passwordagain");

            dform.initialize(mapping);
            dform.set("password","");
            dform.set("passwordagain","");

            user = usersession.getSessionUser();
            orgs = usersession.getUserOrganizationList(user.getAccessID(),0,-1,100100);
            groups = usersession.getUserGroupList(user.getAccessID(),0,-1,100300);
            displayUserData = new DisplayUserData(usersession, user, orgs, groups, locale);
            // The display bean never receives the stored password, only "********" when one exists
            // or an empty string otherwise.
            if( (user.getPassword()!=null) && (user.getPassword().length()>0) ){
                displayUserData.setPassword("********");
                displayUserData.setPasswordagain("********");
            }else{
                displayUserData.setPassword("");
                displayUserData.setPasswordagain("");
            }

        }
        request.setAttribute("user", displayUserData);

        ApplicationBean apps = new ApplicationBean();
        request.setAttribute("application", apps);

        ActionForward act = null;
        
        // DDS path: an empty action becomes "ACTION_USER_EDIT_PERSONAL" before dispatch. This also
        // changes the forward looked up at the end, and it means the OMAKASE first-visit setup
        // below is skipped when both modules exist.
        if(apps.exists("DDS")){
            jp.co.zennolor.pcc.mooc.dds.com.util.Log.InfoLog("UserInfoAction");
            jp.co.zennolor.pcc.mooc.dds.com.util.Log.InfoLog("action = " + action);
            if((action==null)||(action.length()<=0)){
                action = "ACTION_USER_EDIT_PERSONAL";
            }

            org.apache.struts.upload.MultipartRequestHandler oMultiHandler = 
                form.getMultipartRequestHandler();
            // For multipart submits, the text fields held by the multipart handler are copied into
            // request attributes for the module agent. A key that is already an attribute, such as
            // "user" or "application", keeps its existing value.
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
            
            // Runs after the module: a routing edit stores the form's back action in the session.
            // A regist with a non-empty box-mail flag writes that flag onto the session's
            // edit-user object, but only if such an object exists.
            if("ACTION_COMMUNICATION_USER_ROUTING_EDIT".equals(action)){
                String routingBackAction = (String)dform.get("routingBackAction");
                session.setAttribute("routingBackAction", routingBackAction);
            } else if("regist".equals(action)){
                String boxMailFlag = request.getParameter("REQ_PARAM_USER_BOX_MAIL_FLAG");
                if(boxMailFlag!=null && boxMailFlag.length()>0){
                    LoginUser oUser = 
                        (LoginUser)session.getAttribute("SESSION_ATTR_EDIT_USER_PERSONAL");
                    if(oUser!=null){
                        oUser.setBoxMailFlag(boxMailFlag);
                        session.setAttribute("SESSION_ATTR_EDIT_USER_PERSONAL", oUser);
                    }
                }
            }
            
            // Modules report failure through this request attribute, not by throwing. If both
            // modules are installed, a DDS failure reaches the OMAKASE block as action "error".
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");            
            if(exp!=null){
                action = "error";
            }
        }        

        if(apps.exists("OMAKASE")){
            jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("UserInfoAction (QTC)");
            jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("action = " + action);
            if((action==null)||(action.length()<=0)){
                action = "ACTION_USER_EDIT_PERSONAL";
                // Builds the edit-user object for OMAKASE from the session user's id, full name
                // and mail address.
                jp.co.zennolor.pcc.mooc.qtc.impl.LoginUser oUser = 
                    QtcActionAgent.getLoginUser(user);
                oUser.setUserId(user.getUserName());
                oUser.setUserName(user.getFullName());
                oUser.setMailAddress(user.getMailAddress());
                session.setAttribute("SESSION_ATTR_EDIT_USER_PERSONAL", oUser);        
                // Certificate entries are removed first so that no stale info remains. CertInfo is
                // stored only when a certificate file is on record and checkCert returns non-null.
                session.removeAttribute("SESSION_ATTR_USER_CERT_INFO");
                session.removeAttribute("SESSION_ATTR_USER_CERT_PASSWORD");
                UserCertSetting oUserCertSetting = UserCertSetting.getInstance();
                UserCert oUserCert = oUserCertSetting.getUserCert(user.getAccessID());
                if(oUserCert!=null && oUserCert.getCertfile()!=null){
                    CertInfo oCertInfo = UserCertSetting.checkCert(oUserCert.getCertfile(), oUserCert.getPassword(), false);
                    if(oCertInfo!=null){
                        session.setAttribute("SESSION_ATTR_USER_CERT_INFO", oCertInfo);
                    } 
                }
            }
            // For a certificate import, the uploaded file's name, bytes and content type, plus the
            // certificate password, are placed in the session before QtcActionAgent.execute runs.
            if("ACTION_IMPORT_CERT".equals(action)){
                FormFile oFileForm = (FormFile)dform.get("REQ_PARAM_CERT_FILE");
                FileContent oFileContent = new FileContent();
                oFileContent.setName(oFileForm.getFileName());
                oFileContent.setContent(oFileForm.getFileData());
                oFileContent.setContentType(oFileForm.getContentType());
                jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("Set FileContent = " + oFileContent.getName());
                session.setAttribute("REQ_PARAM_CERT_FILE", oFileContent);
                String certPassword = (String)dform.get("REQ_PARAM_CERT_PASSWORD");
                session.setAttribute("REQ_PARAM_CERT_PASSWORD", certPassword);
            }
            
            QtcActionAgent.execute(action, request, response);
            
            if("ACTION_COMMUNICATION_USER_ROUTING_EDIT".equals(action)){
                String routingBackAction = (String)dform.get("routingBackAction");
                session.setAttribute("routingBackAction", routingBackAction);
            } else if("regist".equals(action)){

            }
            
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");            
            if(exp!=null){
                action = "error";
            }
        }

        if(apps.exists("PNAM")){
            // PNAM runs regardless of earlier errors and does not change the chosen action.
            PnamSetting.getPnamInfo(mapping, form, request, response);
        }

        // If the action has no mapped forward, findForward returns null and the code falls back to
        // "success".
        act = mapping.findForward(action);

        if(act==null){
            act = mapping.findForward("success");
        }

        return(act);

    }
}
