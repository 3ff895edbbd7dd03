/*
 * Runs every query through the helpers update, count and list, which prepare a statement, bind
 * values by position and close it afterwards, so callers pass only SQL and values. One static
 * pooled data source is shared by all instances, while each instance holds one borrowed
 * connection. init must therefore run before any connect, and an instance serves one caller at a
 * time. Relation trees are walked level by level in Java, passing each level as a varchar array to
 * = ANY(?), and sets of seen IDs stop the walk at repeats.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * データベースアクセス (PostgreSQL).
 * <pre>
 * ユーザ(um_user)、グループ(um_group)、組織(um_organization)と、その関連(um_relation: 子→親)を扱う。
 * 関連の種別はアクセスIDの先頭文字 (U/G/O) で決まる。削除フラグの立ったユーザ・グループは
 * 一覧・件数・名前検索に含めない。
 * 使い方: new RDB(); connect(); ... finally disconnect()
 * </pre>
 */
public class RDB {

    /** スキーマ定義ファイル (起動時、テーブルが無い場合に実行する) */
    public static final String SCHEMAFILENAME = SysConf.APPDIRNAME + "UserManagementConf/UserManagement.sql";

    /** コネクションプール (SysConf.dbConnectMax 本) */
    protected static BasicDataSource dataSource = null;

    /** 接続中のコネクション */
    protected Connection conn = null;

    //////////
    // 初期化・終了
    //////////

    /**
     * コネクションプールを作成し、スキーマが無ければ作成する.
     */
    public static synchronized void init() throws Exception {
        SysConf conf = SysConf.getObj();
        // maxActive and maxIdle both equal dbConnectMax, so up to that many returned connections
        // stay open in the pool instead of being closed.
        BasicDataSource bds = new BasicDataSource();
        bds.setDriverClassName(conf.rdbDriverName);
        bds.setUrl(conf.rdbConnectName);
        bds.setUsername(conf.rdbUserName);
        bds.setPassword(conf.rdbPassword);
        bds.setMaxActive(conf.dbConnectMax.intValue());
        bds.setMaxIdle(conf.dbConnectMax.intValue());
        // Published before the connect below, because connect refuses to work while dataSource is
        // null.
        dataSource = bds;

        RDB rdb = new RDB();
        rdb.connect();
        try {
            // Schema presence is judged by the um_user table alone. If it exists the file is not
            // run, even when other tables are absent.
            ResultSet rs = rdb.conn.getMetaData().getTables(null, null, "um_user", null);
            boolean exists = rs.next();
            rs.close();
            if(!exists) {
                Common.trace(4, "[RDB]create schema " + SCHEMAFILENAME);
                String sql = new String(Files.readAllBytes(Paths.get(SCHEMAFILENAME)), StandardCharsets.UTF_8);
                // Comments from -- to the end of the line are dropped first, so a ';' inside them
                // cannot split a statement. The text is then cut at every ';', and blank pieces,
                // such as the text after the last ';', are skipped below.
                String[] statements = sql.replaceAll("--[^\n]*", "").split(";");
                for(int ii = 0; statements.length > ii; ++ii) {
                    if(0 < statements[ii].trim().length()) {
                        rdb.update(statements[ii]);
                    }
                }
            }
        } finally {
            // The connection goes back to the pool even when the schema script fails, and the
            // exception still propagates to the caller of init.
            rdb.disconnect();
        }
    }

    /**
     * コネクションプールを閉じる.
     */
    public static synchronized void exit() {
        try {
            if(null != dataSource) {
                dataSource.close();
                // Nulling the field makes later connect calls fail with the not-initialized error
                // instead of using a closed pool, and makes a second exit do nothing.
                dataSource = null;
            }
        } catch(Exception e) {
            Common.trace(2, "[ERROR]" + e, e);
        }
    }

    /**
     * 接続 (プールからコネクションを取得).
     */
    public void connect() throws Exception {
        if(null == dataSource) throw Common.newException(-1000006, new String[]{"RDB is not initialized"});
        // Each connect must be paired with a disconnect, which is what returns the connection to
        // the pool.
        conn = dataSource.getConnection();
    }

