package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.io.Serializable;

/**
 * 組織情報クラス<br>
 *
 */
public class OrganizationData implements Serializable {
    /**　アクセスID */
	protected String		accessID = "";

    /**　組織名　 */
	protected String		name = "";

    /**　　コメント */
	protected String		comment = "";

    /** ＦＥＥコード */
	protected String		feeCode = "";

    /** 削除フラグ */
	protected boolean		deleteFlag;

	//
	// [ getメソッド ]
	//

    /**
     * アクセスIDを取得する<br>
     * @return  アクセスID<br>
     */
    public String getAccessID() {
        // Starts as "", so two fresh instances with no access ID set compare equal.
        return accessID;
    }

    /**
     * 組織名を取得する<br>
     * @return  組織名<br>
     */
    public String getName() {
        return name;
    }

    /**
     * コメントを取得する<br>
     * @return  コメント<br>
     */
    public String getComment() {
        return comment;
    }

    /**
     * ＦＥＥコードを取得する<br>
     *
     * @return	ＦＥＥコード
     */
    public String getFeeCode() {
        return feeCode;
    }

    /**
     * 削除フラグを取得する<br>
     * @return  削除フラグ<br>
     */
    public boolean getDeleteFlag() {
        return deleteFlag;
    }

	//
	// [ setメソッド ]
	//

    /**
     * アクセスIDを設定する<br>
     * @param accessID  アクセスID<br>
     */
    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    /**
     * 組織名を設定する<br>
     * @param name  組織名<br>
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * コメントを設定する<br>
     * @param comment  コメント<br>
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * ＦＥＥコードを設定する<br>
     * @param feeCode  ＦＥＥコード<br>
     */
    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    /**
     * 削除フラグを設定する<br>
     * @param deleteFlag  削除フラグ<br>
     */
    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

	/** オブジェクトの等価性判定 (アクセスIDで比較) */
	public boolean equals(Object obj) {
		// Only accessID is compared; name, comment, FEE code and flag are ignored. Throws
		// NullPointerException if obj's accessID was set to null. A null accessID on this side
		// gives false.
		return obj instanceof OrganizationData &&
		    ((OrganizationData) obj).accessID.equals(this.accessID);
	}

	/** ハッシュコード (アクセスIDから算出) */
	public int hashCode() {
		return accessID == null ? 0 : accessID.hashCode();
	}

}
