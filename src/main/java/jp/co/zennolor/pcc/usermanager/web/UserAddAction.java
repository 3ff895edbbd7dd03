/*
 * Prepares the user-add screen, either as a fresh entry or as a redisplay after a registration
 * attempt, then runs the optional DDS, OMAKASE and PNAM plug-ins before choosing a forward. An
 * empty form action starts a new entry: the form is reset and a blank user is tied to the current
 * organization taken from the session's "orgtree". A non-empty action rebuilds the user, its
 * organizations and its groups from the form, and the request's validation errors decide whether
 * passwords are kept. Typed passwords and the "registContinue" flag live in the session between
 * requests, and UserAddDoAction reads the stored passwords back. The final action string, which
 * may be rewritten to "error", names the forward, with "success" as the fallback.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Enumeration;
import java.util.Hashtable;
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
import jp.co.zennolor.pcc.mooc.dds.com.util.Log;
import jp.co.zennolor.pcc.mooc.dds.impl.LoginUser;
import jp.co.zennolor.pcc.mooc.dds.plug.DdsActionAgent;
import jp.co.zennolor.pcc.mooc.qtc.com.util.FileContent;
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
import org.apache.struts.upload.MultipartRequestHandler;
import org.apache.struts.validator.DynaValidatorForm;

/**
 *  ユーザ追加画面を表示します。
 */
public class UserAddAction extends Action {
    
