/*
 * Produces the header cells of a sortable table. For each column id it creates a TableTitleCol
 * with a label key, sort link parameters and a marker on the column currently sorted. The setters
 * must run before getTitle, which reads the sort column, direction, key names, category and extra
 * parameters at call time.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// テーブルヘッダクラス
public class TableTitle {
    private ArrayList columnid = new ArrayList();
    private String category = "";
    private String sort;
    private boolean up;
    private HashMap param = new HashMap();
    private String sortkey = "sort";
    private String upkey = "up";
    public static final String UP = "up";
    public static final String DOWN = "down";

    // カラムIDのセット
    public void setColumn(ArrayList col) {this.columnid = col;}
    // ソートKEYベースのソートIDのセット
    public void setSort(String sort, boolean up) {
        this.sort = sort;
        this.up = up;
    }
    public String getSort() {return this.sort;}
    public boolean getUp() {return up;}

    // リソース文字列へのキーを作成する
    public void setCategory(String category) {
        // The trailing dot lets TableTitleCol join category and column id into a key such as
        // list.name; with no category set, the key is the bare id.
        this.category = new StringBuffer().append(category).append(".").toString();
    }

    // パラメータ設定
    public void addParam(String key, String value) {param.put(key, value);}
    public void setSortKey(String sort) {sortkey = sort;}
    public void setUpKey(String up) {upkey = up;}

    // TableTITLEを取得する
    public ArrayList getTitle() {
        ArrayList ret = new ArrayList();

        for (int i = 0;i < columnid.size();i++) {
            String id = (String)columnid.get(i);
            TableTitleCol col = new TableTitleCol(this.category, id);
            col.addParam(sortkey, id);
            // The sorted column links to the opposite direction when it is ascending; every other
            // column, and the sorted one when descending, links with up true. With columns name
            // and size sorted on size ascending, name gets up=true and size gets up=false plus the
            // UP marker.
            if (id.equals(sort) && up) col.addParam(upkey, "false");
            else col.addParam(upkey, "true");
            if (id.equals(sort)) {
                if (up) col.setSort(UP);
                else col.setSort(DOWN);
            }
            // Extra parameters are put last, so one using the sort or up key name overrides the
            // value set above.
            Iterator it = param.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry tmpr = (Map.Entry)it.next();
                col.addParam((String)tmpr.getKey(), (String)tmpr.getValue());
            }
            ret.add(col);
        }
        return ret;
    }
}
