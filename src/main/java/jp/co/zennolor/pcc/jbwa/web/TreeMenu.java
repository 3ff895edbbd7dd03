/*
 * A menu of TreeButtons that reaches two levels of open buttons through getOpen, and builds
 * buttons with optional child buttons.
 */
package jp.co.zennolor.pcc.jbwa.web;

public class TreeMenu extends TreeButton {

  
  public TreeMenu() {
    super(null);
  }
  
  public TreeMenu(String name) {
    super(name);
  }

  /**
   * 展開中のボタンにopenキーをセットする
   * 
   * @param buttonkey ボタン名
   */
  public void setSubOpen(String buttonkey) {
    // Nothing is set when no button is open.
    TreeButton sub = getOpen();
    if (sub != null) {
      sub.setOpen(buttonkey);
    }
  }

  /**
   * 2番目に展開しているキーを取得する
   * 
   * @return 2番目のキー、無ければ1番目のキー、どちらも無ければ空文字
   */
  public String getSubOpen() {

    TreeButton sub = getOpen();
    if (sub == null) {
      return "";
    }
    TreeButton subopen = sub.getOpen();
    if (subopen != null) {
      return subopen.getName();
    } else {
      return sub.getName();
    }
  }
  
  public void addButton(String buttonkey){
    addButton(new TreeButton(buttonkey));
  }
  
  public void addButton(String buttonkey, String[] lowbuttonkeys){
    TreeButton newbutton = new TreeButton(buttonkey);
    // lowbuttonkeys must not be null; every key becomes a child before the parent joins this menu.
    for(int i=0;i<lowbuttonkeys.length;i++){
      newbutton.addButton(new TreeButton(lowbuttonkeys[i]));
    }
    addButton(newbutton);
  }
}
