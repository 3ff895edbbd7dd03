/*
 * Holds one tab: its id, a resource key for its label, a selection flag and a parameter map for
 * its link.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.util.HashMap;

public class Tab {
    private String id = null;
    /**
     * att is "true" for the selected tab and "false" for the others. It stays "no" for placeholder
     * tabs made by the no-argument constructor, whose param is null.
     */
    private String att = "no";
    private String name = null;
    private HashMap param = null;

    public Tab () {
        this.id = null;
        this.att = "no";
        this.name = null;
        this.param = null;
    }

    public Tab (String id_in, String select, String name, String tabid) {
        this.id = id_in;
        // The label key is name.id.tabname, e.g. user.list.tabname for name user and id list.
        this.name = new StringBuffer().append(name).append(".").append(id).append(".tabname").toString();

        if (select.equals(id)) this.att = "true";
        else this.att = "false";

        this.param = new HashMap();
        // The link parameters start with tabid mapped to this tab's id.
        param.put(tabid, id_in);
    }

    public void setParam(String key, String value) {
        if (this.param != null) this.param.put(key, value);
    }

    /**
     * Placeholders ignore setParam and hand out an empty map.
     */
    public HashMap getParam() {
        if (this.param != null) return this.param;
        else return new HashMap(0);
    }
    public String getId() {return this.id;}
    public String getAtt() {return this.att;}
    public String getName() {return this.name;}
}
