/*
 * Builds a row of tabs from a list of ids, marking the one equal to selected and giving every link
 * the same action and common parameters.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.util.ArrayList;

public class TabList {
    private String  action = null;
    private Tab[]   tabs = null;
    private String selected = null;

    public TabList (ArrayList tabid, String selected, String name) {this(tabid, selected, name, "tab");}

    public TabList (ArrayList tabid, String selected, String name, String tabkey) {
        this.selected = selected;
        // Always creates at least seven tabs: with three ids the last four are placeholder Tabs,
        // and with nine ids there are nine.
        int index = 7;
        if (tabid.size() > 7) index = tabid.size();
        this.tabs = new Tab[index];

        for (int i = 0;i < tabs.length;i++) {
            if (i < tabid.size()) this.tabs[i] = new Tab ((String)tabid.get(i), selected, name, tabkey);
            else this.tabs[i] = new Tab();
        }
        // The default action is a slash followed by name until setAction replaces it.
        this.action = new StringBuffer().append("/").append(name).toString();
    }
    // Actionの設定
    public void setAction(String action) {this.action = action;}
    public String getAction() { return this.action;}
    // 共通パラメータ設定
    public void setParam(String key, String value) {
        for (int i = 0;i < tabs.length;i++) {
            tabs[i].setParam(key, value);
        }
    }
    // タブリスト取得
    public Tab[] getTabs() {return this.tabs;}
    // 選択されているタブを返す
    public String getSelectedTab() {return this.selected;}
}