    /**
     * アクション処理。
     * 
     * @param mapping アクションマッピングインスタンス。
     * @param form アクションフォームインスタンス。
     * @param request 要求クラスインターフェース。
     * @param response 応答クラスインターフェース。
     * @return ActionForward フォワードインスタンス。
     * @throws Exception アクション処理エラー時
     */
    public ActionForward execute(
        ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        HttpSession session = request.getSession();
        // Must be present in the session, because the new-entry branch always calls
        // getOrganization on it with no null check.
        UserManagement usersession = (UserManagement)session.getAttribute("usersession");
        Locale locale = (Locale)session.getAttribute(Globals.LOCALE_KEY);
        
        DynaValidatorForm dform = (DynaValidatorForm)form;

        String action = (String)dform.get("action");
        
        // Errors are read from the request attribute under Globals.ERROR_KEY, where Struts keeps
        // the errors saved for this request, so a failed registration arrives here with them
        // attached.
        ActionErrors errors = (ActionErrors)request.getAttribute(Globals.ERROR_KEY);
        if ( "regist".equals(action) || "registContinue".equals(action) ) {
            // 登録処理が行われた場合。
            if ( errors != null && !errors.isEmpty() ) {
                // エラーがある場合
                action = "error";
            }
        } else {
            if ( errors != null ) {
                errors.clear();
            }
            // Only the form field is blanked; the local action keeps the requested value, so the
            // plug-in calls and the forward lookup below still use it.
            dform.set("action", "");
        }
        if ( "registContinue".equals(action) ) {
            // 「続けて登録する」の場合、連続登録であることを記録する。
            // それ以外のアクションの場合、連続登録を終了する。
            if ( session.getAttribute("registContinue") == null ) {
                // The flag is set only once and is kept until a request with any other action
                // reaches the removal below. For example, a "registContinue" that fails validation
                // was turned into "error" above, so it ends the continuous run.
                session.setAttribute("registContinue", "ON");
            }
        } else {
            session.removeAttribute("registContinue");
        }
        
        OrganizationData[] orgs = null;
        GroupData[] groups = null;
        UserData user = null;
        DisplayUserData displayUserData = null;
        // A non-empty action means a redisplay, so the screen is rebuilt from the submitted form
        // instead of from defaults.
        if (action != null && action.length() > 0) {

            boolean passNotMatch = false;
            if ( errors != null ) {
                // Only the "error.newPasswordNotMatch" key matters here, and the scan stops at the
                // first match.
                Iterator it = errors.get();
                while ( it.hasNext() ) {
                    ActionError actErr = (ActionError)it.next();
                    if ( "error.newPasswordNotMatch".equals(actErr.getKey()) ) {
                        passNotMatch = true;
                        break;
                    }
                }
            }
            user = DataConverter.getUserData(dform);


            String password = null;
            String passwordagain = null;
            // After a mismatch both stored passwords are dropped and shown blank, so the user has
            // to type them again.
            if (passNotMatch) {
                session.removeAttribute("password");
                session.removeAttribute("passwordagain");
                password = "";
                passwordagain = "";
            } else {
                password = (String)dform.get("password");
                // The literal "********" is never written to the session, so it cannot replace a
                // real stored password; UserAddDoAction swaps that literal for the session copy.
                if ( !"********".equals(password) ) {
                    session.setAttribute("password", password);
                }
                passwordagain = (String)dform.get("passwordagain");
                if ( !"********".equals(passwordagain) ) {
                    session.setAttribute("passwordagain", passwordagain);
                }
            }
            
            String[] orgsids = Tool.removeArray((String[])dform.get("groupid"), "");
            // When removeArray returns null, orgs stays null and DisplayUserData receives no
            // organizations.
            if (orgsids != null) {
                orgs = new OrganizationData[orgsids.length];
                for (int i = 0; i < orgsids.length; i++) {
                    orgs[i] = usersession.getOrganization(orgsids[i]);
                }
            }

            String[] admins = (String[])dform.get("admin");
            if (admins != null) {
                groups = new GroupData[admins.length];
                for (int i = 0; i < admins.length; i++) {
                    // Admin values come without the group prefix, so "G" is prepended to make the
                    // group id. For example, "UM" looks up "GUM".
                    groups[i] =  usersession.getGroup("G" + admins[i]);
                }
            }

            displayUserData = new DisplayUserData(usersession, user, orgs, groups, locale);
            displayUserData.setPassword(password);
            displayUserData.setPasswordagain(passwordagain);
        } else {
        	session.setAttribute("view",  "userAdd");
        	
            session.removeAttribute("password");
            session.removeAttribute("passwordagain");
            
            // The form is reset to the mapping's defaults, and the passwords are then emptied
            // explicitly, so no earlier entry shows through.
            dform.initialize(mapping);
            dform.set("password", "");
            dform.set("passwordagain", "");
            user = new UserData();
            // A null access id marks a user that is not stored yet; UserAddDoAction does the same
            // before insertUser returns the real id.
            user.setAccessID(null);

            // 現在の組織を取得
            String groupid = "";
            OrganizationListBean orgtree =
                (OrganizationListBean)session.getAttribute("orgtree");
            if (orgtree != null) {
                OrganizationData current = orgtree.getCurrent();
                if (current != null) {
                    groupid = current.getAccessID();
                }
            }
            // Falls back to "OLOCAL" when there is no orgtree, no current organization or an empty
            // id. The new user therefore always starts with exactly one organization and no
            // groups.
            if ( groupid == null || groupid.length() == 0 ) {
                groupid = "OLOCAL";
            }
            orgs = new OrganizationData[] {
                usersession.getOrganization(groupid)};
            groups = new GroupData[0];
            displayUserData = new DisplayUserData(usersession, user, orgs, groups, locale);
        }
        request.setAttribute("user", displayUserData);
        //アプリケーションを確保
        ApplicationBean apps = new ApplicationBean();
        // The exists checks below pick which plug-in blocks run. They run in the order DDS,
        // OMAKASE, PNAM, and each one sees the action left by the one before.
        request.setAttribute("application", apps);

        ActionForward act = null;
        //DDS用
        if (apps.exists("DDS") == true) {
            Log.InfoLog("UserAddAction");

            // An empty action becomes "ACTION_USER_NEW" for the agent. Because the local variable
            // changes, the final lookup uses that name and falls back to "success" if the mapping
            // has no such forward.
            if (action == null || action.length() <= 0) {
                action = "ACTION_USER_NEW";
            }

            //マルチパートの場合、テキストエレメントの全項目をリクエスト属性に展開
            MultipartRequestHandler oMultiHandler = form.getMultipartRequestHandler();
            // For multipart posts, each text field is exposed as a request attribute holding its
            // String[] values, so the agent can read it.
            if(oMultiHandler != null){
            	Log.InfoLog(" Copying MULTIPART TEXT DATA to REQUEST ATTRIBUTES ...");
            	Hashtable multiparams = oMultiHandler.getTextElements();
            	Enumeration keys = multiparams.keys();
            	while(keys.hasMoreElements()){
            		String key = (String)keys.nextElement();
            		String[] values = (String[])multiparams.get(key);
            		// An attribute that already exists is never overwritten; the duplicate key is
            		// only logged.
            		if(request.getAttribute(key) != null){
            			Log.InfoLog("   Already exists key=" + key);
            		}else{
            			request.setAttribute(key, values);
            		}
            	}
            }

        	//アクション実行
			DdsActionAgent.execute(action, request, response);

            //「送信先ユーザ選択」の場合、呼び出し元のアクション名を保持する
            if ("ACTION_COMMUNICATION_USER_ROUTING_EDIT".equals(action)) {
                //フォームに持っている呼び出し元の情報を保持
                String routingBackAction = (String)dform.get("routingBackAction");
                //session に routingBackAction を保持
                session.setAttribute("routingBackAction", routingBackAction);
            } else if ( "regist".equals(action) || "registContinue".equals(action) ) {
                // The box-mail flag is applied only when the parameter is non-empty and an edit
                // user is already in the session.
                String boxMailFlag = request.getParameter("REQ_PARAM_USER_BOX_MAIL_FLAG");
                if (boxMailFlag !=null && boxMailFlag.length() > 0) {
                    LoginUser oUser = (LoginUser)session.getAttribute("SESSION_ATTR_EDIT_USER");
                    if ( oUser != null ) {
                        oUser.setBoxMailFlag(boxMailFlag);
                        session.setAttribute("SESSION_ATTR_EDIT_USER", oUser);
                    }
                }
            }
    	    //エラー画面
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");
            // An exception left by the agent under "REQ_ATTR_EXCEPTION" turns the action into
            // "error", and that name selects the forward.
            if (exp != null)
            {
            	action = "error";
            }
        }
        //おまかせ用
        if (apps.exists("OMAKASE") == true) {
            jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("UserAddAction (QTC)");

            // When the action is still empty at this point, stored certificate data is cleared as
            // part of starting a new entry.
            if (action == null || action.length() <= 0) {
                action = "ACTION_USER_NEW";
                //証明書情報を削除する
                session.removeAttribute("SESSION_ATTR_USER_CERT_INFO");
                session.removeAttribute("SESSION_ATTR_USER_CERT_PASSWORD");
            }

            //証明書登録
	        if("ACTION_IMPORT_CERT".equals(action)){
	        	//ここで全てのデータを吸い上げてセッションに保持
	        	FormFile oFileForm = (FormFile)dform.get("REQ_PARAM_CERT_FILE");
	        	//Struts機能でアップロードされたファイル情報をQTC用コンテントに設定
	        	FileContent oFileContent = new FileContent();
	        	// For "ACTION_IMPORT_CERT" the form must carry an uploaded file, because its name,
	        	// bytes and content type are read without a null check. The file content is then
	        	// kept in the session together with the certificate password for the agent.
	        	oFileContent.setName(oFileForm.getFileName());
	        	oFileContent.setContent(oFileForm.getFileData());
	        	oFileContent.setContentType(oFileForm.getContentType());
	            jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("Set FileContent = " +  oFileContent.getName());
	            session.setAttribute("REQ_PARAM_CERT_FILE", oFileContent);
                String certPassword = (String)dform.get("REQ_PARAM_CERT_PASSWORD");
	            session.setAttribute("REQ_PARAM_CERT_PASSWORD", certPassword);
	        }

	        //アクション実行
			QtcActionAgent.execute(action, request, response);

            //「送信先ユーザ選択」の場合、呼び出し元のアクション名を保持する
            if ("ACTION_COMMUNICATION_USER_ROUTING_EDIT".equals(action)) {
                //フォームに持っている呼び出し元の情報を保持
                String routingBackAction = (String)dform.get("routingBackAction");
                //session に routingBackAction を保持
                session.setAttribute("routingBackAction", routingBackAction);
            } else if ( "regist".equals(action) || "registContinue".equals(action) ) {
            } else if ( "registContinue".equals(action) ) {
            }
    	    //エラー画面
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");
            // As in the DDS block, an exception from the agent forces the "error" forward.
            if (exp != null)
            {
            	action = "error";
            }
        }

        if ( apps.exists("PNAM")){
            // PNAM defaults run after the other plug-ins and do not change the action used to find
            // the forward.
            PnamSetting.getPnamDefault(mapping,form,request,response);
        }
        
        // If no forward is mapped under the action name, "success" is used.
        act = mapping.findForward(action);
        if (act == null) {
            act = mapping.findForward("success");
        }
        return act;
    }
}
