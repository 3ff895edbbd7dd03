/*
 * One table row: it keeps the source map and a TableCel array in the order of the column id list.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.util.ArrayList;
import java.util.HashMap;

public class TableRaw {
    private TableCel[] cels = null;
    private ArrayList columnid = null;
    private HashMap org = null;

    // 値を直接設定
    public void setCel(TableCel[] cels) {this.cels = cels;}
    // カラムIDを設定する
    public void setColumn(ArrayList col) {columnid = col;}
    // 値とカラムIDをもとに構築
    public void setCel(HashMap value, HashMap colattr) {
        this.org = value;
        this.cels = new TableCel[this.columnid.size()];
        for (int i = 0;i < this.columnid.size();i++) {
            if (colattr.containsKey(this.columnid.get(i))) {
                this.cels[i] = new TableCel((String)this.columnid.get(i),
                                            (String)value.get(this.columnid.get(i)),
                                            (String)colattr.get(this.columnid.get(i)));
            } else {
                this.cels[i] = new TableCel((String)this.columnid.get(i), (String)value.get(this.columnid.get(i)));
            }
        }
    }

    /**
     * Reads from the source map, so keys outside the column list are reachable too; only rows
     * built from a map have one.
     */
    public String get(String col) {return (String)this.org.get(col);}
    // セルを取得
    public TableCel[] getCels() {return this.cels;}
}
