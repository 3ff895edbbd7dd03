/*
 * Prepares the user edit screen, either by loading the stored user or by rebuilding the display
 * from the values just submitted. The form's "action" field picks the path. When it is empty, the
 * user, its organizations and its admin groups are read from the UserManagement kept in the
 * session under "usersession". When it is set, a DisplayUserData is built from the form itself.
 * Passwords the user typed are kept in the session so UserEditDoAction can restore them when the
 * form sends back the masked "********" value. Then each application that ApplicationBean reports
 * (DDS, OMAKASE, PNAM) runs its plugin step, and the final action string selects the Struts
 * forward.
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
import jp.co.zennolor.pcc.mooc.qtc.impl.edoc.CertInfo;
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
import org.apache.struts.upload.MultipartRequestHandler;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * jp.co.zennolor.pcc.usermanager.web
 * ユーザー編集
 */
public class UserEditAction extends Action {
	
	/**
	 * Returns the forward named by the final action value, or "success" when the mapping has none
	 * by that name.
	 */
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {

		HttpSession session = request.getSession();

		UserManagement usersession =
			(UserManagement) session.getAttribute("usersession");
		Locale locale =
			(Locale) session.getAttribute(Globals.LOCALE_KEY);

		DynaValidatorForm dform = (DynaValidatorForm)form;

		String action = (String)dform.get("action");
		// Clears the field so that a later request reusing this form does not act on the same
		// value again.
		dform.set("action",""); // 一度きりの実行

		// For "regist", existing validation errors turn the action into "error" so the plugins and
		// the forward treat the save as failed. For any other action, leftover errors are cleared
		// so the page does not show them.
		ActionErrors errors = (ActionErrors)request.getAttribute(Globals.ERROR_KEY);
		if("regist".equals(action)){
			if(errors!=null && !errors.isEmpty()){
				action = "error";
			}
		}else{
			if(errors!=null){ errors.clear(); }
		}

		OrganizationData[] orgs = null;
		GroupData[] groups = null;
		UserData user = null;
		DisplayUserData displayUserData = null;

		// A non-empty action means a round trip from the edit page, so the display comes from the
		// form rather than from the store.
		if(action!=null&&action.length()>0){
			// フォームの値から表示データを作成する
			boolean passNotMatch = false;

			// Only the "error.newPasswordNotMatch" key matters here; finding it makes the
			// passwords saved in the session be discarded below.
			if(errors!=null){
				Iterator it = errors.get();
				while(it.hasNext()){
					 ActionError actErr = (ActionError)it.next();
					 if("error.newPasswordNotMatch".equals(actErr.getKey())){
						 passNotMatch = true;
						 break;
					 }
				}
			}

			user = DataConverter.getUserData(dform);

			String password = null;
			String passwordagain = null;
			// On a mismatch, both session passwords are dropped. The fields show the mask only if
			// the stored user already has a non-empty password, otherwise they show blanks, so the
			// user has to type both again.
			if(passNotMatch){
				// 新しいパスワードとその確認のパスワードが一致しない場合
				session.removeAttribute("password");
				session.removeAttribute("passwordagain");
				String userid = (String)dform.get("userid");
				UserData orgUser = usersession.getUser(userid);
				if(orgUser.getPassword()!=null&&orgUser.getPassword().length()>0){
					password = "********";
					passwordagain = "********";
				}else{
					password = "";
					passwordagain = "";
				}
			}else{
				// Any value other than the mask is new input and is kept in the session. The mask
				// itself leaves the earlier session value in place, which UserEditDoAction puts
				// back in its place.
				password = (String)dform.get("password");
				if(!"********".equals(password)){
					session.setAttribute("password",password);
				}
				passwordagain = (String)dform.get("passwordagain");
				if(!"********".equals(passwordagain)){
					session.setAttribute("passwordagain",passwordagain);
				}
			}
			
			String[] orgsids = Tool.removeArray(
				(String[])dform.get("groupid"),
				"");
			// Each selected organization ID is resolved through usersession. orgs stays null when
			// no array comes back.
			if(orgsids!=null){
				orgs = new OrganizationData[orgsids.length];
				for(int i=0;i<orgsids.length;i++){
					orgs[i] = usersession.getOrganization(orgsids[i]);
				}
			}

			// Admin values arrive without the "G" prefix that group IDs carry, e.g. "UM" is looked
			// up as "GUM". UserEditDoAction.addGroupID applies the same prefix on save.
			String[] admins = (String[])dform.get("admin");
			if(admins!=null){
				groups = new GroupData[admins.length];
				for(int i=0;i<admins.length;i++){
					groups[i] = usersession.getGroup("G" + admins[i]);
				}
			}

			displayUserData = new DisplayUserData(
				usersession,
				user,
				orgs,
				groups,
				locale);
			displayUserData.setPassword(password);
			displayUserData.setPasswordagain(passwordagain);
		}else{
			// データアクセスをする場合
			session.setAttribute("view","userEdit");
			session.removeAttribute("password");
			session.removeAttribute("passwordagain");

			String userid = (String)dform.get("userid");
			user = usersession.getUser(userid);
			dform.initialize(mapping);
			dform.set("password","");
			dform.set("passwordagain","");

			// ユーザ所属グループ一覧取得
			orgs = usersession.getUserOrganizationList(
				user.getAccessID(),
				0,
				-1,
				100100);
			
			// ユーザ管理グループ一覧取得			
			groups = usersession.getUserGroupList(
			    user.getAccessID(),
			    0,
			    -1,
			    100300);

			displayUserData = new DisplayUserData(
				usersession,
				user,
				orgs,
				groups,
			locale);
			// The mask stands in for a stored password so the real value never reaches the page.
			// An empty or null stored password shows as blank.
			if(user.getPassword()!=null&&user.getPassword().length()>0){
				displayUserData.setPassword("********");
				displayUserData.setPasswordagain("********");
			}else{
				displayUserData.setPassword("");
				displayUserData.setPasswordagain("");
			}
		}

		// The JSP reads the assembled display data from the request attribute "user".
		request.setAttribute("user",displayUserData);

        //アプリケーションの種類をセット
        ApplicationBean apps = new ApplicationBean();
        request.setAttribute("application",apps);

        //返却用
        ActionForward act = null;        

        //DDS
        if(apps.exists("DDS")){

            // ボックスのメール一括受信設定
            Log.InfoLog("UserEditAction");
            if(action!=null&&action.length()>0){
                // Only a save copies REQ_PARAM_USER_BOX_MAIL_FLAG onto the LoginUser that the
                // fresh load stored under SESSION_ATTR_EDIT_USER. If that object is absent, the
                // flag is ignored.
                if("regist".equals(action)){// 登録処理時のみ以下の処理を実行する
                    // ボックスのメール一括受信設定をユーザ保存時に更新する
                    String boxMailFlag = request.getParameter("REQ_PARAM_USER_BOX_MAIL_FLAG");
                    if(boxMailFlag != null && boxMailFlag.length() > 0){
                        // すでに画面表示_編集時にnewされているのでそれに適用する
                        LoginUser oUser = (LoginUser)session.getAttribute("SESSION_ATTR_EDIT_USER");
                        if(oUser != null){
                            oUser.setBoxMailFlag(boxMailFlag);
                            session.setAttribute("SESSION_ATTR_EDIT_USER",oUser);
                        }
                    }
                }
            }else{// 管理者画面遷移元プラグイン処理へ
                // Fresh load: the action becomes ACTION_USER_EDIT for both the plugin and the
                // forward lookup. Because the action is now non-empty, an installed OMAKASE block
                // below takes its non-empty path and skips its own fresh-load setup.
                action = "ACTION_USER_EDIT";

                // セッション管理クラスの作成
                LoginUser oUser = DdsActionAgent.getLoginUser(user);
                // アカウント名をセット
                oUser.setUserId(user.getUserName());
                // 表示名をセット
                oUser.setUserName(user.getFullName());
                // メールアドレスをセット
                oUser.setMailAddress(user.getMailAddress());
                // セッションに保存
                session.setAttribute("SESSION_ATTR_EDIT_USER",oUser);
            }

            //multipartをリクエストに展開する
            MultipartRequestHandler oMultiHandler = form.getMultipartRequestHandler();
            // Text fields of a multipart form are not request parameters, so they are copied into
            // request attributes as String arrays for the plugin. Keys that already exist are left
            // untouched.
            if (oMultiHandler != null){

                //マルチパートからパラメータ取得
                Log.InfoLog(" Copying MULTIPART TEXT DATA to REQUEST ATTRIBUTES ...");
                Hashtable multiparams = oMultiHandler.getTextElements();

                //パラメータ取得
                Enumeration keys = multiparams.keys();
                while(keys.hasMoreElements()){
                    String key = (String)keys.nextElement();
                    String[] values = (String[])multiparams.get(key);
                    if (request.getAttribute(key) != null) {
                        Log.InfoLog("   Already exists key=" + key);
                        continue;
                    }
                    request.setAttribute(key, values);
                }
            }
                    
            // プラグイン実行
            DdsActionAgent.execute(action, request, response);
                    
            //マルチ処理時のリダイレクト先転送
            if("ACTION_COMMUNICATION_USER_ROUTING_EDIT".equals(action)){
                String routingBackAction = (String)dform.get("routingBackAction");
                session.setAttribute("routingBackAction",routingBackAction);
            }

            // 例外処理
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");
            if(exp != null){
                action = "error";
            }
        }

        //QTC
        if(apps.exists("OMAKASE")){

            jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("UserEditAction (QTC)");
            if(action != null && action.length() > 0){
                // A save needs no QTC-specific preparation here.
                if("regist".equals(action)){

                }
            }else{
                //管理者設定画面遷移時
                action = "ACTION_USER_EDIT";
                    
                //セッション管理クラスの作成
                jp.co.zennolor.pcc.mooc.qtc.impl.LoginUser oUser = QtcActionAgent.getLoginUser(user);
                //アカウント名をセット
                oUser.setUserId(user.getUserName());
                //表示名をセット
                oUser.setUserName(user.getFullName());
                //メールアドレスをセット
                oUser.setMailAddress(user.getMailAddress());
                //セッションに保存
                session.setAttribute("SESSION_ATTR_EDIT_USER",oUser);
                
                //セッションに証明書を保存
                session.removeAttribute("SESSION_ATTR_USER_CERT_INFO");
                session.removeAttribute("SESSION_ATTR_USER_CERT_PASSWORD");
                UserCertSetting oUserCertSetting = UserCertSetting.getInstance();
                CertInfo oCertInfo = oUserCertSetting.getCertInfo(user.getAccessID());
                if(oCertInfo != null){
                    session.setAttribute("SESSION_ATTR_USER_CERT_INFO",oCertInfo);
                }
                                
            }

            // For a certificate import, the uploaded file's name, bytes and content type, plus its
            // password, are placed in the session so the plugin can read them.
            if("ACTION_IMPORT_CERT".equals(action)){

                //リクエストからの証明書ファイルデータ持ち回り
                FormFile oFileForm = (FormFile)dform.get("REQ_PARAM_CERT_FILE");
                FileContent oFileContent = new FileContent();
                oFileContent.setName(oFileForm.getFileName());
                oFileContent.setContent(oFileForm.getFileData());
                oFileContent.setContentType(oFileForm.getContentType());
                jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("Set FileContent = " + oFileContent.getName());
                session.setAttribute("REQ_PARAM_CERT_FILE",oFileContent);
                //リクエストからの証明書パスワードデータ持ち回り
                String certPassword = (String)dform.get("REQ_PARAM_CERT_PASSWORD");
                session.setAttribute("REQ_PARAM_CERT_PASSWORD",certPassword);
            }

            // プラグイン実行
            QtcActionAgent.execute(action, request, response);

            // 例外処理
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");
            if(exp != null){
                action = "error";
            }
        }

        // PNAM
        if(apps.exists("PNAM")){
            // PNAM gets the access ID of whichever user was loaded or rebuilt above.
            PnamSetting.getPnam(mapping, form, request, response, user.getAccessID());
        }

		// If the mapping has no forward with that name, "success" is used instead.
		act = mapping.findForward(action);
		if(act==null){ act = mapping.findForward("success"); }

		return act;
	}

}
