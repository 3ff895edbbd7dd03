package jp.co.zennolor.pcc.usermanager.web;

import java.util.Locale;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

/**
 * ユーザ情報表示用Bean
 */
public class DisplayUserData {
  public final static String DISP_PASSWORD = "********";
  private UserData user;
  
  private String password;
  private String passwordagain;
  
  private OrganizationData[] orgs;
  private GroupData[] groups;
  private UserManagement session;
  private Locale locale;
  
  /**
   * コンストラクタ
   * 
   * @param session_in セッション
   * @param user_in ユーザ情報
   * @param orgs_in ユーザが所属するグループ
   * @param groups_in 管理できるグループ
   * @param locale_in ロケール
   */
  public DisplayUserData(UserManagement session_in, UserData user_in, OrganizationData[] orgs_in, GroupData[] groups_in, 
      Locale locale_in) {
    user = user_in;
    // Passwords start as "" rather than null, so a newly built bean shows blank password fields.
    password = "";
    passwordagain = "";
    orgs = orgs_in;
    groups = groups_in;
    session = session_in;
    locale = locale_in;
  }
  
  public void setUser(UserData user_in) {
    user = user_in;
  }
  
  public void setPassword(String password_in) {
    password = password_in;
  }
  
  public void setPasswordagain(String passwordagain_in) {
    passwordagain = passwordagain_in;
  }
  
  public void setOrgs(OrganizationData[] orgs_in) {
    orgs = orgs_in;
  }
  
  public void setGroups(GroupData[] groups_in) {
    groups = groups_in;
  }
  
  /**
   * ユーザIDを取得する。
   * @return ユーザID
   */
  public String getAccessID() {
    return user.getAccessID();
  }

  /**
   * 表示名を取得する。
   * @return 表示名
   */
  public String getName() {
    return user.getUserName();
  }
  
  /**
   * ドメイン付ユーザ名の短縮表示名(ドメインなし)を取得する。
   * @return 表示名
   */
  public String getNameShort() {
    return shortName(user.getUserName());
  }
  
  /**
   * 氏名を取得する。
   * @return 氏名
   */
  public String getFullname() {
    return user.getFullName();
  }
  
  /**
   * パスワードを取得する。
   * @return パスワード
   */
  public String getPassword() {
    return password;
  }
  
  /**
   * 確認用パスワードを取得する。
   * @return 確認用パスワード
   */
  public String getPasswordagain() {
    return passwordagain;
  }
  
  /**
   * コメントを取得する。
   * @return コメント
   */
  public String getDescription() {
    return user.getComment();
  }
  
  /**
   * 課金情報を取得する。
   * @return 課金情報
   */
  public String getFcode() {
    return user.getFeeCode();
  }
  
  /**
   * メールアドレスを取得する。
   * @return メールアドレス
   */
  public String getEmail() {
    return user.getMailAddress();
  }
  
  /**
   * ユーザ管理権のあるグループID一覧を取得する。
   * @return グループID一覧
   */
  public String[] getAdmin() {
    return getGroupIdList(groups);
  }
  
  /**
   * ユーザが所属するグループのうちトップのグループ名を取得する。
   * @return グループ名
   * @throws Exception
   */
  public String getDomain() throws Exception {
    // Only the first organization decides the domain. With no organizations, "" is returned
    // instead of indexing an empty array.
    if(orgs.length == 0) {
      return "";
    }
      
    return new DisplayOrganizationData(session, getTop(session,orgs[0]), locale).getGroupname();
  }
  
  /**
   * ユーザが所属するグループのうちトップのグループのIDを取得する。
   * @return グループID
   * @throws Exception
   */
  public String getDomainId() throws Exception {
    // Follows the same rule as getDomain: only the first organization counts, and "" is returned
    // when the user belongs to none.
    if(orgs.length == 0) {
      return "";
    }
    return getTop(session, orgs[0]).getAccessID();
  }
  
  /**
   * ユーザが所属するグループを表示用に取得する。
   * @return グループ一覧
   */
  public DisplayOrganizationData[] getOrganization() {
    // The array always has getUserGroupMax() slots. With a max of 5 and 2 organizations, slots 0-1
    // hold them and slots 2-4 hold empty OrganizationData. Organizations beyond the max are left
    // out.
    DisplayOrganizationData[] ret = new DisplayOrganizationData[GeneralDefinition.getUserGroupMax()];
    for (int i = 0; i < ret.length; i++) {
      if(i < orgs.length) {
        ret[i] = new DisplayOrganizationData(session, orgs[i], locale);
      } else {
        ret[i] = new DisplayOrganizationData(session, new OrganizationData(), locale);
      }
    }
    return ret;
  }
  
