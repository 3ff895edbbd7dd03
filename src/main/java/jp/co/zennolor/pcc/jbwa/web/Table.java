/*
 * Builds a grid of TableRaw rows from one map per row, laid out by a shared list of column ids and
 * optional per-column attributes.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.util.ArrayList;
import java.util.HashMap;

public class Table {
    private HashMap colattr = new HashMap();
    private TableRaw[] raw = null;
    private ArrayList columnid = null;

    public int getColumnSize() {return columnid.size();}
    // カラムIDの設定
    public void setColumn(ArrayList col) {this.columnid = col;}
    // ある列にだけ出力する属性を設定
    public void setAttr(String id, String attr) {colattr.put(id, attr);}
    // valueHashMap[縦方向][横方向]でセット
    public void setValue(HashMap[] values) {
        this.raw = new TableRaw[values.length];
        // 縦方向
        for (int i = 0;i < values.length;i++) {
            this.raw[i] = new TableRaw();
            this.raw[i].setColumn(columnid);
            this.raw[i].setCel(values[i], this.colattr);
        }
    }
    public TableRaw[] getRaws() {return raw;}
}
