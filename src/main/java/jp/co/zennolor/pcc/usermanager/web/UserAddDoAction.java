/*
 * Registers a new user from the submitted form, then lets the optional DDS, OMAKASE and PNAM
 * plug-ins act on the stored user before choosing a forward. Password fields holding "********"
 * are replaced by the copies UserAddAction kept in the session. A mismatch stops with
 * NewPasswordNotMatchException before anything is stored. The user is inserted first, because the
 * returned access id is needed to link organizations and groups, update the session edit user and
 * pass to PNAM. The form's action names the forward, rewritten to "error" when a plug-in leaves an
 * exception, with "success" as the fallback.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.etc.Tool;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.mooc.dds.com.util.Log;
import jp.co.zennolor.pcc.mooc.dds.impl.LoginUser;
import jp.co.zennolor.pcc.mooc.dds.plug.DdsActionAgent;
import jp.co.zennolor.pcc.mooc.qtc.plug.QtcActionAgent;
import jp.co.zennolor.pcc.usermanager.exception.NewPasswordNotMatchException;
import jp.co.zennolor.pcc.usermanager.pnam.PnamSetting;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.MultipartRequestHandler;
import org.apache.struts.validator.DynaValidatorForm;

/**
 *  ユーザ情報を登録します。
 */
public class UserAddDoAction extends Action {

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

    	DynaValidatorForm dform = (DynaValidatorForm)form;
        HttpSession session = request.getSession();
        UserManagement usersession =
            (UserManagement)session.getAttribute("usersession");
        
        String name = (String)dform.get("name");
        String password = (String)dform.get("password");
        // "********" means the real value was kept in the session, so the session copy is used. It
        // may be null if nothing was stored.
        if ( "********".equals(password) ) {
            password = (String)session.getAttribute("password");
        }
        String passwordagain = (String)dform.get("passwordagain");
        if ( "********".equals(passwordagain) ) {
            passwordagain = (String)session.getAttribute("passwordagain");
        }
        String fullname = (String)dform.get("fullname");
        String description = (String)dform.get("description");
        String fcode = (String)dform.get("fcode");
        String email = (String)dform.get("email");

        String[] admins = (String[])dform.get("admin");

        UserData addeduser = new UserData();

        // Examples: null with "abc" is a mismatch, "abc" with "abd" is a mismatch, and two nulls
        // pass. Before throwing, the session copies are removed and both fields are set back to
        // "********".
        if (password == null && passwordagain != null
                || password != null && !password.equals(passwordagain) ) {
            session.removeAttribute("password");
            session.removeAttribute("passwordagain");
            dform.set("password", "********");
            dform.set("passwordagain", "********");
            throw new NewPasswordNotMatchException();
        } 
        addeduser.setAccessID(null);
        addeduser.setUserName(name);
        // When both passwords are null, no password is set on the new user.
        if (password != null) {
            addeduser.setPassword(password);
        }
        addeduser.setFullName(fullname);
        addeduser.setComment(description);
        addeduser.setMailAddress(email);
        addeduser.setFeeCode(fcode);
        boolean admin = false;

        // The admin flag is true only if some admin value is exactly "UM". The form must supply a
        // non-null admin array, because the loop reads its length directly.
        for (int i = 0; i < admins.length; i++) {
            if (admins[i].equals("UM")) {
                admin = true;
                break;
            }
        }
        addeduser.setAdminFlag(admin);

        // ユーザ登録

        String accessId = usersession.insertUser(addeduser);

        // The organization ids are filtered the same way as in UserAddAction before being linked
        // to the new access id.
        String[] groupid = Tool.removeArray((String[])dform.get("groupid"), "");

        // 組織との関連設定
        usersession.setOrganizationRelate(accessId, groupid);

        // グループの設定
        for (int i = 0; i < admins.length; i++) {
            // The prefix is added only after the admin-flag scan, which compares the values
            // without it. For example, "UM" becomes "GUM".
            admins[i] = "G" + admins[i];
        }
        usersession.setUserGroup(accessId, admins);

        // The form's action is read once and then blanked in the form. Plug-in errors can still
        // change the local copy below.
        ActionForward act = null;
        
    	//アクションはフォームから取得する
    	String action =(String)dform.get("action");
    	//取得後はクリアーする
    	dform.set("action", "");
    	
        //アプリケーションを確保
        ApplicationBean apps = new ApplicationBean();

        //DDS用
        if (apps.exists("DDS") == true) {
            Log.InfoLog("UserAddDoAction");
            LoginUser oUser =
                (LoginUser)session.getAttribute("SESSION_ATTR_EDIT_USER");
            // The session edit user receives the new access id, login name and full name before
            // the agent runs.
            if ( oUser != null ) {
                oUser.setAccessId(accessId);
                oUser.setUserId(name);
                oUser.setUserName(fullname);
                session.setAttribute("SESSION_ATTR_EDIT_USER", oUser);
            }
        	
        	//マルチパートの場合、テキストエレメントの全項目をリクエスト属性に展開
            MultipartRequestHandler oMultiHandler = form.getMultipartRequestHandler();
            // Multipart text fields are copied into request attributes without overwriting
            // existing ones, as in UserAddAction.
            if(oMultiHandler != null){
            	Log.InfoLog(" Copying MULTIPART TEXT DATA to REQUEST ATTRIBUTES ...");
            	Hashtable multiparams = oMultiHandler.getTextElements();
            	Enumeration keys = multiparams.keys();
            	while(keys.hasMoreElements()){
            		String key = (String)keys.nextElement();
            		String[] values = (String[])multiparams.get(key);
            		if(request.getAttribute(key) != null){
            			Log.InfoLog("   Already exists key=" + key);
            		}else{
            			request.setAttribute(key, values);
            		}
            	}
            }
 
        	//アクション実行
        	DdsActionAgent.execute("ACTION_USER_REGIST_NEW", request, response);
    	    //エラー画面
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");
            // An exception left by the agent forces the "error" forward.
            if (exp != null)
            {
            	action = "error";
            }
        }

        //おまかせ用
        if (apps.exists("OMAKASE") == true) {
            jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("UserAddDoAction (QTC)");
            // OMAKASE keeps its own LoginUser type under the same session key and gets the same
            // three fields.
            jp.co.zennolor.pcc.mooc.qtc.impl.LoginUser oUser =
                (jp.co.zennolor.pcc.mooc.qtc.impl.LoginUser)session.getAttribute("SESSION_ATTR_EDIT_USER");
            if ( oUser != null ) {
                oUser.setAccessId(accessId);
                oUser.setUserId(name);
                oUser.setUserName(fullname);
                session.setAttribute("SESSION_ATTR_EDIT_USER", oUser);
            }
            
        	//アクション実行
        	QtcActionAgent.execute("ACTION_USER_REGIST_NEW", request, response);
    	    //エラー画面
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");
            if (exp != null)
            {
            	action = "error";
            }
        }

        if ( apps.exists("PNAM")){
            // PNAM settings are stored against the access id returned by insertUser.
            PnamSetting.setPnamAdd(mapping,form,request,response,accessId);
        }
        
        // The form is reset only after the plug-ins have run, because they may still read it
        // through the request.
        dform.initialize(mapping);

        // If no forward is mapped under the action name, "success" is used.
        act = mapping.findForward(action);
        if (act == null) {
            act = mapping.findForward("success");
        }
        return act;
    }
}
