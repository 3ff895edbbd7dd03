/*
 * Serves IDomain calls by checking service state and configuration, then reading the domain list
 * through JNI or managing the authentication-sync domains kept by AuthSync. Every method first
 * throws -1000007 when the service is not active, and all except getListCount and getList also
 * throw -1000012 unless SysConf authOS is set. Methods that change what is synced stop the
 * AuthSync thread, change the shared AuthSync state (the domain set, syncDomainName), and then
 * start it again. getList and getAuthDomainList page their results by index and count in the same
 * way, and all errors are built with Common.newException.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.util.Arrays;
import java.util.HashSet;

import jp.co.zennolor.pcc.jbwa.usermanagement.AuthSyncData;
import jp.co.zennolor.pcc.jbwa.usermanagement.DomainData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IDomain;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementService;

/**
 * ドメイン系API .
 */
public class DomainService implements IDomain
{

    /**
    * Constructor.
    */
    public DomainService()
    {
    }
    /**
     *    登録ドメイン数を取得する.
     *
     *    @param      domainName ドメイン名
     *
    *    @return 登録ドメイン数
     *
     *    @exception UserManagementException                          UserManagementの独自例外
     *    @exception java.lang.Exception                              その他
     */
    public int getListCount(String domainName) throws Exception
    {
        // Every method of this class begins with this active-service check.
        if(!UserManagementService.isServiceActive())
        {
            throw(Common.newException(-1000007, new String[]{"UserManagementService is not active"}));
        }
        
        //ドメイン情報一覧を取得する
        JNI.DomainInfo domain[] = JNI.getObj().getDomainList();
        // Returns the number of entries that getDomainList gives.
        return domain.length;
    }

    /**
     *    ドメイン一覧を取得する.
     *
     *    @param      domainName ドメイン名
     *    @param      index 開始インデックス
     *    @param      count 取得件数
     *
     *    @return     登録されたドメイン名の配列
     *
     *    @exception UserManagementException 独自例外             
     *    @exception java.lang.Exception     その他          
     */
    public DomainData[] getList(String domainName, int index, int count) throws Exception
    {
        if(!UserManagementService.isServiceActive())
        {
            throw(Common.newException(-1000007, new String[]{"UserManagementService is not active"}));
        }
        
        //ドメイン情報一覧を取得する
        JNI.DomainInfo domain[] = JNI.getObj().getDomainList();
        // leng is the number of entries left from index onwards. Example: with 5 domains, index 2
        // and count 10, leng is 3 and domain[2..4] is returned; a count of -1 also gives 3; index
        // 7 gives leng -2 and an empty array. A negative index fails on the array access.
        int leng  = domain.length- index;
        //取得件数が負数の場合、全件取得とする
        if(0 > count)   { count = leng; }
        
        count   = Math.min(count, leng);
        // max(0, ...) keeps the array size from going negative when index is past the end.
        DomainData domainDataList[] = new DomainData[Math.max(0, count)];
        for(int iIdx = 0; domainDataList.length > iIdx;++iIdx)
        {
            domainDataList[iIdx] = new DomainData();
            // Only the domain name is copied into each DomainData.
            domainDataList[iIdx].setDomainName(domain[index + iIdx].domainName);
        }
        return domainDataList;
    }

    /**
     *    認証同期ドメインを追加する.   
     *
     *    @param     domainName ドメイン名
     *    @param     authSynkDomainName 認証同期ドメイン名
     *    @param     authSynkOrganizationID 認証同期組織ID
     *
     *    @exception UserManagementException 独自例外     
     *    @exception java.lang.Exception     その他          
     */
    public void addAuthDomain(String domainName, String authSynkDomainName, String authSynkOrganizationID) throws Exception
    {
        if(!UserManagementService.isServiceActive())
        {
            throw(Common.newException(-1000007, new String[]{"UserManagementService is not active"}));
        }
        
        if(!SysConf.getObj().authOS)
        {
            throw(Common.newException(-1000012, new String[]{"Configuration is not authentication of OS"}));
        }
            
        // A null sync domain is rejected before the organization ID is checked.
        if(null == authSynkDomainName)
        {
            throw(Common.newException(-1000022, new String[]{"DomainName is null"}));
        }
        
        //オーガナイゼーションIDの値チェック
        if(null != authSynkOrganizationID && 0 != authSynkOrganizationID.indexOf("O"))
        {
            // The organization ID may be null; otherwise it must begin with an uppercase "O".
            // "O100" passes, while "o100" and "X-O1" throw -1000010.
            throw(Common.newException(-1000010, new String[]{"The organizationID is illeagal( "+ authSynkOrganizationID +" )"}));
        }
        
        //ドメインの存在チェック
        try
        {
            // Existence is checked only when useAuthServer is set; a lookup that throws
            // UserManagementException becomes -1000022 with the domain name as the message. With
            // useAuthServer off, any name passes.
            String authServerAddress = (!SysConf.getObj().useAuthServer ? ""
                                                               : JNI.getObj().getAuthServerName(authSynkDomainName));
        }catch(UserManagementException ume){
        
            throw(Common.newException(-1000022, new String[]{authSynkDomainName}));
        }
        
        //同期スレッドを一時的に停止させる
        AuthSync.stopAuthSync();
        //同期ドメイン名を追加する
        AuthSync.addDomain(authSynkDomainName, authSynkOrganizationID);
        // The name is stored as given, not uppercased as in execAuthSync. The thread is stopped
        // before the domain set and syncDomainName change, then restarted with true.
        AuthSync.syncDomainName = authSynkDomainName;
        //同期処理を開始する
        AuthSync.startAuthSync(true);
    }