    /**
     * 切断 (プールへ返却).
     */
    public void disconnect() {
        try {
            if(null != conn) {
                conn.close();
            }
        } catch(Exception e) {
            Common.trace(2, "[ERROR]" + e, e);
        }
        // Cleared even when close failed, so a repeated disconnect does nothing and this instance
        // no longer reaches the returned connection.
        conn = null;
    }

    //////////
    // ユーザ
    //////////

    /** ローカルアカウントの認証 (OSアカウントはドメインで認証する) */
    public boolean authUser(String userName, String passwd) throws Exception {
        // The name match ignores case, and deleted users and OS accounts (non-empty os_info) are
        // excluded. Exactly one row must match, and the given password passes through toPassword
        // before comparison, so an empty password matches only an empty stored value.
        String[] pw = list("SELECT password FROM um_user WHERE lower(user_name) = lower(?) AND NOT delete_flag"
                + " AND os_info = ''", userName);
        return 1 == pw.length && pw[0].equals(toPassword(passwd, false));
    }

    public void createUser(UserData u) throws Exception {
        // userValues puts access_id last, which matches both this column list and the WHERE clause
        // of setUserData, so one array serves INSERT and UPDATE.
        update("INSERT INTO um_user (user_name, password, full_name, comment, mail_address, admin_flag, delete_flag,"
                + " os_info, fee_code, access_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", userValues(u));
    }

    public void setUserData(UserData u) throws Exception {
        // Called only to throw the no-such-user error, since an UPDATE matching no row would
        // otherwise finish without any error.
        getUserData(u.getAccessID());
        update("UPDATE um_user SET user_name = ?, password = ?, full_name = ?, comment = ?, mail_address = ?,"
                + " admin_flag = ?, delete_flag = ?, os_info = ?, fee_code = ? WHERE access_id = ?", userValues(u));
    }

    public UserData getUserData(String accessID) throws Exception {
        PreparedStatement ps = prepare("SELECT * FROM um_user WHERE access_id = ?", new Object[]{accessID});
        try {
            ResultSet rs = ps.executeQuery();
            if(!rs.next()) throw Common.newException(-1000015, new String[]{"No such user ( " + accessID + " )"});
            UserData u = new UserData();
            u.setAccessID(rs.getString("access_id"));
            u.setUserName(rs.getString("user_name"));
            // The column holds the value toPassword stored, so it is handed to setMd5Password.
            u.setMd5Password(rs.getString("password"));
            u.setFullName(rs.getString("full_name"));
            u.setComment(rs.getString("comment"));
            u.setMailAddress(rs.getString("mail_address"));
            u.setAdminFlag(rs.getBoolean("admin_flag"));
            u.setDeleteFlag(rs.getBoolean("delete_flag"));
            u.setOSInfo(rs.getString("os_info"));
            u.setFeeCode(rs.getString("fee_code"));
            return u;
        } finally {
            ps.close();
        }
    }

    /** 物理削除 (physical=true) または削除フラグ設定。関連はどちらも削除する */
    public void removeUser(String accessID, boolean physical) throws Exception {
        // Throws the no-such-user error before any relation or row is touched.
        getUserData(accessID);
        remove("um_user", accessID, physical);
    }

    public boolean isExistUser(String exceptAccessID, String userName) throws Exception {
        // nz turns a null exceptAccessID into an empty string, because access_id <> NULL would
        // match no row in SQL. The name test ignores case, as in authUser.
        return 0 < count("SELECT count(*) FROM um_user WHERE lower(user_name) = lower(?) AND NOT delete_flag"
                + " AND access_id <> ?", userName, nz(exceptAccessID));
    }

    public String toAccUserID(String userName) throws Exception {
        // Live users may share a name that differs only in case. The first row returned is used,
        // with no ORDER BY deciding which.
        String[] ids = list("SELECT access_id FROM um_user WHERE lower(user_name) = lower(?) AND NOT delete_flag", userName);
        if(0 == ids.length) throw Common.newException(-1000015, new String[]{"No such user ( " + userName + " )"});
        return ids[0];
    }

