/*
 * Holds the icon path strings that TreeList places into its rows, and maps a path back to its role
 * by string equality. The nine-argument constructor reuses box for top and current, so those three
 * roles share one path and getBox, getTop and getCurrent return the same string; the
 * eleven-argument form lets them differ.
 */
package jp.co.zennolor.pcc.jbwa.web;

/**
 * ツリー表示に使用するアイコンパスを保持するクラス
 */
public class TreeNode {

  private String minusedge;

  private String minusmiddle;

  private String box;

  private String plusedge;

  private String plusmiddle;

  private String line;

  private String cross;

  private String corner;

  private String blank;
  
  
  private String top;
  
  private String current;

  public TreeNode(String minusedge, String minusmiddle, String plusedge,
      String plusmiddle, String box, String line, String cross, String corner,
      String blank) {
    this.minusedge = minusedge;
    this.minusmiddle = minusmiddle;
    this.plusedge = plusedge;
    this.plusmiddle = plusmiddle;
    this.box = box;
    this.line = line;
    this.cross = cross;
    this.corner = corner;
    this.blank = blank;
    top = box;
    current = box;
  }

  public TreeNode(String minusedge, String minusmiddle, String plusedge,
      String plusmiddle, String box, String line, String cross, String corner,
      String blank, String top, String current) {
    this.minusedge = minusedge;
    this.minusmiddle = minusmiddle;
    this.plusedge = plusedge;
    this.plusmiddle = plusmiddle;
    this.box = box;
    this.line = line;
    this.cross = cross;
    this.corner = corner;
    this.blank = blank;
    this.top = top;
    this.current = current;

  }

  public String getMinusEdge() {
    return minusedge;
  }

  public String getMinusMiddle() {
    return minusmiddle;
  }

  /**
   * minusimgかどうかのチェック
   * 
   * @param icon
   */
  public boolean isMinus(String icon) {
    // Compares by equals against both minus variants; a null argument gives false, while a null
    // stored path throws NullPointerException.
    return minusedge.equals(icon) || minusmiddle.equals(icon);
  }

  public String getPlusEdge() {
    return plusedge;
  }

  public String getPlusMiddle() {
    return plusmiddle;
  }

  /**
   * plusimgかどうかのチェック
   * 
   * @param icon
   */
  public boolean isPlus(String icon) {
    // Rows hold only strings, so a plus cell is recognised solely by matching one of these two
    // stored paths.
    return plusedge.equals(icon) || plusmiddle.equals(icon);
  }

  public String getBox() {
    return box;
  }

  public String getLine() {
    return line;
  }

  public String getCross() {
    return cross;
  }

  public String getCorner() {
    return corner;
  }

  public String getBlank() {
    return blank;
  }

  public String getCurrent() {
    return current;
  }

  public String getTop() {
    return top;
  }

  /**
   * box,current,top かどうかのチェック
   * 
   * @param icon
   */
  public boolean isBox(String icon) {
    // Any of the three box roles matches, so a row's last cell tests true whichever of them
    // TreeList chose.
    return box.equals(icon) || top.equals(icon) || current.equals(icon);
  }
}
