/*
 * Flattens a Swing tree into display rows: the constructor walks the root's children depth-first
 * and records, per visible node, a row of icon path strings from the TreeNode icon set plus the
 * node itself in a parallel list at the same index. Only nodes whose user object is in the opened
 * list have their children walked, so collapsed branches add no rows and the root itself never
 * gets one. Row accessors, icon checks and node lookups then read those two lists by row index;
 * they are filled only in the constructor, so a changed tree or opened list needs a new instance.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeList {

  /**
   * One entry per row, each an ArrayList of icon paths left to right: one indent icon per ancestor
   * level, then the connector, then the box icon; its size is at most depth.
   */
  private ArrayList            list;

  // 表示行ごとのノード
  private ArrayList            pf;

  private ArrayList            opend;

  private int depth;

  private Object               current;

  // ツリーで使用するアイコンパス情報
  private TreeNode             icon;


  private DefaultMutableTreeNode root;

  private static final String MINUS1 = "img/icon_minus_1.gif";

  private static final String MINUS2 = "img/icon_minus_2.gif";

  private static final String BOX = "img/icon_box.gif";

  private static final String PLUS1 = "img/icon_plus_1.gif";

  private static final String PLUS2 = "img/icon_plus_2.gif";

  private static final String LINE = "img/icon_line_vertical.gif";

  private static final String CROSS = "img/icon_line_cross.gif";

  private static final String CORNER = "img/icon_line_corner.gif";

  private static final String BLANK = "img/icon_blank.gif";

  public TreeList(DefaultMutableTreeNode root, ArrayList opend, TreeNode icon) {
    this(root, opend, icon, null);
  }

  public TreeList(DefaultMutableTreeNode root, ArrayList opend, TreeNode icon,
      Object current) {
    this.root = root;
    this.opend = opend;
    this.icon = icon;
    this.current = current;
    depth = 0;
    list = new ArrayList();
    pf = new ArrayList();

    read(null, root);
  }

  /**
   * Example: a root with children A (opened, holding leaf a1) then B (leaf) yields rows
   * A=[minusMiddle, top], a1=[line, corner, box], B=[corner, top], and depth becomes 3.
   */
  private void read(ArrayList parent, DefaultMutableTreeNode node) {
    if (node == null) {
      return;
    }
    Enumeration children = node.children();
    if (parent == null) {
      parent = new ArrayList();
    }
    while (children.hasMoreElements()) {
      DefaultMutableTreeNode now = (DefaultMutableTreeNode) children
          .nextElement();
      ArrayList nowlist = new ArrayList();
      list.add(nowlist);
      nowlist.addAll(parent);

      if (depth < parent.size() + 2) {
        depth = parent.size() + 2;
      }
      // 行に対応するノードをリストに格納
      pf.add(now);

      // A leaf gets a cross while more siblings follow and a corner as the last child, so the
      // vertical guide ends at the final sibling.
      if (now.isLeaf()) {
        if (children.hasMoreElements()) {
          nowlist.add(icon.getCross());
        } else {
          nowlist.add(icon.getCorner());
        }

        nowlist.add(getBox(nowlist.size(), now.getUserObject()));
        continue;
      }
      // 子ノードが存在する時
      if (opend.contains(now.getUserObject())) {
        // 展開対象の時
        if (children.hasMoreElements()) {
          // もし同階層にも有れば
          nowlist.add(icon.getMinusMiddle());
          nowlist.add(getBox(nowlist.size(), now.getUserObject()));

          ArrayList nextparent = new ArrayList(parent);
          nextparent.add(icon.getLine());
          // Recursing before moving on puts the child rows directly after this row and ahead of
          // the next sibling, which gives the depth-first row order that pf must mirror.
          read(nextparent, now);
        } else {
          // A last child's descendants are indented with a blank rather than a line because no
          // sibling follows below it.
          nowlist.add(icon.getMinusEdge());

          nowlist.add(getBox(nowlist.size(), now.getUserObject()));
          ArrayList nextparent = new ArrayList(parent);
          nextparent.add(icon.getBlank());
          read(nextparent, now);
        }
      } else {
        // 展開対象でない時
        if (children.hasMoreElements()) {
          // もし同階層にも有れば
          nowlist.add(icon.getPlusMiddle());
        } else {
          // Collapsed nodes get a plus connector and no recursion, so none of their descendants
          // get rows.
          nowlist.add(icon.getPlusEdge());
        }

        nowlist.add(getBox(nowlist.size(), now.getUserObject()));
      }
    }
  }

  /**
   * index is the row size before the box is added, so 1 means only a connector precedes it, i.e. a
   * child of the root; such rows always get the top icon, even when they hold current. Deeper rows
   * (index 2 or more) get the current icon when their user object equals current, else the box.
   */
  private String getBox(int index, Object currentpf) {
    if (index <= 1) {
      return icon.getTop();
    } else if (currentpf.equals(current)) {
      return icon.getCurrent();
    }else{
      return icon.getBox();
    }
  }

  public int getDepth() {
    return depth;
  }

  public int size() {
    return list.size();
  }

  public int colSize(int line) {
    return getLine(line).size();
  }

  public ArrayList getLine(int line) {
    return (ArrayList) list.get(line);
  }

  public String getValue(int row, int col) {
    return (String) getLine(row).get(col);
  }

  /**
   * 指定位置のアイコンがplusimgかどうかのチェック icon名が一致する
   *
   * @param row
   * @param col
   */
  public boolean isPlus(int row, int col) {
    String val = getValue(row, col);
    return icon.isPlus(val);
  }

  /**
   * minusimgかどうかのチェック icon名が一致する
   *
   * @param row
   * @param col
   */
  public boolean isMinus(int row, int col) {
    String val = getValue(row, col);
    return icon.isMinus(val);
  }

  /**
   * box,current,top かどうかのチェック icon名が一致する
   *
   * @param row
   * @param col
   */
  public boolean isBox(int row, int col) {
    String val = getValue(row, col);
    return icon.isBox(val);
  }

  public boolean isCurrent(int row) {
    return getObject(row).equals(current);
  }

  public Object getCurrent() {
    return current;
  }

  public Object getObject(int line) {
    return ((DefaultMutableTreeNode) pf.get(line)).getUserObject();
  }

  public DefaultMutableTreeNode getNode(int line) {
    return ((DefaultMutableTreeNode) pf.get(line));
  }

  /**
   * 指定した行の上位ノードのオブジェクトを取得する 最上位ノードは含まれない
   *
   * @param line
   */
  public ArrayList getUpper(int line) {
    DefaultMutableTreeNode obj = (DefaultMutableTreeNode) pf.get(line);
    ArrayList ret = new ArrayList();
    // Inserts each ancestor's user object at the front, so the result runs outermost first, and
    // stops at the tree's top or the first ancestor whose user object is null. Example: a1 under A
    // under a root with a null user object gives [A's object].
    while (true) {
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) obj.getParent();
      if (parent == null || parent.getUserObject() == null) {
        break;
      } else {
        ret.add(0, parent.getUserObject());
      }
      obj = parent;
    }
    return ret;
  }

  public DefaultMutableTreeNode getNode(Object obj) {
    Enumeration nodes = root.breadthFirstEnumeration();
    while (nodes.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();

      if (node.getUserObject() != null && node.getUserObject().equals(obj)) {
        return node;
      }
    }
    return null;
  }

  public DefaultMutableTreeNode getRoot() {
    return root;
  }

  /**
   *
   * @param topnode
   *            カウント対象のノード
   * @return topnodeより下位のノードの数
   */
  public static int getDownNodeCount(DefaultMutableTreeNode topnode) {
    Enumeration nodes = topnode.breadthFirstEnumeration();
    // The breadth-first enumeration also yields topnode itself, so counting from -1 leaves it out;
    // a leaf gives 0.
    int count = -1;
    while (nodes.hasMoreElements()) {
      nodes.nextElement();
      count++;
    }
    return count;
  }

}
