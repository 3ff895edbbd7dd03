package jp.co.zennolor.pcc.jbwa.usermanagement;

/**
 * 外部ドメイン管理インターフェースクラス<br>
 *
 */
public interface IDomain {

	//
	// コンボボックス用
	//

    /**
     * ドメイン一覧数取得<br>
     *
     * @return	ドメインの件数
	 * @param	sessionID	セッションID
     */
    public int getListCount(String sessionID) throws Exception;

    /**
     * ドメイン一覧の取得<br>
     *
	 * @param	sessionID	セッションID
	 * @param	startPage	ページ番号
	 * @param	maxNum		表示最大件数
	 * @return ドメイン一覧 情報
     */
    public DomainData[] getList(String sessionID, int startPage, int maxNum) throws Exception;

    /**
     * 外部ドメインを認証対象とする<br>
     *
     * @param	sessionID	セッションID
     * @param	domainName	外部ドメイン名
     * @param	domainData	ドメイン情報
     */
    public void addAuthDomain(String sessionID, String domainName, String domainData) throws Exception;

    /**
     * 外部ドメイン認証対象一覧からの削除<br>
     *
     * @param	sessionID	セッションID
     * @param	domainName	削除対象のドメイン名
     */
    public void deleteAuthDomain(String sessionID, String domainName) throws Exception;

    /**
     * 外部ドメイン認証対象一覧の取得<br>
     *
     * @param	sessionID	セッションID
     * @param	startPage	ページ番号
     * @param	maxNum		表示最大件数
     * @return	外部ドメイン認証対象一覧
     */
    public DomainData[] getAuthDomainList(String sessionID, int startPage, int maxNum) throws Exception;

    /**
     * 対象ドメインが、外部認証されるか否か
     *
     * @param	sessionID	セッションID
     * @param	domainName	外部ドメイン名
     * @return	true:外部認証
     */
    public boolean isAuthDomain(String sessionID, String domainName) throws Exception;

    /**
     * 外部認証ドメインの同期処理状況の一括取得<br>
     *
     * @param	sessionID	セッションID
     * @return	外部認証ドメインの同期処理状況
     */
    public AuthSyncData[] getAuthSyncList(String sessionID) throws Exception;

	/**
	 * 	外部認証の同期処理を実行する<br>
	 *	
	 *	@param	sessionID	...セッションID
	 *	@param	domainName	...外部認証ドメイン名
	 */
    public void execAuthSync(String sessionID, String domainName) throws Exception;
}
