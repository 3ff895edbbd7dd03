package jp.co.zennolor.pcc.jbwa.usermanagement;

/**
 * 組織管理インターフェースクラス<br>
 *
 */
public interface IOrganization {

    /**
     * 組織登録<br>
     *
     * @return	アクセスID
     * @param	sessionID			セッションID
     * @param	organizationData	追加する組織情報
     */
    public String insert(String sessionID, OrganizationData organizationData) throws Exception;

    /**
     * 組織登録<br>
     *
     * @return	アクセスID
     * @param	sessionID			セッションID
     * @param	accessID			上位組織のアクセスID
     * @param	organizationData	追加する組織情報
     */
    public String insert(String sessionID, String accessID, OrganizationData organizationData) throws Exception;

    /**
     * 組織取得<br>
     *
     * @return	取得した情報
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     */
    public OrganizationData get(String sessionID, String accessID) throws Exception;

    /**
     * 組織設定値更新<br>
     *
     * @param	sessionID			セッションID
     * @param	organizationData	反映する値
     */
    public void set(String sessionID, OrganizationData organizationData) throws Exception;

    /**
     * 組織削除<br>
     *
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @param	deleteFlag	削除フラグ
     */
    public void delete(String sessionID, String accessID, boolean deleteFlag) throws Exception;

    /**
     * 組織名重複チェック
     *
     * @return					true:重複している
     * @param	sessionID		セッションID
     * @param	accessID		アクセスID
     * @param	organizationName	検査する組織名
     */
    public boolean isOrganizationName(String sessionID, String accessID, String organizationName) throws Exception;

    /**
     * 組織名重複チェック
     *
     * @return					true:重複している
     * @param	sessionID		セッションID
     * @param	parent_accessID	親組織のアクセスID
     * @param	organizationName	検査する組織名
     * @param	accessID		自組織のアクセスID
     */
    public boolean isOrganizationName(String sessionID, String parent_accessID, String organizationName,
                                      String accessID) throws Exception;

	//
	// infoView 用
	//

	/**
	 * 登録されている組織の総数を取得する<br>
	 *
	 * @return	数
	 * @param	sessionID	セッションID
	 * @param	accessID	組織ID
	 */
    public int getCount(String sessionID, String accessID) throws Exception;

    /**
     * 直下の組織を一覧取得<br>
     *
     * @return	一覧
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @param	listMode	リストモード
     * @param	startPage	ページ番号
     * @param	maxNumber	表示最大件数
     */
    public OrganizationData[] getList(String sessionID, String accessID, int listMode, int startPage,
                                      int maxNumber) throws Exception;

    /**
     * 組織に属するユーザ数を取得<br>
     *
     * @return					ユーザ数
     * @param	sessionID		セッションID
     * @param	accessID		アクセスID
     * @param	contain_downflag	下位組織を含むか?
     */
    public int getUserCount(String sessionID, String accessID, boolean contain_downflag) throws Exception;

    /**
     * 組織に属するユーザを一覧
     *
     * @param	sessionID		セッションID
     * @param	accessID		アクセスID
     * @param	listMode		リストモード
     * @param	startNumber		ページ
     * @param	maxNumber		件数
     * @param	contain_downflag	下位組織を含むか?
     * @return	ユーザ一覧
     */
    public UserData[] getUserList(String sessionID, String accessID, int listMode, int startNumber, int maxNumber,
                                  boolean contain_downflag) throws Exception;

    /**
     * 類似検索ユーザを含む組織に属するユーザ数を取得<br>
     *
     * @return					ユーザ数
     * @param	sessionID		セッションID
     * @param	accessID		アクセスID
     * @param	contain_downflag	下位組織を含むか?
     * @param	searchUsers		類似検索条件
     */
    public int getUserCount(String sessionID, String accessID, boolean contain_downflag, SearchUserData[] searchUsers)
            throws Exception;

