package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.io.Serializable;

/**
 * 類似検索ユーザ情報クラス<br>
 *
 */
public class SearchUserData implements Serializable {

    /** 検査項目 */
	protected int		searchItem;

    /** 検索キーワード */
	protected String[]		searchKeywords;

    /** 一致判定条件 */
	protected int		searchKeyInfo;

    //
    // コンストラクタ
    //

    /**
     * コンストラクタ<br>
     *
     * @param	item			検査項目
     * @param	keyword			検索キーワード
     * @param	keyinfo			一致判定条件
     */
    public SearchUserData(int item, String[] keyword, int keyinfo) {
        // The keyword array reference is stored as given, not copied. Later changes the caller
        // makes to that array are seen here. A null array is accepted.
        searchItem = item; searchKeywords = keyword; searchKeyInfo = keyinfo;
    }

    //
    // [ setメソッド ]
    //

    /**
     * 検索項目を設定する<br>
     * @param item   検査項目(DefInfoのSEARCH_ITEM_*を指定)<br>
     */
    public void setSearchItem(int item) {
        this.searchItem = item;
    }

    /**
     * 検索キーワードを設定する<br>
     * @param keyword  検索キーワード<br>
     */
    public void setSearchKeyword(String[] keyword) {
        // Stores the caller's array itself, so later edits to it show through.
        this.searchKeywords = keyword;
    }

    /**
     * 一致判定条件を設定する<br>
     * @param keyinfo  一致判定条件<br>
     */
    public void setSearchKeyInfo(int keyinfo) {
        this.searchKeyInfo = keyinfo;
    }


	//
	// [ getメソッド ]
	//

    /**
     * 検索項目を取得する<br>
     * @return  検査項目(DefInfoのSEARCH_ITEM_*)<br>
     */
    public int getSearchItem() {
        return searchItem;
    }

    /**
     * 検索キーワードを取得する<br>
     * @return  検索キーワード<br>
     */
    public String[] getSearchKeyword() {
        // Returns the stored array itself; changes made by the receiver alter this object.
        return searchKeywords;
    }

    /**
     * 一致判定条件を取得する<br>
     * @return  一致判定条件<br>
     */
    public int getSearchKeyInfo() {
        return searchKeyInfo;
    }
}