    /** type 1: ドメイン domainName のユーザ (名前が "domainName\" で始まる)、それ以外: 全ユーザ */
    public int getUserCnt(String domainName, int type) throws Exception {
        // Counts by fetching the full ID list, so the filters are exactly those of getUserIDList.
        return getUserIDList(domainName, type, 0).length;
    }

    public String[] getUserIDList(String domainName, int type, int sortCode) throws Exception {
        return domainList("um_user", "user_name", domainName, type, "access_id", "U", sortCode);
    }

    public String[] getUserNameList(String domainName, boolean includeDeleted) throws Exception {
        // The bound boolean makes (? OR NOT delete_flag) true for every row when includeDeleted is
        // set. This prefix LIKE is case-sensitive. Example: domain CORP gives the pattern CORP\\%,
        // which matches names starting with CORP\.
        return list("SELECT user_name FROM um_user WHERE user_name LIKE ? AND (? OR NOT delete_flag)",
                like(domainName + '\\') + '%', Boolean.valueOf(includeDeleted));
    }

    public String[] getIntactDomainUserIDList(String[] domainNames) throws Exception {
        return intact("um_user", "user_name", domainNames);
    }

    public String[] getFeeCodeUserIDList(String feeCode) throws Exception {
        return list("SELECT access_id FROM um_user WHERE fee_code = ? AND NOT delete_flag ORDER BY access_id", feeCode);
    }

    /** accessID (null は誰も除かない) 以外のユーザが空でない課金コード feeCode を持つか (重複チェック) */
    public boolean isExistFeeCodeUser(String accessID, String feeCode) throws Exception {
        // fee_code <> '' keeps empty fee codes from ever counting as duplicates, however many
        // users lack one.
        return 0 < count("SELECT count(*) FROM um_user WHERE access_id <> ? AND fee_code = ? AND fee_code <> ''"
                + " AND NOT delete_flag", nz(accessID), feeCode);
    }

    //////////
    // グループ
    //////////

    public void createGroup(GroupData g) throws Exception {
        // groupValues orders group_name, comment, delete_flag, os_info, access_id, matching both
        // this INSERT and the UPDATE in setGroupData.
        update("INSERT INTO um_group (group_name, comment, delete_flag, os_info, access_id) VALUES (?, ?, ?, ?, ?)",
                groupValues(g));
    }

    public void setGroupData(GroupData g) throws Exception {
        // Throws the no-such-group error first, since an UPDATE on an unknown ID would not fail.
        getGroupData(g.getAccessID());
        update("UPDATE um_group SET group_name = ?, comment = ?, delete_flag = ?, os_info = ? WHERE access_id = ?",
                groupValues(g));
    }

    public GroupData getGroupData(String accessID) throws Exception {
        PreparedStatement ps = prepare("SELECT * FROM um_group WHERE access_id = ?", new Object[]{accessID});
        try {
            ResultSet rs = ps.executeQuery();
            if(!rs.next()) throw Common.newException(-1000015, new String[]{"No such group ( " + accessID + " )"});
            GroupData g = new GroupData();
            g.setAccessID(rs.getString("access_id"));
            g.setGroupName(rs.getString("group_name"));
            g.setComment(rs.getString("comment"));
            g.setDeleteFlag(rs.getBoolean("delete_flag"));
            g.setOSInfo(rs.getString("os_info"));
            return g;
        } finally {
            ps.close();
        }
    }

    /** 物理削除 (forced=true) または削除フラグ設定。関連はどちらも削除する */
    public void removeGroup(String accessID, boolean forced) throws Exception {
        // forced means the same as physical in removeUser: true deletes the row, false only sets
        // delete_flag. Relations are deleted either way.
        getGroupData(accessID);
        remove("um_group", accessID, forced);
    }

    public boolean isExistGroup(String exceptAccessID, String groupName) throws Exception {
        // Unlike isExistUser, group names are compared case-sensitively.
        return 0 < count("SELECT count(*) FROM um_group WHERE group_name = ? AND NOT delete_flag AND access_id <> ?",
                groupName, nz(exceptAccessID));
    }

