/*
 * Brings the user-management server up in a fixed sequence and takes it down in reverse from a JVM
 * shutdown hook. start and stop are static and synchronized on the class, so they never run at the
 * same time. serviceActive is the one flag other code can poll through isServiceActive. main turns
 * any startup failure into a fatal trace and exit code 1.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.rmi.Naming;

import jp.co.zennolor.pcc.jbwa.usermanagement.service.AuthSync;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.Common;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.RDB;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.RMICommon;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.RMIDomainService;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.RMIGroupService;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.RMIOrganizationService;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.RMISessionService;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.RMIUserService;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.SessionService;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.SysConf;
import jp.co.zennolor.pcc.jbwa.usermanagement.service.UserService;

/**
 * ユーザー管理サービス (RMIサーバ) の起動と停止.
 * <pre>
 * 起動: SysConf、データベース (プールとスキーマ)、スーパー管理者、稼働状態、SessionService、
 * AuthSync、RMIレジストリ、session/user/organization/group/domain のバインド。停止はその逆順
 * (JVM のシャットダウン時)。
 * </pre>
 */
public class UserManagementService {

    /** サービス稼働状態 */
    protected static boolean serviceActive = false;

    /**
     * サービスが稼働中か.
     *
     * @return true: 稼働中
     */
    public static boolean isServiceActive() {
        return serviceActive;
    }

    /**
     * サービスを起動し、JVM 終了時に停止する.
     *
     * @param args 未使用
     * @exception Exception 起動エラー
     */
    public static void main(String[] args) throws Exception {
        // The hook is registered before start runs, so stop also runs when start fails and
        // System.exit(1) ends the JVM. In that case it may meet services that were never
        // initialized.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                UserManagementService.stop();
            }
        });
        try {
            start();
        } catch(Exception e) {
            Common.trace(1, "[FATAL]" + e, e);
            System.exit(1);
        }
    }

    /**
     * サービス起動.
     *
     * @exception Exception 起動エラー
     */
    public static synchronized void start() throws Exception {
        Common.trace("start", UserManagementService.class.getName(), "start", null);
        // Configuration must load first, because the pool settings and the registry URL used below
        // come from it.
        if(null == SysConf.getObj())
            throw Common.newException(-1000001, new String[]{"SysConf can't be loaded ( " + SysConf.DEFAULTCONFFILENAME + " )"});
        RDB.init();
        UserService.createSuperAdmin();
        // Set only after the schema and the super administrator exist, so during start
        // isServiceActive turns true only once the database is usable.
        serviceActive = true;
        SessionService.init();
        AuthSync.init();
        RMICommon.init();
        // レジストリが応答するまで待つ (最大60秒)
        for(int retry = 60; ; Thread.sleep(1000)) {
            try {
                Naming.list(Common.fmtDirName(SysConf.repRMIServicePort(SysConf.getObj().rmiServiceURL)));
                break;
            } catch(Exception e) {
                if(0 >= --retry) throw e;
            }
        }
        // Services are bound only once the registry answers, so no bind runs against a registry
        // that is still starting.
        RMISessionService.init();
        RMIUserService.init();
        RMIOrganizationService.init();
        RMIGroupService.init();
        RMIDomainService.init();
        Common.trace("end", UserManagementService.class.getName(), "start", null);
    }

    /**
     * サービス停止 (起動の逆順).
     */
    public static synchronized void stop() {
        Common.trace("start", UserManagementService.class.getName(), "stop", null);
        RMIDomainService.exit();
        RMIGroupService.exit();
        RMIOrganizationService.exit();
        RMIUserService.exit();
        RMISessionService.exit();
        RMICommon.exit();
        AuthSync.exit();
        SessionService.exit();
        // Cleared while the pool is still open, just before RDB.exit, mirroring start where it was
        // set right after RDB.init.
        serviceActive = false;
        RDB.exit();
        Common.trace("end", UserManagementService.class.getName(), "stop", null);
    }
}
