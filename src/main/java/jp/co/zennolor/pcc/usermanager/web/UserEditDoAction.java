/*
 * Saves the edited user submitted from the edit screen, then runs each installed application's
 * plugin step. Masked "********" passwords are replaced with the values UserEditAction kept in the
 * session. A password mismatch or a duplicate fee code throws an exception before anything is
 * written. The user record, its organizations and its admin groups are then written through the
 * session's UserManagement, refusing to remove the last member of the "GUM" group. A forward set
 * by DDS or OMAKASE wins; otherwise the form is reset and "success" is returned.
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
import jp.co.zennolor.pcc.usermanager.exception.FeecodeDuplexException;
import jp.co.zennolor.pcc.usermanager.exception.NewPasswordNotMatchException;
import jp.co.zennolor.pcc.usermanager.exception.NoAdminException;
import jp.co.zennolor.pcc.usermanager.pnam.PnamSetting;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.MultipartRequestHandler;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * jp.co.zennolor.pcc.usermanager.web
 * ユーザーを編集する
 */
public class UserEditDoAction extends Action {
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		DynaValidatorForm dform = (DynaValidatorForm)form;
		HttpSession session = request.getSession();
		UserManagement usersession =
			(UserManagement) session.getAttribute("usersession");

		String userid = (String)dform.get("userid");
		String name = (String)dform.get("name");
		String password = (String)dform.get("password");
		// The mask means the field was not retyped, so the session value is used, which is null
		// when none was stored.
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
		String[] groupid = Tool.removeArray(
			(String[])dform.get("groupid"),
			"");

		// 新しいパスワードとその確認のパスワードが一致しない場合
		if((password==null && passwordagain!=null) ||
			(password!=null && !password.equals(passwordagain))){
			session.removeAttribute("password");
			session.removeAttribute("passwordagain");
			dform.set("password","********");
			dform.set("passwordagain","********");
			throw new NewPasswordNotMatchException();
		}
		// セッション管理下のFeeCodeが重複する場合
		else if(usersession.isSessionFeeCodeUserOrganization(userid, fcode)){
			throw new FeecodeDuplexException();
		}

		// The domain comes from the first selected organization. Only "OLOCAL" users get password,
		// full name and comment updated here; mail address and fee code are always set.
		String domain = DisplayUserData.getTop(usersession, groupid[0]);
		UserData in = usersession.getUser(userid);
		if("OLOCAL".equals(domain)){
			// A null password keeps the stored one.
			if(password!=null){
				in.setPassword(password);
			}
			in.setFullName(fullname);
			in.setComment(description);
		}
		in.setMailAddress(email);
		in.setFeeCode(fcode);
                
		boolean admin = false;
		// The user is a user-manager admin when any selected admin value is "UM", which addGroupID
		// turns into "GUM".
		for(int i=0;i<admins.length;i++){
			if (admins[i].equals("UM")) {
			    admin = true;
			    break;
			}
		}
		
		// Dropping admin rights is refused when the "GUM" list holds exactly this user. For
		// example, a list of [in] throws, while a list of two users lets the change go ahead.
		if (in.getAdminFlag() && !(admin)) {
		    // ユーザ管理管理者グループからユーザを削除する場合
		    
		    // ユーザ管理管理者グループのユーザの一覧を取得
		    UserData[] users = usersession.getGroupUserList(
			    "GUM",
			    0,
			    -1,
			    100000);
		    
		    if (users.length == 1 && users[0].equals(in)) {
		        // 取得したユーザの数が1人だけで、かつ対象ユーザの場合
		        
		        // ユーザ管理管理者は１人以上必要なので例外処理をおこなう
		        throw new NoAdminException();
		    }
		}

		// The user is written first, then organization links, then admin groups; an exception
		// thrown by a later step leaves the earlier writes in place.
		in.setAdminFlag(admin);
		usersession.setUser(in);
		usersession.setOrganizationRelate(userid,groupid);
		
	        ApplicationBean apps = new ApplicationBean();
	        // 管理グループ設定
	        admins = addGroupID(admins);
	        setGroup(usersession, userid, admins, apps);

        //返却用
        ActionForward act = null;        
		
        //DDS
        if(apps.exists("DDS")){

            Log.InfoLog("UserEditDoAction");
            // Updates the session LoginUser with the new account name, display name and mail so
            // the plugin sees the saved values.
            String action = "ACTION_USER_REGIST";
            
            //セッション管理クラスの再作成
            LoginUser oUser = (LoginUser)session.getAttribute("SESSION_ATTR_EDIT_USER");
            if(oUser != null){
                oUser.setUserId(name);
                oUser.setUserName(fullname);
                oUser.setMailAddress(email);
                session.setAttribute("SESSION_ATTR_EDIT_USER",oUser);
            }

            //multipartをリクエストに展開する
            MultipartRequestHandler oMultiHandler = form.getMultipartRequestHandler();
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

            // 例外処理
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");
            if(exp != null){
                action = "error";
            }

            // When OMAKASE is also installed, its block below replaces this forward.
            act = mapping.findForward(action);
            
        }
            
        //QTC
        if(apps.exists("OMAKASE")){

            jp.co.zennolor.pcc.mooc.qtc.com.util.Log.InfoLog("UserEditDoAction (QTC)");
            String action = "ACTION_USER_REGIST";

            //セッション管理クラスの再作成
            jp.co.zennolor.pcc.mooc.qtc.impl.LoginUser oUser = (jp.co.zennolor.pcc.mooc.qtc.impl.LoginUser)session.getAttribute("SESSION_ATTR_EDIT_USER");
            if(oUser != null){
                oUser.setUserId(name);
                oUser.setUserName(fullname);
                oUser.setMailAddress(email);
                session.setAttribute("SESSION_ATTR_EDIT_USER",oUser);
            }

            // プラグイン実行
            QtcActionAgent.execute(action, request, response);

            // 例外処理
            Exception exp = (Exception)request.getAttribute("REQ_ATTR_EXCEPTION");
            if(exp != null){
                action = "error";
            }

            act = mapping.findForward(action);
        }

        // PNAM
        if(apps.exists("PNAM")){
            PnamSetting.setPnam(mapping, form, request, response);
        }
        
		// act is still null when neither DDS nor OMAKASE is installed or their forward is missing.
		// The form and "userid" are then cleared before returning "success".
		if (act == null) {
		    dform.initialize(mapping);
		    session.removeAttribute("userid");

		    //成功時
		    act = mapping.findForward("success");
		    
		}
		
		return act;
	}
	
    /**
     * 管理者グループを指定
     * @param usersession ユーザ管理インターフェース
     * @param userid ユーザ名(アクセスID)
     * @param groupids グループID
     * @param apps アプリケーション情報
     * @throws Exception
     */
    public static void setGroup(UserManagement usersession, String userid, String[] groupids, ApplicationBean apps) throws Exception{
        //そのユーザーが管理しているグループを削除
        apps.getHandler().removeAdmingroup(usersession, userid);
        //新しい管理者になるグループを追加
        for (int i=0;i<groupids.length; i++)
            usersession.addUserGroup(userid, groupids[i]);
    }
    
    /**
     * グループID配列の各要素の頭に"G"を追加する
     * @param groupids グループID配列
     * @return String[]  G+グループID配列
     */
    public static String[] addGroupID(String[] groupids){
        // Adds the "G" prefix, e.g. {"UM","12"} becomes {"GUM","G12"}. A null array throws, and an
        // empty one returns an empty array.
        String[] ret = new String[groupids.length];
        for(int i=0;i < groupids.length;i++){
            ret[i] = "G"+groupids[i];
        }
        return ret;
    }
	
}