    public String toAccGroupID(String groupName) throws Exception {
        // If several live groups share the name, the first row returned is used.
        String[] ids = list("SELECT access_id FROM um_group WHERE group_name = ? AND NOT delete_flag", groupName);
        if(0 == ids.length) throw Common.newException(-1000015, new String[]{"No such group ( " + groupName + " )"});
        return ids[0];
    }

    /** type 1: ドメイン domainName のグループ、それ以外: 全グループ */
    public int getGroupCnt(String domainName, int type) throws Exception {
        // Counts through the ID list, so the domain and delete_flag filters match getGroupIDList.
        return getGroupIDList(domainName, type, 0).length;
    }

    public String[] getGroupIDList(String domainName, int type, int sortCode) throws Exception {
        return domainList("um_group", "group_name", domainName, type, "access_id", "G", sortCode);
    }

    public String[] getGroupNameList(String domainName, boolean includeDeleted) throws Exception {
        // Same prefix pattern and includeDeleted switch as getUserNameList.
        return list("SELECT group_name FROM um_group WHERE group_name LIKE ? AND (? OR NOT delete_flag)",
                like(domainName + '\\') + '%', Boolean.valueOf(includeDeleted));
    }

    public String[] getIntactDomainGroupIDList(String[] domainNames) throws Exception {
        return intact("um_group", "group_name", domainNames);
    }

    //////////
    // 組織
    //////////

    public void createOrganization(OrganizationData o) throws Exception {
        // organizationValues orders name, comment, fee_code, delete_flag, access_id, matching both
        // this INSERT and the UPDATE below.
        update("INSERT INTO um_organization (name, comment, fee_code, delete_flag, access_id) VALUES (?, ?, ?, ?, ?)",
                organizationValues(o));
    }

    public void setOrganizationData(OrganizationData o) throws Exception {
        update("UPDATE um_organization SET name = ?, comment = ?, fee_code = ?, delete_flag = ? WHERE access_id = ?",
                organizationValues(o));
    }

    public OrganizationData getOrganizationData(String accessID) throws Exception {
        PreparedStatement ps = prepare("SELECT * FROM um_organization WHERE access_id = ?", new Object[]{accessID});
        try {
            ResultSet rs = ps.executeQuery();
            if(!rs.next()) throw Common.newException(-1000015, new String[]{"No such organization ( " + accessID + " )"});
            OrganizationData o = new OrganizationData();
            o.setAccessID(rs.getString("access_id"));
            o.setName(rs.getString("name"));
            o.setComment(rs.getString("comment"));
            o.setFeeCode(rs.getString("fee_code"));
            o.setDeleteFlag(rs.getBoolean("delete_flag"));
            return o;
        } finally {
            ps.close();
        }
    }

    /** 組織を削除する。recursive の場合は下位組織も削除する */
    public void removeOrganization(String accessID, boolean recursive) throws Exception {
        getOrganizationData(accessID);
        if(recursive) {
            // Children are collected before any deletion and removed depth-first, so descendants
            // go before this organization. Without recursive, remove still deletes the relations,
            // so former child organizations lose their organization parent and become top-level.
            String[] children = children(Arrays.asList(accessID), "O");
            for(int ii = 0; children.length > ii; ++ii) {
                removeOrganization(children[ii], true);
            }
        }
        // Organizations are always deleted physically, and delete_flag is never set here.
        remove("um_organization", accessID, true);
    }

    /** 親 (null はトップ) の下に同名の組織があるか (exceptAccessID は除く) */
    public boolean isExistOrganization(String exceptAccessID, String parentID, String name) throws Exception {
        String sql = "SELECT count(*) FROM um_organization o WHERE name = ? AND NOT delete_flag AND access_id <> ? AND ";
        // A top-level organization has no relation to any parent whose ID starts with O, the same
        // test getTopOrganizationIDList uses.
        if(null == parentID) {
            return 0 < count(sql + "NOT EXISTS (SELECT 1 FROM um_relation r WHERE r.child_id = o.access_id"
                    + " AND r.parent_id LIKE 'O%')", name, nz(exceptAccessID));
        }
        return 0 < count(sql + "access_id IN (SELECT child_id FROM um_relation WHERE parent_id = ?)",
                name, nz(exceptAccessID), parentID);
    }

