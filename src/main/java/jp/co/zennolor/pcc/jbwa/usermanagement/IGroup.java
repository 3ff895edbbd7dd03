package jp.co.zennolor.pcc.jbwa.usermanagement;

/**
 * グループ管理インターフェースクラス<br>
 *
 */
public interface IGroup {
    /**
     * グループ登録<br>
     *
     * @param	sessionID	セッションID
     * @param	groupData	グループデータ
     * @return	アクセスID
     */
    public String insert(String sessionID, GroupData groupData) throws Exception;

    /**
     * グループ取得<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @return	グループデータ
     */
    public GroupData get(String sessionID, String accessID) throws Exception;

    /**
     * グループ設定値更新<br>
     *
     * @param	sessionID	セッションID
     * @param	groupData	グループデータ
     */
    public void set(String sessionID, GroupData groupData) throws Exception;

    /**
     * グループ削除<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @param	deleteFlag	削除フラグ
     */
    public void delete(String sessionID, String accessID, boolean deleteFlag) throws Exception;

    /**
     * グループ名判定<br>
     *
     * @param	sessionID	セッションID
     * @param	domainName	ドメイン名
     * @param	groupName	グループ名
     * @return	判定結果
     */
    public boolean isGroupName(String sessionID, String domainName, String groupName) throws Exception;

	//
	// コンボボックス用
	//

    /**
     * グループ一覧数取得<br>
     *
     * @param	sessionID		セッションID
     * @param	domainName		ドメイン名
     * @return	グループ件数
     */
    public int getCount(String sessionID, String domainName) throws Exception;

    /**
     * グループ一覧取得<br>
     *
     * @param	sessionID		セッションID
     * @param	domainName		ドメイン名
     * @param	listMode		リストモード
     * @param	startNumber		開始インデックス
     * @param	maxNumber		総件数
     */
    public GroupData[] getList(String sessionID, String domainName, int listMode, int startNumber, int maxNumber) throws Exception;

    /**
     * グループに属するユーザ数取得<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @return	ユーザ数
     */
    public int getUserCount(String sessionID, String accessID) throws Exception;

    /**
     * グループに属するユーザ一覧取得<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @param	listMode	リストモード
     * @param	startNumber	開始インデックス
     * @param	maxNumber	総件数
     */
    public UserData[] getUserList(String sessionID, String accessID, int listMode, int startNumber, int maxNumber) throws Exception;

    /**
     * グループへユーザ追加<br>
     *
     * @param	sessionID			セッションID
     * @param	accessID			アクセスID
     * @param	addAccessUserID		ユーザアクセスID
     */
    public void addUser(String sessionID, String accessID, String addAccessUserID) throws Exception;

    /**
     * グループからユーザ削除<br>
     *
     * @param	sessionID			セッションID
     * @param	accessID			アクセスID
     * @param	deleteAccessUserID	ユーザアクセスID
     */
    public void removeUser(String sessionID, String accessID, String deleteAccessUserID) throws Exception;
}
