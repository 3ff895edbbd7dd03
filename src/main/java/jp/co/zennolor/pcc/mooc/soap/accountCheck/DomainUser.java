/*
 * Holds a user name with an optional domain parsed from the DOMAIN\USER form, trimming input and
 * storing a blank domain as null. getUserData uses the domain to choose between a search in one
 * organization and a search across all of them. Comparison ignores case, and a missing domain
 * equals only another missing domain unless equalsIgnoreDomain is used.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

public class DomainUser {

  //セパレータ
  public static final String SPLIT = "\\";

  //ドメインID
  private String domain;

  //ユーザID
  private String username;

  public DomainUser(String domain, String username) {

    //ドメインID
    setDomain(domain);

    //ユーザID
    if (username == null) {
      this.username = "";
    }
    else {
      this.username = username.trim();
    }
  }

  public DomainUser(String user) {

    //入力
    if (user == null) {
      domain = null;
      username = "";
    }

    else {

      //ユーザ行前後の空白は削除
      user = user.trim();
      // Only the first backslash splits: "CORP\alice" gives domain CORP and user alice, "\alice"
      // gives a null domain, and "a\b\c" gives user "b\c".
      int index = user.indexOf(SPLIT);

      if (index >= 0) {

        //ドメイン行の格納
        setDomain(user.substring(0, index));

        //ユーザ行の格納
        username = user.substring(index + SPLIT.length());

      }

      else {

        //ドメインIDはnull
        domain = null;

        //ユーザ行の格納
        username = user;

      }
    }
  }

  //getter
  public String getDomain() {
    return domain;
  }

  //setter
  public void setDomain(String domain) {

    if (domain == null) {
      this.domain = null;

    }

    else {

      this.domain = domain.trim();

      // An empty domain becomes null, so code checks one "no domain" value.
      if (this.domain.length() == 0) {
        this.domain = null;
      }
    }
  }

  //getter
  public String getUsername() {
    return username;
  }

  public String toString() {
    //domain+\\+user
    if (domain == null) {
      return username;
    }
    else {
      return domain + SPLIT + username;
    }
  }

  public boolean equals(Object o) {
    if (! (o instanceof DomainUser)) {
      return false;
    }

    DomainUser other = (DomainUser) o;

    if (domain == null && other.domain != null) {
      return false;
    }

    if (domain != null && ! domain.equalsIgnoreCase(other.domain)) {
      return false;
    }

    return username.equalsIgnoreCase(other.username);
  }

  public boolean equalsIgnoreDomain(DomainUser other) {
    // If either side has no domain, only user names are compared, e.g. "alice" matches
    // "CORP\ALICE" here but not under equals.
    if (domain == null || other.domain == null) {
      return username.equalsIgnoreCase(other.username);
    }

    return this.equals(other);
  }
}