    public boolean isExistOrganization(String parentID, String name) throws Exception {
        // Passes null as exceptAccessID, which nz turns into a value that excludes no row.
        return isExistOrganization(null, parentID, name);
    }

    public int getOrganizationCnt() throws Exception {
        // Counts every live organization, top-level or not.
        return count("SELECT count(*) FROM um_organization WHERE NOT delete_flag");
    }

    public int getTopOrganizationCnt() throws Exception {
        // Counts through the list, so the top-level and delete_flag rules are the same.
        return getTopOrganizationIDList(0).length;
    }

    public String[] getTopOrganizationIDList(int sortCode) throws Exception {
        return list("SELECT access_id FROM um_organization o WHERE NOT delete_flag AND NOT EXISTS (SELECT 1 FROM"
                + " um_relation r WHERE r.child_id = o.access_id AND r.parent_id LIKE 'O%')" + orderBy("O", sortCode));
    }

    public String[] getFeeCodeOrganizationIDList(String feeCode) throws Exception {
        return list("SELECT access_id FROM um_organization WHERE fee_code = ? AND NOT delete_flag ORDER BY access_id",
                feeCode);
    }

    /** accessID (null は誰も除かない) 以外の組織が空でない課金コード feeCode を持つか (重複チェック) */
    public boolean isExistFeeCodeOrganization(String accessID, String feeCode) throws Exception {
        return 0 < count("SELECT count(*) FROM um_organization WHERE access_id <> ? AND fee_code = ? AND fee_code <> ''"
                + " AND NOT delete_flag", nz(accessID), feeCode);
    }

    //////////
    // 関連 (子→親)
    //////////

    public void createRelate(String childID, String parentID) throws Exception {
        // Both IDs are fetched only so that a missing user, group or organization throws before
        // anything is written. An ID not starting with U or G is looked up as an organization.
        getData(childID);
        getData(parentID);
        // The same child and parent pair is never stored twice; a repeat throws instead.
        if(isExistRelate(childID, parentID))
            throw Common.newException(-1000014, new String[]{childID + " already relates to " + parentID});
        update("INSERT INTO um_relation (child_id, parent_id) VALUES (?, ?)", childID, parentID);
    }

    public void removeRelate(String childID, String parentID) throws Exception {
        // Deleting a pair that does not exist is not an error.
        update("DELETE FROM um_relation WHERE child_id = ? AND parent_id = ?", childID, parentID);
    }

    public boolean isExistRelate(String childID, String parentID) throws Exception {
        return 0 < count("SELECT count(*) FROM um_relation WHERE child_id = ? AND parent_id = ?", childID, parentID);
    }

    /** childID の種別 kind の親を parentIDs で置き換える */
    public void setRelate(String childID, String[] parentIDs, String kind) throws Exception {
        // Only relations to parents of this kind are dropped, so setting group parents keeps
        // organization parents. A repeated ID in parentIDs makes the second createRelate throw the
        // already-relates error.
        update("DELETE FROM um_relation WHERE child_id = ? AND parent_id LIKE ?", childID, kind + '%');
        for(int ii = 0; parentIDs.length > ii; ++ii) {
            createRelate(childID, parentIDs[ii]);
        }
    }

    public int getParentRelateCnt(String childID, String kind) throws Exception {
        return getParentRelateIDList(childID, kind, 0).length;
    }

    /** 直接の親 (種別 kind) を sortCode の順で返す */
    public String[] getParentRelateIDList(String childID, String kind, int sortCode) throws Exception {
        // Joins the parent table so that deleted parents are skipped and sortCode can order by
        // that table's columns.
        return list("SELECT access_id FROM " + table(kind) + " t JOIN um_relation r ON r.parent_id = t.access_id"
                + " WHERE r.child_id = ? AND NOT t.delete_flag" + orderBy(kind, sortCode), childID);
    }