    /**
     * 類似検索ユーザを含む組織に属するユーザを一覧
     *
     * @param	sessionID		セッションID
     * @param	accessID		アクセスID
     * @param	listMode		リストモード
     * @param	startNumber		ページ
     * @param	maxNumber		件数
     * @param	contain_downflag	下位組織を含むか?
     * @param	searchUsers		類似検索条件
     * @return	ユーザ一覧
     */
    public UserData[] getUserList(String sessionID, String accessID, int listMode, int startNumber, int maxNumber,
                                  boolean contain_downflag, SearchUserData[] searchUsers) throws Exception;

    /**
     * 組織に属するユーザのアクセスIDの一覧を配列で返す。
     * @param	sessionID	セッションID
     * @param	accessID	アクセスID
     * @param	listMode	リストモード
     * @param	startNumber	ページ
     * @param	maxNumber	件数
     * @param	contain_downflag	下位組織を含むか?
     * @return	ユーザIDのリスト
     */
    public String[] getAccUserIdList(String sessionID, String accessID, int listMode, int startNumber,
                                     int maxNumber, boolean contain_downflag) throws Exception;


    /**
     * 組織に組織追加<br>
     *
     * @param	sessionID			セッションID
     * @param	accessID			アクセスID
     * @param	addOrganizationID	追加する組織ID
     */
    public void addOrganization(String sessionID, String accessID, String addOrganizationID) throws Exception;

    /**
     * 組織から組織削除<br>
     *
     * @param	sessionID				セッションID
     * @param	accessID				アクセスID
     * @param	removeOrganizationID	削除する組織ID
     */
    public void removeOrganization(String sessionID, String accessID, String removeOrganizationID) throws Exception;

    /**
     * 組織の組織を設定<br>
     *
     * @param	sessionID			セッションID
     * @param	accessID			アクセスID
     * @param	organiZationAccessIDList	設定する組織ID群
     */
    public void setOrganization(String sessionID, String accessID, String[] organiZationAccessIDList) throws Exception;

    /**
     * 組織と直接紐づく上位組織を一覧取得
     *
     * @return		一覧
     * @param	sessionID	セッションID
     * @param	accessID	組織アクセスID
     */
    public OrganizationData[] getUpperList(String sessionID, String accessID) throws Exception;

	//
	// 移動、下位参照のコンボ用
	//
	/**
	 *	すべての組織総数を取得<br>
	 *	
	 *	@return	総数
	 *	@param	sessionID	...セッションID
	 */
    public int getAllCount(String sessionID) throws Exception;

	/**
	 *	特定の組織以下の数を取得する<br>
	 *	
	 *	@return		数
	 *	@param	sessionID		...セッションID
	 *	@param	accessID		...組織アクセスID
	 */
    public int getDownListCount(String sessionID, String accessID) throws Exception;
    
    /**
	 *	特定の組織以下の一覧を取得する<br>
	 *	
	 *	@return		一覧
	 *	@param	sessionID		...セッションID
	 *	@param	accessID		...組織アクセスID
	 */
    public OrganizationData[] getDownList(String sessionID, String accessID) throws Exception;

    /**
     *	ＦＥＥコードが一致する組織を検索する<br>
     *	
     *	@return			一覧
     *	@param	sessionID		...セッションID
     *	@param	feeCode			...検索するＦＥＥコード
     *	@param	minNumber		...開始位置
     *	@param	maxNumber		...最大検索数
     */
    public OrganizationData[] getFeeCodeOrganizationList(String sessionID, String feeCode, int minNumber, int maxNumber)
    throws Exception;

    /**
     *	アクセスIDの組織が対象のＦＥＥコードを持っているか<br>
     *	
     *	@return		true:持っている
     *	@param	sessionID		...セッションID
     *	@param	accessID		...組織アクセスID
     *	@param	feeCode			...検索文字
     */
    public boolean isFeeCodeOrganization(String sessionID, String accessID, String feeCode)
        throws Exception;
}
