package jp.co.zennolor.pcc.jbwa.usermanagement;

/**
 * セッション管理インターフェースクラス<br>
 *
 */
public interface ISession {

	//
	// 外部連携用メソッド
	//

    /**
     * ログイン<br>
     *
     * @param	userID			ユーザログインＩＤ
     * @param	password		ユーザパスワード
     * @param	createUserMode	ログイン時のユーザ生成モード (DefInfo.LOGON_AND_*)
     * @return					sessionID
     */
    public String logon(String userID, String password, int createUserMode) throws Exception;

    /**
     * 管理者ログイン
     *
     * @param	password		管理者パスワード
     */
    public String logon(String password) throws Exception;

    /**
     * ログオフ<br>
     *
     * @param	sessionID		sessionID
     */
    public void logoff(String sessionID) throws Exception;

    /**
     * ユーザログイン判定
     *
     * @param	sessionID		sessionID
     * @param	userID			アクセスID
     */
    public boolean isUserLogon(String sessionID, String userID) throws Exception;

    /**
     * ログインユーザ取得
     *
     * @param	sessionID		セッションID
     */
    public UserData getUser(String sessionID) throws Exception;

    /**
     * ログインユーザ設定値更新
     *
     * @param	sessionID		セッションID
     * @param	userData		ユーザ設定値
     */
    public void setUser(String sessionID, UserData userData) throws Exception;

	//
	// コンボボックス用
	//

    /**
     * ログインユーザにおけるグループ一覧数を取得
     *
     * @param	sessionID		セッションID
     */
    public int getGroupListCount(String sessionID) throws Exception;

    /**
     * ログインユーザにおけるグループ一覧を取得
     *
     * @param	sessionID		セッションID
     * @param	listMode		リストモード
     * @param	startNumber		ページ
     * @param	maxNumber		件数
     */
    public GroupData[] getGroupList(String sessionID, int listMode, int startNumber, int maxNumber) throws Exception;
    
    /**
     * FEEコードが組織内に含まれるかを確認する。
     */
    public boolean isFeeCodeUserOrganization(String sessionID, String orgId, String feeCode) throws Exception;
}