    /**
     *    ドメインを削除する.   
     *    指定されたドメインを削除する.
     *
     *    @param     domainName ドメイン名
     *    @param     authSynkDomainName 認証同期ドメイン名
     *
     *    @exception UserManagementException 独自例外           
     *    @exception java.lang.Exception     その他             
     */
    public void deleteAuthDomain(String domainName, String authSynkDomainName) throws Exception
    {
        if(!UserManagementService.isServiceActive())
        {
            throw(Common.newException(-1000007, new String[]{"UserManagementService is not active"}));
        }
        
        if(!SysConf.getObj().authOS)
        {
            throw(Common.newException(-1000012, new String[]{"Configuration is not authentication of OS"}));
        }
            
        //同期スレッドを一時的に停止させる
        boolean syncNow = AuthSync.isSyncNow();
        // The running state is read before stopping, so the restart restores it instead of forcing
        // true as addAuthDomain does.
        AuthSync.stopAuthSync();
        
        //同期ドメイン名を削除する
        AuthSync.removeDomain(authSynkDomainName);
        
        // Runs after the removal while the sync thread is still stopped.
        AuthSync.syncIntactDomain();
        
        AuthSync.startAuthSync(syncNow);
    }

    /**
     *    登録されているドメイン一覧を取得する.
     *
     *    @param     domainName ドメイン名
     *    @param     index 開始インデックス
     *    @param     count 取得件数
     *
     *    @return    ドメイン名リスト
     *
     *    @exception UserManagementException 独自例外             
     *    @exception java.lang.Exception     その他   
     *    
     */
    public DomainData[] getAuthDomainList(String domainName, int index, int count) throws Exception
    {
        if(!UserManagementService.isServiceActive())
        {
            throw(Common.newException(-1000007, new String[]{"UserManagementService is not active"}));
        }
        
        if(!SysConf.getObj().authOS)
        {
            throw(Common.newException(-1000012, new String[]{"Configuration is not authentication of OS"}));
        }
            
        //同期ドメイン情報一覧を取得する
        String[] domainName_list = AuthSync.loadAuthDomainInfo();
        
        // Pages the names from loadAuthDomainInfo the same way getList pages JNI results.
        int leng  = domainName_list.length- index;
        //取得件数が負数の場合、全件取得とする
        if(0 > count)   { count = leng; }
        
        count   = Math.min(count, leng);
        DomainData domainDataList[] = new DomainData[Math.max(0, count)];
        for(int iIdx = 0; domainDataList.length > iIdx;++iIdx)
        {
            domainDataList[iIdx] = new DomainData();
            domainDataList[iIdx].setDomainName(domainName_list[index + iIdx]);
            // Each returned entry is logged at level 4 (INFO).
            Common.trace(4,  "getAuthDomainList() return data");
            Common.trace(4, "  [ "+iIdx+" ]getDomainName() = "+domainDataList[iIdx].getDomainName());
        }
        return domainDataList;
        
    }

    /**
     *    登録されているドメインを確認する.   
     *
     *    @param     domainName ドメイン名
     *    @param     authSynkDomainName 認証同期ドメイン名
     *
     *    @return    ドメインの有無 <code>true</code>:ドメインが登録されている <code>false</code>:ドメインが登録されていない
     *    
     *
     *    @exception UserManagementException 独自例外           
     *    @exception java.lang.Exception     その他        
     */
    public boolean isAuthDomain(String domainName, String authSynkDomainName) throws Exception
    {
        if(!UserManagementService.isServiceActive())
        {
            throw(Common.newException(-1000007, new String[]{"UserManagementService is not active"}));
        }
        
        if(!SysConf.getObj().authOS)
        {
            throw(Common.newException(-1000012, new String[]{"Configuration is not authentication of OS"}));
        }
        
        try
        {
            // Returns true whenever useAuthServer is off, since no lookup happens. Only
            // UserManagementException gives false; other exceptions propagate.
            String authServerAddress = (!SysConf.getObj().useAuthServer ? ""
                                                               : JNI.getObj().getAuthServerName(authSynkDomainName));
        }catch(UserManagementException ume){
        
            return false;
        }
        return true;
    }