  /**
   * グループID一覧を取得する。常に空の配列を返す。
   * @return 空の配列
   */
  public String[] getGroupid() {
    return new String[0];
  }
  
  /**
   * トップのグループを取得する。
   * @param session_in セッション
   * @param org_in 基準となるグループ
   * @return トップのグループ
   * @throws Exception
   */
  public static OrganizationData getTop(UserManagement session_in, OrganizationData org_in) throws Exception {
    // Index 0 of the upper list is taken as the top. An empty list means the group is itself the
    // top, so it is returned unchanged.
    OrganizationData[] upper = session_in.getOrganizationUpperList(org_in.getAccessID());
    if(upper.length == 0) {
      return org_in;
    }
    return upper[0];
  }
  
  /**
   * グループの上位に対応するトップのグループIDを取得する。
   * @param session_in セッション
   * @param orgid 基準となるグループID
   * @return 上位のグループID
   * @throws Exception
   */
  public static String getTop(UserManagement session_in, String orgid) throws Exception {
    // Same rule for an ID: the given ID comes back unchanged when there is no upper group.
    OrganizationData[] upper = session_in.getOrganizationUpperList(orgid);
    if(upper.length == 0) {
      return orgid;
    }
    return upper[0].getAccessID();
  }
  
  /**
   * グループの上位グループを取得する。
   * @param session_in セッション
   * @param org_in 基準となるグループ
   * @return 上位のグループ
   * @throws Exception
   */
  public static OrganizationData getUpper(UserManagement session_in, OrganizationData org_in) throws Exception {
    OrganizationData[] upper = session_in.getOrganizationUpperList(org_in.getAccessID());
    // Unlike getTop, this takes the last entry of the list. A list with fewer than two entries
    // gives null, even when one upper group exists.
    if(upper.length < 2) {
      return null;
    }
    return upper[upper.length-1];
  }
  
  /**
   * グループ一覧からグループID一覧を取得する。
   * @param orggroups グループ一覧
   * @return グループID一覧
   */
  public static String[] getGroupIdList(GroupData[] orggroups) {
    String[] ret = new String[orggroups.length];
    for (int i = 0; i < ret.length; i++) {
      // Removes exactly one leading character from each ID, whatever it is, so "G12" becomes "12".
      // An empty ID throws StringIndexOutOfBoundsException.
      ret[i] = orggroups[i].getAccessID().substring("G".length());
    }
    return ret;
  }
  
  /**
   * ユーザ名の短縮名を取得する。
   * @param org ドメインを含めたユーザ名。間にバックスラッシュを含めば削除して名前を返す。
   * @return 短縮名
   */
  public static String shortName(String org) {
    int domain = org.indexOf("\\");
    if(domain >= 0) {
      org = org.substring(domain+1);
    }
    return org;
  }
  
  /**
   * ドメインユーザかどうかを判定する。
   * @param user_in ユーザ情報
   * @return ドメインユーザ(ADユーザ)の場合はtrue. ローカルユーザの場合はfalse.
   */
  public static boolean isDomainUser(UserData user_in) {
    // A backslash at any position in the user name marks a domain user.
    int domain = user_in.getUserName().indexOf("\\");
    return domain >= 0;
  }
  
  /**
   * ドメインユーザかどうかを判定する。
   * @return ドメインユーザ(ADユーザ)の場合はtrue. ローカルユーザの場合はfalse.
   */
  public boolean isDomainUser() {
    return isDomainUser(user);
  }
  
  /**
   * グループの最後のローカルユーザかどうかを判定する。
   * @return 他にローカルユーザがいなければtrue, そうでなければfalse.
   * @throws Exception
   */
  public boolean isLastOne() throws Exception {
    if(isDomainUser(user)) { // ADユーザの場合はなし(falseを返す)
      return false;
    }
    // ADのみの場合もtrue
    UserData[] users = session.getGroupUserList("GUM", 0, -1, 100000); // グループの全ユーザ(上限10万人)を取得
    for (int i = 0; i < users.length; i++) {
      // The user is matched by access ID, so only other users are counted.
      if(users[i].getAccessID().equals(user.getAccessID())) { // 自分は除く
        continue;
      }
      if(!isDomainUser(users[i])) { // ローカルが一人でもいればfalse
        return false;
      }
    }
    return true;
  }
  
}
