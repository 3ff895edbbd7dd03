/*
 * Holds one header cell: a label key built from category and column id, the sort marker and the
 * link parameters collected by TableTitle.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.util.HashMap;

public class TableTitleCol {
    private String category = null;
    private String columnname = null;
    private HashMap link = null;
    private String sortword = "";

    public TableTitleCol(String category, String columnname) {
        this.category = category;
        this.columnname = columnname;
        this.link = new HashMap();
        this.sortword = "";
    }
    public void addParam(String key, String value) {link.put(key,value);}
    // ソート用の文字列(UP or DOWN)のみ
    public void setSort(String sortword) {this.sortword = sortword;}

    public String getTitlestring() {
        return new StringBuffer().append(category).append(columnname).toString();
    }
    public String getId() {return columnname;}
    public String getSort() {return sortword;}
    /**
     * Returns the live map, so changes by the caller affect later reads.
     */
    public HashMap getTitleparam() {
        return link;
    }
}
