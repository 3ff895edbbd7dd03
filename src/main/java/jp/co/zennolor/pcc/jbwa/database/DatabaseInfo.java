/*
 * Holds the settings for one database connection (URL, driver class, user, password and a name)
 * through plain accessors with no checks. Every field stays null until its setter is called.
 */
package jp.co.zennolor.pcc.jbwa.database;

/**
 * データベース接続情報。
 */
public class DatabaseInfo {

    private String url;
    private String driver;
    private String user;
    private String password;
    private String name;

    public DatabaseInfo() {
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getDriver() {
        return driver;
    }
    public void setDriver(String driver) {
        this.driver = driver;
    }
    public String getUser() {
        return user;
    }
    public void setUser(String user) {
        this.user = user;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds a one-line summary of the settings. The password is left out, and unset fields print
     * as null.
     */
    public String toString() {
        return "url=" + url + ",driver=" + driver + ",user=" + user + ",name=" + name;
    }
}
