/*
 * Loads the application definitions through ApplicationDefinitionHandler once, at construction. It
 * then answers ID questions over the resulting array: whether an ID is present, whether it
 * supports admin groups, and whether no other entry is a CD title. The constructor taking a
 * UserManagement hands it to the handler's getApplications, while the other uses the handler's
 * no-argument form. CsvFile builds one with no arguments to decide which group IDs match
 * applications.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.manager.ApplicationDefinitionHandler;

import org.xml.sax.SAXException;

public class ApplicationBean{
  //===========================================================
  //  member  変数群
  //===========================================================
  //-----------------------------------------------------------
  //  {private }
  //	  apps               --  アプリケーションの配列
  //	  handler            --  アプリケーション定義のハンドラ
  //-----------------------------------------------------------
  private Application[] apps;
  private ApplicationDefinitionHandler handler;

  public ApplicationBean(UserManagement session) throws SAXException, ParserConfigurationException, IOException,Exception{
    handler = new ApplicationDefinitionHandler();
    handler.readFile();
    apps = handler.getApplications(session);
  }

  public ApplicationBean() throws SAXException, ParserConfigurationException, IOException{
    handler = new ApplicationDefinitionHandler();
    handler.readFile();
    apps = handler.getApplications();
  }
  //-----------------------------------------------------------------
  //  public Application[] getApplications()
  //    アプリケーションの配列を返す
  //-----------------------------------------------------------------
  public Application[] getApplications(){
    return apps;
  }
  //-----------------------------------------------------------------
  //  public ApplicationDefinitionHandler getHandler()
  //    ApplicationDefinitionHandlerを返す
  //-----------------------------------------------------------------
  public ApplicationDefinitionHandler getHandler(){
    return handler;
  }
  //-----------------------------------------------------------------
  //  public boolean existsAdminset(String appId)
  //    appIdのアプリケーションが管理グループ対応している場合true,それ以外はfalseを返す
  //-----------------------------------------------------------------
  public boolean existsAdminset(String appId){

    // The first entry with a matching ID decides. An unknown ID yields false, the same as a known
    // application without admin-group support.
    for(int i = 0; i < apps.length; i++){

      if(apps[i].getId().equals(appId)){
        if(apps[i].getAdminset()){
          return true;
        }else{
          return false;
        }
      }
    }

    return false;
  }

  //-----------------------------------------------------------------
  //  public boolean exists(String appId)
  //    appIdのアプリケーションがある場合true,ない場合falseを返す
  //-----------------------------------------------------------------
  public boolean exists(String appId){

    // Linear scan by ID; a null appId never matches because equals(null) is false.
    for(int i = 0; i < apps.length; i++){

      if(apps[i].getId().equals(appId)){
        return true;
      }
    }

    return false;
  }

  //-----------------------------------------------------------------
  //  public boolean only(String id)
  //    idのアプリケーションがあり、それ以外にCDタイトルがない場合true,それ以外はfalseを返す
  //-----------------------------------------------------------------
  public boolean only(String id){

    // Example: if A and B are both CD titles, only("A") is false; if A is a CD title and C is not,
    // it is true. The requested ID itself need not be a CD title.
    if(!exists(id)){
      return false;
    }

    for(int i = 0; i < apps.length; i++){

      if(!apps[i].getId().equals(id) && apps[i].getCdtitle()){
        return false;
      }
    }

    return true;
  }
}