    /** 親 (種別 kind) を近い順に返す。recursive の場合は親の親も含める */
    public String[] getParentRelateIDList(String childID, String kind, boolean recursive) throws Exception {
        // Reads um_relation only, so delete_flag is not consulted. The LinkedHashSet keeps
        // first-seen order, so nearer parents come first, and only newly seen IDs enter the next
        // level, which ends the walk on cycles or shared ancestors. Example: U1 under O2 under O1
        // with kind O gives O2 then O1 when recursive, and only O2 otherwise.
        Set result = new LinkedHashSet();
        List level = Arrays.asList(childID);
        while(!level.isEmpty()) {
            String[] parents = list("SELECT parent_id FROM um_relation WHERE child_id = ANY(?) AND parent_id LIKE ?"
                    + " ORDER BY parent_id", array(level), kind + '%');
            level = new ArrayList();
            for(int ii = 0; parents.length > ii; ++ii) {
                if(result.add(parents[ii]) && recursive) level.add(parents[ii]);
            }
        }
        return (String[])result.toArray(new String[0]);
    }

    public int getChildRelateCnt(String parentID, String kind, boolean recursive) throws Exception {
        // Uses sortCode 0, which orders by access_id; the count is the same whatever the order.
        return getChildRelateIDList(parentID, kind, 0, recursive, null).length;
    }

    public int getChildRelateCnt(String parentID, String kind, boolean recursive, SearchUserData[] search)
            throws Exception {
        return getChildRelateIDList(parentID, kind, 0, recursive, search).length;
    }

    public String[] getChildRelateIDList(String parentID, String kind, boolean recursive) throws Exception {
        return getChildRelateIDList(parentID, kind, 0, recursive, null);
    }

    public String[] getChildRelateIDList(String parentID, String kind, int sortCode, boolean recursive)
            throws Exception {
        return getChildRelateIDList(parentID, kind, sortCode, recursive, null);
    }

    /**
     * 子 (種別 kind) を返す。recursive の場合は下位組織の子も含める。
     * search の条件はすべて満たすもの (条件内のキーワードはいずれか) に絞る。
     */
    public String[] getChildRelateIDList(String parentID, String kind, int sortCode, boolean recursive,
            SearchUserData[] search) throws Exception {
        // parents starts with parentID and, when recursive, gains every organization below it
        // level by level. The set skips IDs already seen, so an organization reached twice is
        // walked once.
        Set parents = new LinkedHashSet();
        parents.add(parentID);
        for(List level = Arrays.asList(parentID); recursive && !level.isEmpty(); ) {
            String[] children = children(level, "O");
            level = new ArrayList();
            for(int ii = 0; children.length > ii; ++ii) {
                if(parents.add(children[ii])) level.add(children[ii]);
            }
        }
        List params = new ArrayList();
        // The whole parent set is bound as one varchar array for = ANY(?), so the SQL text does
        // not grow with the tree.
        params.add(array(parents));
        StringBuffer sql = new StringBuffer("SELECT access_id FROM ").append(table(kind))
                .append(" WHERE NOT delete_flag AND access_id IN (SELECT child_id FROM um_relation WHERE parent_id = ANY(?))");
        for(int ii = 0; null != search && search.length > ii; ++ii) {
            String column = searchColumn(search[ii].getSearchItem());
            String[] keywords = search[ii].getSearchKeyword();
            // A condition with an unknown search item or a null keyword array is ignored.
            // searchColumn names um_user columns.
            if(null == column || null == keywords) continue;
            // Starting the group with false lets every keyword append an OR clause the same way.
            // An empty keyword array leaves AND (false), which matches no row.
            sql.append(" AND (false");
            for(int jj = 0; keywords.length > jj; ++jj) {
                int key = search[ii].getSearchKeyInfo();
                sql.append(" OR ").append(column).append(" LIKE ?");
                // Key info 2 wraps the escaped keyword in % on both sides, 3 adds a trailing %, 4
                // a leading %, and any other value means an exact match. Example: keyword a_b with
                // key 3 becomes a\_b%.
                params.add((2 == key || 4 == key ? "%" : "") + like(keywords[jj]) + (2 == key || 3 == key ? "%" : ""));
            }
            sql.append(')');
        }
        // The sort is appended after all search conditions, so it applies to the filtered rows.
        sql.append(orderBy(kind, sortCode));
        return list(sql.toString(), params.toArray());
    }

    //////////
    // 内部処理
    //////////

