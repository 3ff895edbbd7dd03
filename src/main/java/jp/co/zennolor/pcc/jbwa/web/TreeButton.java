/*
 * Models a menu tree in which each button has a key, an ordered list of child buttons and open,
 * first and last flags. addButton keeps the first and last marks on the ends of the child list.
 * The setOpen methods cascade down the tree, opening one branch and closing its siblings, and
 * getOpen and isButton read that state back.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.util.ArrayList;

// メインツリーボタン
// ヘッダーとして表示され、かつ子供構造を持つ
public class TreeButton {
    private ArrayList menus;
    private String key = null;
    private boolean open = false;

    private boolean first = false;
    private boolean last = false;

    public TreeButton(String key) {
        this.key = key;
        menus = new ArrayList();
        open = false;
    }
    /**
     * The first child is marked first and last and opened, which also opens its own first child.
     * Each later child takes the last mark from its predecessor, and only the first child ever
     * gets the first mark.
     */
    public void addButton(TreeButton button) {
        if (menus.size() == 0) {
            button.setOpen(true);
            button.setFirst(true);
            button.setLast(true);
        } else {
            TreeButton lastbutton = (TreeButton)menus.get(menus.size() - 1);
            lastbutton.setLast(false);
            button.setLast(true);
        }
        menus.add(button);
    }
    public boolean isOpen() {return open;}
    /**
     * Opening opens the first child and, through it, the first child at each lower level, while
     * closing closes every descendant.
     */
    public void setOpen(boolean set) {
        open = set;

        for (int i = 0;i < menus.size();i++) {
            TreeButton current = (TreeButton)menus.get(i);
            if ((i == 0) && (open)) {
                current.setOpen(true);
            } else {
                current.setOpen(false);
            }
        }
    }
    public String getName() {return key;}
    public String getTextKey() {return new StringBuffer().append("mainbutton.").append(key).toString();}

    /**
     * Compares only direct children by name: the match is opened and the rest closed. If none
     * matches, the first child is opened instead, so a non-empty list always ends with an open
     * child.
     */
    public void setOpen(String buttonkey) {
        boolean openflag = false;
        for (int i = 0;i < menus.size();i++) {
            TreeButton current = (TreeButton)menus.get(i);
            if (current.getName().equals(buttonkey)) {
                current.setOpen(true);
                openflag = true;
            } else {
                current.setOpen(false);
            }
        }
        if ((! openflag) && (menus.size() > 0)) {
            ((TreeButton)menus.get(0)).setOpen(true);
        }
    }
    /**
     * Returns the first open direct child, or null when none is open or there are no children.
     */
    public TreeButton getOpen() {
        for (int i = 0;i < menus.size();i++) {
            TreeButton current = (TreeButton)menus.get(i);
            if (current.isOpen()) return current;
        }
        return null;
    }
    public int getSubSize() {return menus.size();}
    public TreeButton[] getSub() {
        TreeButton[] ret = new TreeButton[menus.size()];
        menus.toArray(ret);
        return ret;
    }
    public boolean getFirst() {return first;}
    public boolean getLast() {return last;}
    public void setFirst(boolean first) {this.first = first;}
    public void setLast(boolean last) {this.last = last;}

    /**
     * Checks this key first and then every descendant depth-first.
     */
    public boolean isButton(String key_in) {
        if (key.equals(key_in)) return true;
        for (int i = 0;i < menus.size();i++) {
            TreeButton current = (TreeButton)menus.get(i);
            if (current.isButton(key_in)) return true;
        }
        return false;
    }

}
