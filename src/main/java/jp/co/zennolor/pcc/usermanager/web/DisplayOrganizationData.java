/*
 * Wraps an OrganizationData for display, using the session to fetch its ancestor organizations on
 * demand and the locale for names. The cached upper array runs from the domain at index 0 toward
 * the parent, and an empty array marks the organization as a domain itself. Getters build
 * shortened names and descriptions, a colon-joined path and a JavaScript-escaped path.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Locale;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

public class DisplayOrganizationData{

  //-----------------------------------------------------------
  //  {private static final }
  //    MAXNAME    --  グループ名の省略表示長
  //    MAXCOMM    --  説明の省略表示長
  //    SHORT      --  省略記号
  //-----------------------------------------------------------
  private static final int MAXNAME =
                      GeneralDefinition.getOrgnameshort();
  private static final int MAXCOMM =
                      GeneralDefinition.getOrgcomshort();



  /**
   * Its length counts toward the thresholds below, so a shortened text is never longer than the
   * original.
   */
  private static final String SHORT = "...";

  //-----------------------------------------------------------
  //  {private }
  //		session            --  ユーザ管理セッション
  //		org                --  標準のグループ情報
  //		locale             --  リクエストの国情報
  //		upper               --  グループの階層リスト配列
  //-----------------------------------------------------------
  private UserManagement session;
  private OrganizationData org;
  private Locale locale;
  private OrganizationData[] upper;
  public DisplayOrganizationData(UserManagement session, OrganizationData org, Locale locale){
    this.session = session;
    this.org = org;
    this.locale = locale;
  }
  public String getAccessID(){
    return org.getAccessID();
  }
  public String getGroupnameShort() throws Exception{

    String groupname = getGroupname();

    // 階層が浅いほど長く表示する
    int depth = (int)((GeneralDefinition.getGroupStratumMax()-getUpperList().length)*1.8);

    if(groupname.length() >= MAXNAME + SHORT.length()+depth){
      groupname = new StringBuffer()
        .append(groupname.substring(0,MAXNAME+depth))
        .append(SHORT)
        .toString();
    }

    return groupname;
  }

  public String getGroupname(){
    return getGroupname(org,locale);
  }

  public static String getGroupname(OrganizationData org_in,Locale locale_in)
  {
    // The "OLOCAL" organization shows the localized "login.localuser" message instead of its
    // stored name.
    if ("OLOCAL".equals(org_in.getAccessID()))
    {
      return GeneralDefinition.getMessage(locale_in,"login.localuser");
    }
    else
    {
      return org_in.getName();
    }
  }

  public String getGroupnameFullJs() throws Exception
  {
    return JsExchange(getGroupnameFull());
  }

  /**
   * Each ancestor is named from upper[0] onward and followed by ":", then this organization's name
   * is appended. Ancestors [D, P] and name N give "D:P:N".
   */
  public String getGroupnameFull() throws Exception{
    upper = getUpperList();
    StringBuffer ret = new StringBuffer();

    for(int i = 0; i < upper.length; i++){
      ret.append(getGroupname(upper[i],locale));
      ret.append(":");
    }

    ret.append(getGroupname());

    return ret.toString();
  }

  public String getGroupdesc(){
    return org.getComment();
  }

  public String getGroupdescShort() throws Exception{

    String descname = getGroupdesc();

    // Descriptions of domains are never shortened.
    if(!getIsDomain() && descname.length() >= MAXCOMM + SHORT.length()){
      descname = new StringBuffer()
        .append(descname.substring(0,MAXCOMM))
        .append(SHORT)
        .toString();
    }

    return descname;
  }

  public String getFcode(){
    return org.getFeeCode();
  }
  public String getUpper() throws Exception{
    upper = getUpperList();
    // With fewer than two ancestors the result is an empty string, so neither a domain nor a
    // direct child of a domain shows a parent. The last ancestor's raw name is used, without the
    // OLOCAL substitution.
    if(upper.length < 2){
      return "";
    }else{
      return upper[upper.length-1].getName();
    }
  }
  public String getDomain() throws Exception{
    upper = getUpperList();
    // With no ancestors the organization is its own domain.
    OrganizationData domain = org;
    if(upper.length != 0){
      domain = upper[0];
    }
    return getGroupname(domain,locale);
  }
  public String getDomainId() throws Exception{
    upper = getUpperList();
    OrganizationData domain = org;
    if(upper.length != 0){
      domain = upper[0];
    }
    return domain.getAccessID();
  }
  public boolean equals(Object other){
    if(!(other instanceof DisplayOrganizationData)){
      return false;
    }else{
      return ((DisplayOrganizationData)other).getAccessID().equals(this.getAccessID());
    }
  }
  public int hashCode(){
    return org.hashCode();
  }
  public boolean getIsDomain() throws Exception{
    return getUpperList().length == 0;
  }

  public boolean getIsLocal() throws Exception
  {
    return "OLOCAL".equals(org.getAccessID());
  }

  public static boolean getIsDomain(UserManagement session_in, OrganizationData org_in) throws Exception
  {
    OrganizationData[] upper = session_in.getOrganizationUpperList(org_in.getAccessID());
    return (upper.length == 0);
  }

  public OrganizationData[] getUpperList() throws Exception{
    // The ancestor list is fetched once and reused by every getter. setUpperList can supply it to
    // skip the query, and setting null makes the next call fetch it again.
    if(upper == null){
      upper = session.getOrganizationUpperList(org.getAccessID());
    }
    return upper;
  }
  public void setUpperList(OrganizationData[] upper){
    this.upper = upper;
  }

  public static String JsExchange(String org)
  {
    StringBuffer ret = new StringBuffer();

    // Escapes backslash, both quote kinds, CR, LF and tab for use inside a JavaScript string
    // literal, so a'b becomes a\'b. Every other character, including other control characters,
    // passes through unchanged.
    for(int i = 0; i < org.length(); i++)
    {
      if(org.charAt(i)=='\\')  ret.append("\\\\");
      else if(org.charAt(i)=='\'')  ret.append("\\'");
      else if(org.charAt(i)=='\"')  ret.append("\\\"");
      else if(org.charAt(i)=='\r')  ret.append("\\r");
      else if(org.charAt(i)=='\n')  ret.append("\\n");
      else if(org.charAt(i)=='\t')  ret.append("\\t");
      else ret.append(org.charAt(i));
    }

    return ret.toString();
  }
}