    // 直接の子 (種別 kind)
    protected String[] children(List parentIDs, String kind) throws Exception {
        // Only children whose ID starts with kind are returned, in access_id order.
        return list("SELECT child_id FROM um_relation WHERE parent_id = ANY(?) AND child_id LIKE ? ORDER BY child_id",
                array(parentIDs), kind + '%');
    }

    // アクセスIDの先頭文字から、そのデータを取得する (無い場合は例外)
    protected Object getData(String accessID) throws Exception {
        // Each getter throws when no row exists, so this call also serves as an existence check.
        if(accessID.startsWith("U")) return getUserData(accessID);
        if(accessID.startsWith("G")) return getGroupData(accessID);
        return getOrganizationData(accessID);
    }

    // 関連を削除し、行を削除 (physical) または削除フラグを設定する
    protected void remove(String table, String accessID, boolean physical) throws Exception {
        // Relations in both directions go first, so no relation is left pointing at a row that is
        // deleted or flagged.
        update("DELETE FROM um_relation WHERE child_id = ? OR parent_id = ?", accessID, accessID);
        update(physical ? "DELETE FROM " + table + " WHERE access_id = ?"
                : "UPDATE " + table + " SET delete_flag = true WHERE access_id = ?", accessID);
    }

    // ドメイン指定 (type 1) または全件の ID 一覧
    protected String[] domainList(String table, String nameColumn, String domainName, int type, String idColumn,
            String kind, int sortCode) throws Exception {
        if(1 == type) {
            // The escaped domain name plus backslash forms a prefix. Example: domain CORP lists
            // rows whose name starts with CORP\.
            return list("SELECT " + idColumn + " FROM " + table + " WHERE NOT delete_flag AND " + nameColumn
                    + " LIKE ?" + orderBy(kind, sortCode), like(domainName + '\\') + '%');
        }
        // Any type other than 1 lists all live rows and ignores domainName.
        return list("SELECT " + idColumn + " FROM " + table + " WHERE NOT delete_flag" + orderBy(kind, sortCode));
    }

    // OS情報を持ち、ドメインが domainNames に無いアカウントの ID 一覧
    protected String[] intact(String table, String nameColumn, String[] domainNames) throws Exception {
        Set domains = new LinkedHashSet();
        // Domain names are upper-cased here and the name prefix is upper-cased below, so the
        // comparison ignores case.
        for(int ii = 0; domainNames.length > ii; ++ii) domains.add(domainNames[ii].toUpperCase());
        // ID and name come back joined by a tab in one column, because list reads only the first
        // column. The split with limit 2 separates them again at the first tab.
        String[] rows = list("SELECT access_id || '\t' || " + nameColumn + " FROM " + table
                + " WHERE os_info <> '' AND NOT delete_flag ORDER BY access_id");
        List result = new ArrayList();
        for(int ii = 0; rows.length > ii; ++ii) {
            String[] idName = rows[ii].split("\t", 2);
            int idx = idName[1].indexOf('\\');
            if(0 > idx || !domains.contains(idName[1].substring(0, idx).toUpperCase())) result.add(idName[0]);
        }
        return (String[])result.toArray(new String[0]);
    }

    // 種別のテーブル名
    protected static String table(String kind) {
        // Any kind other than U or G maps to um_organization.
        return "U".equals(kind) ? "um_user" : "G".equals(kind) ? "um_group" : "um_organization";
    }

    // ソートコード (DefInfo.SI_*、負数は降順) の ORDER BY 句。種別に合わないコードはアクセスID順
    protected static String orderBy(String kind, int sortCode) {
        // The column index is |sortCode| minus the kind's base: 100000 for users, 100300 for
        // groups, 100100 otherwise. Example: kind G with sortCode -100301 gives index 1, so ORDER
        // BY comment DESC, access_id. sortCode 0 gives a negative index and plain access_id order.
        String[] columns = "U".equals(kind) ? new String[]{"user_name", "full_name", "comment", "mail_address"}
                : "G".equals(kind) ? new String[]{"group_name", "comment"} : new String[]{"name", "comment"};
        int top = "U".equals(kind) ? 100000 : "G".equals(kind) ? 100300 : 100100;
        int idx = Math.abs(sortCode) - top;
        if(0 > idx || columns.length <= idx) return " ORDER BY access_id";
        // access_id breaks ties, so rows with equal sort values keep a fixed order between calls.
        return " ORDER BY " + columns[idx] + (0 > sortCode ? " DESC" : "") + ", access_id";
    }

