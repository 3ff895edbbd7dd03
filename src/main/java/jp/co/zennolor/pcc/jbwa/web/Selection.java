/*
 * Keeps a set of selected string values that grows with in and shrinks with out, ignoring null and
 * empty entries on add and null arrays on either call.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.util.HashSet;

// 選択保持用セレクションクラス
public class Selection {
    private HashSet selected = new HashSet();

    public void init() {
        selected.clear();
    }

    public void in(String[] invalue) {
        if (invalue != null) {
            for (int i = 0;i < invalue.length;i++) {
                if ((invalue[i] != null) && (invalue[i].length() != 0)) selected.add(invalue[i]);
            }
        }
    }

    public void out(String[] outvalue) {
        if (outvalue != null) {
            for (int i = 0;i < outvalue.length;i++) {
                selected.remove(outvalue[i]);
            }
        }
    }

    // チェック状態を返す
    public boolean contains(String value) {
        return selected.contains(value);
    }

    /**
     * The array follows the HashSet's iteration order, not the order of insertion.
     */
    public String[] getList() {
        String[] ret = new String[selected.size()];
        selected.toArray(ret);
        return ret;
    }

    public String toString() {
        return selected.toString();
    }
}
