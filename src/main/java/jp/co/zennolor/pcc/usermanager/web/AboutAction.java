/*
 * Struts action that re-reads the application definition file on every request. It exposes the
 * application with ID "UM" to the view under the request attribute "application".
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.zennolor.pcc.usermanager.manager.ApplicationDefinitionHandler;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AboutAction extends Action {
	//===========================================================
	//  public メソッド群
	//===========================================================

	//-----------------------------------------------------------------
	//  public execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)
	//    アプリケーション定義を読み込み、UMのアプリケーション情報をリクエストに設定する
	//    遷移先 "success" を返す
	//-----------------------------------------------------------------
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws Exception {

		// getSession() creates a session when none exists; its return value is not needed here.
		request.getSession();

		ApplicationDefinitionHandler handle = new ApplicationDefinitionHandler();

		handle.readFile();

		Application app = handle.getApplication("UM");

		request.setAttribute("application", app);

		// The "success" forward must be defined in the action mapping, because findForward returns
		// null for an unknown name.
		ActionForward act = mapping.findForward("success");

		return act;
	}
}