    /**
     *  認証同期情報を取得する.
     *
     *    @param     domainName ドメイン
     *
     *    @return    同期状況情報一覧.
     *
     *    @exception UserManagementException 独自例外           
     *    @exception java.lang.Exception     その他             
     */
    public AuthSyncData[] getAuthSyncList(String domainName) throws Exception
    {
        if(!UserManagementService.isServiceActive())
        {
            throw(Common.newException(-1000007, new String[]{"UserManagementService is not active"}));
        }
        
        if(!SysConf.getObj().authOS)
        {
            throw(Common.newException(-1000012, new String[]{"Configuration is not authentication of OS"}));
        }
            
        //同期ドメイン名一覧を取得する
        String[] domainName_list = AuthSync.loadAuthDomainInfo();
        // One entry per stored domain, in the same order; an empty stored list gives an empty
        // array.
        AuthSyncData[] authSyncDataList = new AuthSyncData[domainName_list.length];
        for(int iIdx = 0; authSyncDataList.length > iIdx;++iIdx)
        {
            authSyncDataList[iIdx] = AuthSync.getAuthSyncData(domainName_list[iIdx]);
            Common.trace(4,  "getAuthSyncList() return data");
            Common.trace(4, "  [ "+iIdx+" ]getDomainName() = "+authSyncDataList[iIdx].getDomainName());
            Common.trace(4, "  [ "+iIdx+""+authSyncDataList[iIdx].isSyncFlg());
            Common.trace(4, "  [ "+iIdx+" ]getSyncCnt() = "+authSyncDataList[iIdx].getSyncCnt());
            Common.trace(4, "  [ "+iIdx+" ]getSyncGroupCnt() = "+authSyncDataList[iIdx].getSyncGroupCnt());
            Common.trace(4, "  [ "+iIdx+" ]getSyncUserCnt() = "+authSyncDataList[iIdx].getSyncUserCnt());
            Common.trace(4, "  [ "+iIdx+" ]getSyncGroupMax() = "+authSyncDataList[iIdx].getSyncGroupMax());
            Common.trace(4, "  [ "+iIdx+" ]getSyncUserMax() = "+authSyncDataList[iIdx].getSyncUserMax());
            Common.trace(4, "  [ "+iIdx+" ]getOrganizationID() = "+authSyncDataList[iIdx].getOrganizationID());
            Common.trace(4, "  [ "+iIdx+" ]getSyncStatus() = "+authSyncDataList[iIdx].getSyncStatus());
        }
        return authSyncDataList;
    }

    /**
     *  認証同期を開始させる.
     *
     *    @param      domainName ドメイン
     *    @param      authSynkDomainName 認証同期ドメイン名
     *     
     *    @exception UserManagementException 独自例外         
     *    @exception java.lang.Exception     その他          
     */
    public void execAuthSync(String domainName, String authSynkDomainName) throws Exception
    {
        if(!UserManagementService.isServiceActive())
        {
            throw(Common.newException(-1000007, new String[]{"UserManagementService is not active"}));
        }
        
        if(!SysConf.getObj().authOS)
        {
            throw(Common.newException(-1000012, new String[]{"Configuration is not authentication of OS"}));
        }
            
        //同期ドメイン名一覧を取得する
        HashSet domainNameSet = new HashSet();
        // The stored names go into a set, and the lookup uses the uppercased argument, so a stored
        // name only matches when it is uppercase. A null name throws NullPointerException.
        domainNameSet.addAll(Arrays.asList(AuthSync.loadAuthDomainInfo()));
        
        //指定されたドメイン名が存在するかのチェックを行う
        if(!domainNameSet.contains(authSynkDomainName.toUpperCase()))
        {
            // After this check passes, the sync thread is stopped, syncDomainName is set to the
            // uppercased name, and the thread is restarted with true.
            throw(Common.newException(-1000015, new String[]{"The Domain is not Synchronize domain( "+authSynkDomainName+" )"}));
        }
        
        
        //同期スレッドを一時的に停止させる
        AuthSync.stopAuthSync();
        
        //同期対象ドメイン名を設定する
        AuthSync.syncDomainName = authSynkDomainName.toUpperCase();
        
        //同期処理を開始する
        AuthSync.startAuthSync(true);
    }
}
