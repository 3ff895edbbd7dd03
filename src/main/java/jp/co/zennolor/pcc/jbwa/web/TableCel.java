/*
 * Cell holding a column id, its display value and an optional attribute that is empty unless
 * given.
 */
package jp.co.zennolor.pcc.jbwa.web;

public class TableCel {
    private String  id = "";
    private String  value = "";
    private String  attr = "";

    /**
     * Private, so code outside this class can create cells only by giving an id and a value.
     */
    private TableCel () {
        this.id = "";
        this.value = "";
        this.attr = "";
    }
    public TableCel (String id, String value) {
        this.id = id;
        this.value = value;
        this.attr = "";
    }
    public TableCel (String id, String value, String attr) {
        this.id = id;
        this.value = value;
        this.attr = attr;
    }
    public String getValue() {return this.value;}
    public String getAttr() {return this.attr;}
    public String getId() {return this.id;}
}
