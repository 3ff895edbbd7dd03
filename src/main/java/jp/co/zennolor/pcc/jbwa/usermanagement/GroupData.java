package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.io.Serializable;

/**
 * グループ情報クラス<br>
 */
public class GroupData implements Serializable {
    /**  アクセスID */
	protected String		accessID = "";

    /** グループ名 */
	protected String		groupName = "";

    /** コメント */
	protected String		comment = "";

    /** 削除フラグ */
	protected boolean		deleteFlag;

    /** OS情報 */
	protected String		osInfo = "";

	//
	// [ getメソッド ]
	//

    /**
     * アクセスIDを取得する<br>
     * @return  アクセスID
     */
    public String getAccessID() {
        // Starts as "", so two fresh instances with no access ID set compare equal.
        return accessID;
    }

    /**
     * グループ名を取得する<br>
     * @return  グループ名<br>
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * コメントを取得する<br>
     * @return  コメント<br>
     */
    public String getComment() {
        return comment;
    }

    /**
     * 削除フラグを取得する<br>
     * @return  削除フラグ<br>
     */
    public boolean getDeleteFlag() {
        return deleteFlag;
    }

    /**
     * OS情報を取得する<br>
     * @return  OS情報<br>
     */
    public String getOSInfo() {
        return osInfo;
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
     * グループ名を設定する<br>
     * @param groupName  グループ名<br>
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * コメントを設定する<br>
     * @param comment  コメント<br>
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * 削除フラグを設定する<br>
     * @param deleteFlag  削除フラグ<br>
     */
    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * OS情報を設定する<br>
     * @param osInfo  OS情報<br>
     */
    public void setOSInfo(String osInfo) {
        this.osInfo = osInfo;
    }

	/** オブジェクトの等価性判定 (アクセスIDで比較) */
	public boolean equals(Object obj) {
		// Only accessID is compared; name, comment and flags are ignored. Throws
		// NullPointerException if obj's accessID was set to null. A null accessID on this side
		// simply gives false.
		return obj instanceof GroupData &&
			((GroupData) obj).accessID.equals(this.accessID);
	}

	/** ハッシュコード (アクセスIDから算出) */
	public int hashCode() {
		return accessID == null ? 0 : accessID.hashCode();
	}
}
