package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.io.Serializable;

import jp.co.zennolor.pcc.jbwa.usermanagement.service.Common;

/**
 *
 * ユーザ情報クラス<br>
 *
 */
public class UserData implements Serializable {

    /** アクセスID */
	protected String		accessID = "";

    /** ユーザ名 */
	protected String		userName = "";

    /**　パスワード　 */
	protected String		password = "";

    /**　氏名　 */
	protected String		fullName = "";

    /**　コメント　 */
	protected String		comment = "";

    /**　メールアドレス */
	protected String		mailAddress = "";

    /**　管理者フラグ */
	protected boolean		adminFlag;

    /**　削除フラグ */
	protected boolean		deleteFlag;

    /** OS情報 */
	protected String		osInfo = "";

    /** ＦＥＥコード */
	protected String		feeCode = "";

    /** パスワードがＭＤ５のＨＥＸ文字列として設定されているか */
	protected boolean		md5PasswordFlag;


	//
	// [ getメソッド ]
	//

    /**
     * アクセスIDを取得する<br>
     * @return  アクセスID
     */
    public String getAccessID() {
        return accessID;
    }

    /**
     * ユーザ名を取得する<br>
     * @return  ユーザ名<br>
     */
    public String getUserName() {
        return userName;
    }

    /**
     * パスワードを取得する<br>
     *
     * @return  パスワード<br>
     */
    public String getPassword() {
        return password;
    }

    /**
     * パスワードがあるかどうか<br>
     * @return  true パスワードあり
     */
    public boolean isPassword() {
        // A fresh object has "" and gives false. Throws NullPointerException if setPassword(null)
        // or setMd5Password(null) was called.
        return password.length() != 0;
    }

    /**
     * 氏名を取得する<br>
     * @return  氏名<br>
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * コメントを取得する<br>
     * @return  コメント<br>
     */
    public String getComment() {
        return comment;
    }

    /**
     * メール情報を取得する<br>
     * @return  メール情報<br>
     */
    public String getMailAddress() {
        return mailAddress;
    }

    /**
     * 管理者フラグを取得する<br>
     * @return  管理者フラグ<br>
     */
    public boolean getAdminFlag() {
        return adminFlag;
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

    /**
     * ＦＥＥコードを取得する<br>
     *
     * @return	ＦＥＥコード
     */
    public String getFeeCode() {
        return feeCode;
    }

    /**
     * パスワードがMD5文字列として設定されたかどうかを返す<br>
     *
     * @return	true:MD5文字列
     */
    public boolean isMd5Password() {
        // Default false, so a fresh object's password is treated as plain text.
        return md5PasswordFlag;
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
     * ユーザ名を設定する<br>
     * @param userName  ユーザ名<br>
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**　
     * 平文パスワードを設定する<br>
     * @param password  パスワード<br>
     */
    public void setPassword(String password) {
        this.password = password;
		// Resetting the flag keeps a plain password from being read as a hash. Whichever password
		// setter ran last decides both the text and the flag.
		md5PasswordFlag = false;
    }

    /**　
     * ＭＤ５のＨＥＸ文字列からパスワードを設定する<br>
     *
     * @param password  MD5パスワード<br>
     */
    public void setMd5Password(String password) {
        this.password = password;
		// The text is stored as given, with no check that it is hex or of digest length.
		md5PasswordFlag = true;
    }

    /**　
     * ＭＤ５バイト配列をＨＥＸ文字列に変換してパスワードを設定する<br>
     *
     * @param mdpassword  MD5パスワード<br>
     */
    public void setMd5Password(byte[] mdpassword) {
	// Delegates after conversion by Common.encHex, so the flag always ends up true.
	setMd5Password(Common.encHex(mdpassword));
    }

    /**
     * 氏名を設定する<br>
     * @param fullName  氏名<br>
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * コメントを設定する<br>
     * @param comment  コメント<br>
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * メール情報を設定する<br>
     * @param mailAddress  メール情報<br>
     */
    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    /**
     * 管理者フラグを設定する<br>
     * @param adminFlag  管理者フラグ<br>
     */
    public void setAdminFlag(boolean adminFlag) {
        this.adminFlag = adminFlag;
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

    /**
     * ＦＥＥコードを設定する<br>
     * @param feeCode  ＦＥＥコード<br>
     */
    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

	/** オブジェクトの等価性判定 (アクセスIDで比較) */
	public boolean equals(Object obj) {
		// Only accessID is compared; name, password, flags and other fields are ignored. Throws
		// NullPointerException if obj's accessID was set to null.
		return obj instanceof UserData &&
			  ((UserData) obj).accessID.equals(this.accessID);
	}

	/** ハッシュコード (アクセスIDから算出) */
	public int hashCode() {
		return accessID == null ? 0 : accessID.hashCode();
	}
}
