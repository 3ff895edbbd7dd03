package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.io.Serializable;

/**
 * 外部認証同期時のデータ クラス<br>
 *
 */
public class AuthSyncData implements Serializable {

	// 外部認証ドメイン名
	protected String		domainName = "";
	// 同期処理の実行状態
	protected boolean		syncFlg;
	// 同期処理件数
	protected int			syncCnt;
	// グループの取り込み数
	protected int			syncGroupCnt;
	// ユーザの取り込み数
	protected int			syncUserCnt;
	// グループの最大数
	protected int			syncGroupMax;
	// ユーザの最大数
	protected int			syncUserMax;
	// 同期処理のステータス
	protected int 			status;
	//　組織ID
	protected String		organizationID;

	/**
	 * 外部認証ドメイン名を取得する<br>
	 * @return　外部認証ドメイン名
	 */
	public String getDomainName() {
		// domainName starts as the empty string, so this returns null only after
		// setDomainName(null).
		return domainName;
	}
	/**
	 * 外部認証ドメイン名を設定する<br>
	 * @param domainName  外部認証ドメイン名
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	/**
	 * 同期処理の実行状態を取得する<br>
	 * @return 同期処理の実行状態
	 */
	public boolean isSyncFlg() {
		return syncFlg;
	}
	/**
	 * 同期処理の実行状態を設定する<br>
	 * @param syncFlg 同期処理の実行状態
	 */
	public void setSyncFlg(boolean syncFlg) {
		this.syncFlg = syncFlg;
	}

	/**
	 * 同期処理件数を取得する<br>
	 *
	 * @return		同期処理件数
	 */
	public int getSyncCnt() {
		return syncCnt;
	}
	/**
	 * 同期処理件数を設定する<br>
	 *
	 * @param syncCnt	同期処理件数
	 */
	public void setSyncCnt(int syncCnt) {
		this.syncCnt = syncCnt;
	}
	/**
	 * グループの取り込み数を取得する<br>
	 * @return グループの取り込み数
	 */
	public int getSyncGroupCnt() {
		return syncGroupCnt;
	}
	/**
	 * グループの取り込み数を設定する<br>
	 * @param syncGroupCnt グループの取り込み数
	 */
	public void setSyncGroupCnt(int syncGroupCnt) {
		this.syncGroupCnt = syncGroupCnt;
	}
	/**
	 * ユーザの取り込み数を取得する<br>
	 * @return ユーザの取り込み数
	 */
	public int getSyncUserCnt() {
		return syncUserCnt;
	}
	/**
	 * ユーザの取り込み数を設定する<br>
	 * @param syncUserCnt ユーザの取り込み数
	 */
	public void setSyncUserCnt(int syncUserCnt) {
		this.syncUserCnt = syncUserCnt;
	}
	/**
	 * グループの取り込み最大数を取得する<br>
	 * @return グループの取り込み最大数
	 */
	public int getSyncGroupMax() {
		return syncGroupMax;
	}
	/**
	 * グループの取り込み最大数を設定する<br>
	 * @param syncGroupMax グループの取り込み最大数
	 */
	public void setSyncGroupMax(int syncGroupMax) {
		this.syncGroupMax = syncGroupMax;
	}
	/**
	 * ユーザの取り込み最大数を取得する<br>
	 * @return ユーザの取り込み最大数
	 */
	public int getSyncUserMax() {
		return syncUserMax;
	}
	/**
	 * ユーザの取り込み最大数を設定する<br>
	 * @param syncUserMax ユーザの取り込み最大数
	 */
	public void setSyncUserMax(int syncUserMax) {
		this.syncUserMax = syncUserMax;
	}

	/**
	 * 組織IDを取得する<br>
	 * @return 組織ID
	 */
	public String getOrganizationID() {
		// organizationID has no initial value, so this returns null until setOrganizationID is
		// called.
		return organizationID;
	}
	/**
	 * 組織IDを設定する<br>
	 * @param organizationID 組織ID
	 */
	public void setOrganizationID(String organizationID) {
		this.organizationID = organizationID;
	}

	/**
	 * 外部認証(ドメイン)の同期処理のステータスを取得する<br>
	 * @return ステータス
	 */
	public int getSyncStatus() {
		// The accessor pair is named syncStatus while the field is status, so bean-style property
		// lookup sees a property called syncStatus. A new instance reads 0, which equals
		// DefInfo.SYNC_DOMAIN_END.
		return status;
	}

	/**
	 * 外部認証(ドメイン)の同期処理のステータスを設定する<br>
	 * @param status	ステータス
	 */
	public void setSyncStatus(int status) {
		this.status = status;
	}
}
