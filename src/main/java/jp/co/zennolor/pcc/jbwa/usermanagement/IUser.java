package jp.co.zennolor.pcc.jbwa.usermanagement;

/**
 * ユーザ管理インターフェースクラス<br>
 *
 */
public interface IUser {

    /**
     * ユーザ登録<br>
     *
     * @param	sessionID	セッションID
     * @param	userData	ユーザデータ
     * @return	アクセスID
     */
    public String insert(String sessionID, UserData userData) throws Exception;

    /**
     * ユーザ取得<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @return	ユーザデータ
     */
    public UserData get(String sessionID, String accessID) throws Exception;

    /**
     * ユーザ設定値更新<br>
     *
     * @param	sessionID	セッションID
     * @param	userData	ユーザデータ
     */
    public void set(String sessionID, UserData userData) throws Exception;

    /**
     * ユーザ削除<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @param	deleteFlag	削除フラグ
     */
    public void delete(String sessionID, String accessID, boolean deleteFlag) throws Exception;

    /**
     * ユーザ名重複取得<br>
     *
     * @param	sessionID		セッションID
     * @param	domainName		ドメイン名
     * @param	userName		検査するユーザ名
     * @return	結果 (true: 重複している、false: 重複していない)
     */
    public boolean isUserName(String sessionID, String domainName, String userName) throws Exception;

	//
	// infoView用
	//

	/**
	 * ユーザー数を取得<br>
	 *
	 * @return			登録数
	 * @param	sessionID		...セッションID
	 * @param	accessID		...アクセスID
	 */
    public int getListCount(String sessionID, String accessID) throws Exception;

    /**
     * ユーザ数を取得<br>
     *
     * @param	sessionID	セッションID
     * @param	domainName	ドメイン名
     * @param	listMode	リストモード
     * @return	登録数
     */
    public int getListCount(String sessionID, String domainName, int listMode) throws Exception;

    /**
     * ユーザ一覧取得<br>
     *
     * @param	sessionID	セッションID
     * @param	domainName	ドメイン名
     * @param	listMode	リストモード
     * @param	startNumber	開始インデックス
     * @param	maxNumber	総件数
     */
    public UserData[] getList(String sessionID, String domainName, int listMode, int startNumber, int maxNumber)
            throws Exception;

    /**
     * ユーザ一覧取得<br>
     *
     * @param	sessionID	セッションID
     * @param	domainName	ドメイン名
     * @param	listMode	リストモード
     * @param	startNumber	開始インデックス
     * @param	maxNumber	総件数
     * @param	searchMode	検索モード
     */
    public UserData[] getList(String sessionID, String domainName, int listMode, int startNumber, int maxNumber, int searchMode) throws Exception;

    /**
     * ユーザが属するグループ数を取得<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     */
    public int getGroupCount(String sessionID, String accessID) throws Exception;

    /**
     * ユーザが属するグループ一覧取得<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @param	listMode	リストモード
     * @param	startNumber	開始インデックス
     * @param	maxNumber	総件数
     */
    public GroupData[] getGroupList(String sessionID, String accessID, int listMode, int startNumber, int maxNumber)
            throws Exception;

    /**
     * ユーザにグループ追加<br>
     *
     * @param	sessionID			セッションID
     * @param	accessID			アクセスID
     * @param	addGroupAccessID	追加するグループアクセスID
     */
    public void addGroup(String sessionID, String accessID, String addGroupAccessID) throws Exception;

    /**
     * ユーザからグループ削除<br>
     *
     * @param	sessionID			セッションID
     * @param	accessID			アクセスID
     * @param	removeGroupAccessID	削除するグループアクセスID
     */
    public void removeGroup(String sessionID, String accessID, String removeGroupAccessID) throws Exception;

    /**
     * ユーザのグループを設定
     *
     * @param	sessionID			セッションID
     * @param	accessID		アクセスID
     * @param	groupAccessIDs	設定するグループID群
     */
    public void setGroup(String sessionID, String accessID, String[] groupAccessIDs) throws Exception;

    /**
     * ユーザが属する組織数を取得<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     */
    public int getOrganizationCount(String sessionID, String accessID) throws Exception;

    /**
     * ユーザが属する組織一覧取得<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @param	listMode	リストモード
     * @param	startNumber	開始インデックス
     * @param	maxNumber	総件数
     */
    public OrganizationData[] getOrganizationList(String sessionID, String accessID, int listMode, int startNumber,
                                                  int maxNumber) throws Exception;

    /**
     * ユーザ移動<br>
     *
     * @param	sessionID				セッションID
     * @param	accessID				移動対象アクセスID
     * @param	fromOrganizationAccessID	移動元組織アクセスID
     * @param	toOrganizationAccessID	移動先組織アクセスID
     */
    public void moveOrganization(String sessionID, String accessID, String fromOrganizationAccessID,
                                 String toOrganizationAccessID) throws Exception;
                                 
	//
	// ユーザコンボのＦＥＥコード関連
	//
	/**
	 *	ＦＥＥコード一覧を取得<br>
	 *	
	 *	@return		コード一覧
	 *	@param	sessionID	...セッションID
	 *	@param	accessID	...アクセスID
	 */
    public String[] getFeeCodeList(String sessionID, String accessID)
        throws Exception;

    /**
     *	該当するＦＥＥコードを持つユーザ一覧を検索する<br>
     *
     *	@return		取得一覧
     *	@param	sessionID	...セッションID
     *	@param	feeCode		...検索文字
     *	@param	startNumber	...先頭位置
     *	@param	maxNumber	...最大取得数
     */
    public UserData[] getFeeCodeUserList(String sessionID, String feeCode, int startNumber, int maxNumber) throws Exception;

	/**
	 * ユーザのID、ＦＥＥコードが一致するか確認<br>
	 * 
	 * @return		true:一致
	 * @param	sessionID	...セッションID
	 * @param	accessID	...ユーザAccessID
	 * @param	feeCode		...検索文字
	 */
    public boolean isFeeCodeUser(String sessionID, String accessID, String feeCode)
        throws Exception;
}
