/*
 * Command-line tool that either sets the password of the user "Admin" or creates a group whose
 * access ID is "G" plus a given id, based on the first argument. Each operation opens a
 * UserManagement session, retries after any exception with a one-second pause for up to 300
 * attempts, and logs the session off in a finally block. getUser looks a name up in organization
 * "OLOCAL", and getFirstUserData picks the match that is not marked deleted.
 */
package jp.co.zennolor.pcc.usermanager.manager;

import javax.swing.JOptionPane;

import jp.co.zennolor.pcc.jbwa.etc.Tool;
import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

/**
 *
 * パスワード変換処理
 *
 */
public class Check {

    /**
     * コマンドライン共通インターフェイス
     *
     * @param args 引数
     */
    public static void main(String []args) {

        try {

            // With fewer than two arguments, or a first word other than Pass or Admin, nothing is
            // done and the program just exits.
            if (args.length >= 2) {
                if (args[0].equalsIgnoreCase("Pass") && args.length >= 2) {
                    passwordChange(args[1]);
                } else if (args[0].equalsIgnoreCase("Admin") && args.length >= 2) {
                    // The optional third argument is a user name to add to the new group; without
                    // it the group is created empty.
                    if (args.length >= 3) {
                        setAdmin(args[1],args[2]);
                    } else {
                        setAdmin(args[1],null);
                    }
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, Tool.toStack(e));
            e.printStackTrace(System.out);
        }

        // The exit status is 0 even when the operation failed and was reported in the dialog.
        System.exit(0);
    }

    /**
     * パスワード変更処理
     *
     * @param pass パスワード
     * @throws Exception 例外
     */
    private static void passwordChange(String pass) throws Exception {

        // After 300 failed attempts the loop ends without throwing, so main shows no error for a
        // run that never succeeded.
        for (int i = 0; i < 300; i++) {

            UserManagement usersession = null;

            try {

                // セッションを作成
                usersession = new UserManagement(null, null);
                UserData user = getUser("Admin", usersession);

                if (user != null) {
                    user.setPassword(pass);
                    // The flag is set and the user added to group "GUM" only when the user was not
                    // already an administrator, so an existing administrator is not added to the
                    // group a second time.
                    if (!user.getAdminFlag()) {
                        user.setAdminFlag(true);
                        usersession.addGroupUser("GUM", user.getAccessID());
                    }
                    usersession.setUser(user);
                } else {
                    // ユーザを追加予定
                    UserData addeduser = new UserData();
                    // The access ID is left null; insertUser returns the ID that the two relation
                    // calls below use.
                    addeduser.setAccessID(null);
                    addeduser.setUserName("Admin");
                    addeduser.setPassword(pass);
                    addeduser.setFullName("");
                    addeduser.setComment("");
                    addeduser.setMailAddress("");
                    addeduser.setFeeCode("");
                    addeduser.setAdminFlag(true);

                    // ユーザを挿入
                    String accessId = usersession.insertUser(addeduser);
                    usersession.addOrganizationRelate(accessId, "OLOCAL");
                    usersession.addGroupUser("GUM", accessId);
                }

            } catch (Exception e) {
                e.printStackTrace(System.out);
                Thread.sleep(1000);
                continue;
            } finally {
                if(usersession != null) {
                    // Runs before both the retry continue and the final break, so every attempt
                    // closes its own session.
                    usersession.logoff();
                }
            }

            // 正常終了
            break;
        }
    }

    /**
     * 管理者設定処理
     *
     * @param id グループ番号
     * @param name ユーザ名
     * @throws Exception 例外
     */
    private static void setAdmin(String id, String name) throws Exception {

        for (int i = 0; i < 300; i++) {

            UserManagement usersession = null;
            try {

                // セッションを作成
                usersession = new UserManagement(null, null);
                // An exception from getGroup is taken to mean the group does not exist; if the
                // lookup succeeds, nothing is created and the user is not added.
                try {
                    usersession.getGroup("G" + id);
                } catch (Exception e) {

                    GroupData ingroup = new GroupData();
                    // For id "5" the group gets access ID "G5" and name "5".
                    ingroup.setAccessID("G" + id);
                    ingroup.setGroupName(id);
                    usersession.insertGroup(ingroup);

                    if(name != null && name.length() != 0) {
                        UserData user = getUser(name, usersession);
                        if(user != null) {
                            usersession.addGroupUser("G" + id, user.getAccessID());
                        }
                    }

                    // Returning here still runs the outer finally, and an exception from
                    // insertGroup or addGroupUser in this block falls to the outer catch and
                    // triggers a retry.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
                Thread.sleep(1000);
                continue;
            } finally {
                if(usersession != null) {
                    usersession.logoff();
                }
            }

            // 正常終了
            break;
        }
    }

    /**
     * ユーザ取得処理
     *
     * @param name ユーザ名
     * @param usersession ユーザ管理セッション
     * @return ユーザ情報
     * @throws Exception 例外
     */
    private static UserData getUser(String name, UserManagement usersession) throws Exception {

        // A null or empty name returns null without querying the session.
        if(name != null && name.length() != 0) {

            // 検索条件設定
            SearchUserData[] search = new SearchUserData[1];
            String[] userids = new String[] {name};
            search[0] = new SearchUserData(1, userids, 1);

            // ユーザ取得
            UserData[] users = usersession.getOrganizationUserList("OLOCAL", 0, -1, 0, true, search);

            return getFirstUserData(users);
        }

        return null;
    }

    /**
     * 削除されていない最後のユーザを取得
     *
     * @param users ユーザリスト
     * @return 削除されていない最後のユーザ
     */
    private static UserData getFirstUserData(UserData[] users) {

        UserData user = null;

        if (users == null || users.length == 0) {
            return user;
        }

        // 末尾から削除されていないユーザを探す
        for (int i = users.length -1; i >= 0; i--) {
            if (!users[i].getDeleteFlag()) {
                user = users[i];
                break;
            }
        }
        return user;
    }

}
