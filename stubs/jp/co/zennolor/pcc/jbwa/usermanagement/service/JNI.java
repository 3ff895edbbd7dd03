/*
 * Stand-in for the bridge to the Windows OS domain (native library usermanagementjni), which can't
 * run here. It answers from the settings file UserManagementConf/OSDomain.properties under the
 * usermanagement home: the domains, their users (password, full name, comment) and groups
 * (members: users and nested groups). Account names are qualified as DOMAIN\name. The file is read
 * again on each getObj, so a change to it is seen by the next call.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class JNI {

    /** 設定ファイル */
    public static final String DOMAINFILENAME = SysConf.APPDIRNAME + "UserManagementConf/OSDomain.properties";

    /** OSユーザ情報 */
    public static class UserInfo {
        public String userName = "";
        public String fullName = "";
        public String comment = "";
        public String osInfo = "";
    }

    /** OSグループ情報 */
    public static class GroupInfo {
        public String groupName = "";
        public String comment = "";
        public String osInfo = "";
    }

    /** ドメイン情報 */
    public static class DomainInfo {
        public String domainName = "";
    }

    protected Properties domains = new Properties();

    public static synchronized JNI getObj() throws Exception {
        JNI jni = new JNI();
        if(new File(DOMAINFILENAME).isFile()) {
            FileInputStream in = new FileInputStream(DOMAINFILENAME);
            try {
                jni.domains.load(in);
            } finally {
                in.close();
            }
        }
        return jni;
    }

    public DomainInfo[] getDomainList() {
        String[] names = Common.parseCSV(domains.getProperty("domains", ""));
        DomainInfo[] list = new DomainInfo[names.length];
        for(int ii = 0; names.length > ii; ++ii) {
            list[ii] = new DomainInfo();
            list[ii].domainName = names[ii];
        }
        return list;
    }

    public String getAuthServerName(String domain) throws Exception {
        String server = get(domain + ".server");
        if(null == server) throw Common.newException(-1000012, new String[]{"Unknown domain ( " + domain + " )"});
        return server;
    }

    public boolean authUser(String domain, String userName, String password) {
        String[] user = user(qualify(domain, userName));
        return null != user && user[0].equals(password);
    }

    public UserInfo getUserInfo(String domain, String accountName) {
        return getUserInfo2(qualify(domain, accountName));
    }

    public UserInfo getUserInfo2(String accountName) {
        UserInfo info = new UserInfo();
        String[] user = user(accountName);
        if(null != user) {
            info.userName = canonical(accountName, ".user.");
            info.fullName = 1 < user.length ? user[1] : "";
            info.comment = 2 < user.length ? user[2] : "";
            info.osInfo = info.userName;
        }
        return info;
    }

    public GroupInfo getGroupInfo(String domain, String accountName) {
        return getGroupInfo2(qualify(domain, accountName));
    }

    public GroupInfo getGroupInfo2(String accountName) {
        GroupInfo info = new GroupInfo();
        if(null != members(accountName)) {
            info.groupName = canonical(accountName, ".group.");
            info.osInfo = info.groupName;
        }
        return info;
    }

    public boolean isUserBelongGroup(String userName, String groupName) {
        return contains(getGroupUserList2(groupName, true, false), userName);
    }

    /** グループ自身と、入れ子のグループすべて */
    public String[] getGroupGroupList2(String groupName) {
        Set groups = new LinkedHashSet();
        if(null != members(groupName)) collect(groupName, true, groups, new LinkedHashSet());
        return (String[])groups.toArray(new String[0]);
    }

    /** グループのユーザ (recursive の場合は入れ子のグループのユーザも) */
    public String[] getGroupUserList2(String groupName, boolean recursive, boolean useAuthServer) {
        Set users = new LinkedHashSet();
        if(null != members(groupName)) collect(groupName, recursive, new LinkedHashSet(), users);
        return (String[])users.toArray(new String[0]);
    }

    public String[] getUserGroupList(String domain, String accountName, boolean recursive, boolean useAuthServer) {
        return getUserGroupList2(qualify(domain, accountName), recursive, useAuthServer);
    }

    /** アカウントが属するグループ (recursive の場合はそのグループが属するグループも) */
    public String[] getUserGroupList2(String accountName, boolean recursive, boolean useAuthServer) {
        List result = new ArrayList();
        List names = groupNames();
        for(List level = java.util.Arrays.asList(accountName); !level.isEmpty(); ) {
            List next = new ArrayList();
            for(int ii = 0; names.size() > ii; ++ii) {
                String group = (String)names.get(ii);
                for(int jj = 0; level.size() > jj; ++jj) {
                    if(!result.contains(group) && contains(members(group), (String)level.get(jj))) {
                        result.add(group);
                        next.add(group);
                    }
                }
            }
            level = recursive ? next : new ArrayList();
        }
        return (String[])result.toArray(new String[0]);
    }

    //////////
    // 内部処理
    //////////

    protected static String qualify(String domain, String accountName) {
        return 0 <= accountName.indexOf('\\') ? accountName : domain + '\\' + accountName;
    }

    // DOMAIN.user.name の値 (パスワード,氏名,コメント)
    protected String[] user(String accountName) {
        int idx = accountName.indexOf('\\');
        String value = 0 > idx ? null : get(accountName.substring(0, idx) + ".user." + accountName.substring(idx + 1));
        return null == value ? null : Common.parseCSV(value + ",,");
    }

    // DOMAIN.group.name の値 (メンバー)
    protected String[] members(String accountName) {
        int idx = accountName.indexOf('\\');
        String value = 0 > idx ? null : get(accountName.substring(0, idx) + ".group." + accountName.substring(idx + 1));
        return null == value ? null : Common.parseCSV(value);
    }

    // 設定ファイルの表記の名前 (DOMAIN\name)
    protected String canonical(String accountName, String kind) {
        int idx = accountName.indexOf('\\');
        String key = key(accountName.substring(0, idx) + kind + accountName.substring(idx + 1));
        return key.substring(0, idx) + '\\' + key.substring(idx + kind.length());
    }

    protected List groupNames() {
        List result = new ArrayList();
        String[] domainNames = Common.parseCSV(domains.getProperty("domains", ""));
        for(Object name : domains.keySet()) {
            String key = (String)name;
            for(int ii = 0; domainNames.length > ii; ++ii) {
                if(key.toUpperCase().startsWith(domainNames[ii].toUpperCase() + ".GROUP.")) {
                    result.add(key.substring(0, domainNames[ii].length()) + '\\'
                            + key.substring(domainNames[ii].length() + 7));
                }
            }
        }
        return result;
    }

    // グループ (groups) と、そのユーザ (users) を集める
    protected void collect(String groupName, boolean recursive, Set groups, Set users) {
        if(!groups.add(canonical(groupName, ".group."))) return;
        String[] members = members(groupName);
        for(int ii = 0; members.length > ii; ++ii) {
            if(null == members(members[ii])) {
                users.add(members[ii]);
            } else if(recursive) {
                collect(members[ii], true, groups, users);
            }
        }
    }

    protected static boolean contains(String[] names, String name) {
        for(int ii = 0; null != names && names.length > ii; ++ii) {
            if(names[ii].equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    // 大文字小文字を区別せずにキーを探す
    protected String key(String key) {
        for(Object name : domains.keySet()) {
            if(key.equalsIgnoreCase((String)name)) return (String)name;
        }
        return null;
    }

    protected String get(String key) {
        String found = key(key);
        return null == found ? null : domains.getProperty(found);
    }
}