    // 検索項目 (DefInfo.SEARCH_ITEM_USR_*) の列名
    protected static String searchColumn(int searchItem) {
        String[] columns = {"user_name", "full_name", "comment", "fee_code", "mail_address"};
        // Any item outside 1 to 5 yields null, and getChildRelateIDList then skips that condition.
        return (1 <= searchItem && columns.length >= searchItem) ? columns[searchItem - 1] : null;
    }

    // LIKE のエスケープ
    protected static String like(String str) {
        // Prefixes backslash, % and _ with a backslash, the default LIKE escape character in
        // PostgreSQL, so they match literally. Example: 50%_off becomes 50\%\_off.
        return str.replaceAll("([\\\\%_])", "\\\\$1");
    }

    protected static String nz(String str) {
        // Maps null to an empty string so that bound values and stored text are never null.
        return null == str ? "" : str;
    }

    // 保存するパスワード (MD5のHEX文字列、空は空のまま)
    protected static String toPassword(String passwd, boolean md5) throws Exception {
        // A value already flagged as MD5 is stored as given, and an empty or null password is
        // stored as an empty string. Anything else goes through Common.encCryptMD5.
        return (md5 || 0 == nz(passwd).length()) ? nz(passwd) : Common.encCryptMD5(passwd);
    }

    protected static Object[] userValues(UserData u) throws Exception {
        return new Object[]{nz(u.getUserName()), toPassword(u.getPassword(), u.isMd5Password()), nz(u.getFullName()),
                nz(u.getComment()), nz(u.getMailAddress()), Boolean.valueOf(u.getAdminFlag()),
                Boolean.valueOf(u.getDeleteFlag()), nz(u.getOSInfo()), nz(u.getFeeCode()), u.getAccessID()};
    }

    protected static Object[] groupValues(GroupData g) {
        return new Object[]{nz(g.getGroupName()), nz(g.getComment()), Boolean.valueOf(g.getDeleteFlag()),
                nz(g.getOSInfo()), g.getAccessID()};
    }

    protected static Object[] organizationValues(OrganizationData o) {
        return new Object[]{nz(o.getName()), nz(o.getComment()), nz(o.getFeeCode()),
                Boolean.valueOf(o.getDeleteFlag()), o.getAccessID()};
    }

    protected java.sql.Array array(java.util.Collection ids) throws Exception {
        // Needs a connected instance, because the array is created by the borrowed connection.
        return conn.createArrayOf("varchar", ids.toArray());
    }

    protected PreparedStatement prepare(String sql, Object[] params) throws Exception {
        PreparedStatement ps = conn.prepareStatement(sql);
        for(int ii = 0; params.length > ii; ++ii) {
            // JDBC parameters are numbered from 1, so params[0] binds to the first ?.
            ps.setObject(ii + 1, params[ii]);
        }
        return ps;
    }

    protected int update(String sql, Object... params) throws Exception {
        PreparedStatement ps = prepare(sql, params);
        try {
            // The statement is closed in finally even when execution throws, and its ResultSet
            // closes with it under JDBC rules.
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    protected int count(String sql, Object... params) throws Exception {
        PreparedStatement ps = prepare(sql, params);
        try {
            ResultSet rs = ps.executeQuery();
            // A count(*) query always yields exactly one row, so the result of next is not
            // checked.
            rs.next();
            return rs.getInt(1);
        } finally {
            ps.close();
        }
    }

    protected String[] list(String sql, Object... params) throws Exception {
        PreparedStatement ps = prepare(sql, params);
        try {
            ResultSet rs = ps.executeQuery();
            List result = new ArrayList();
            while(rs.next()) {
                // Only the first column is read, as a string. Callers needing two fields join them
                // in SQL, as intact does.
                result.add(rs.getString(1));
            }
            return (String[])result.toArray(new String[0]);
        } finally {
            ps.close();
        }
    }
}
