/*
 * Wraps a UserData with the page's Selection so that a user list can show each user's fields,
 * shortened versions of the name, full name and comment, and whether the user is checked.
 */
package jp.co.zennolor.pcc.usermanager.web;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.web.Selection;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

/**
 * 選択部分のユーザー情報。 選択部分の情報を加えたユーザー情報オブジェクト。
 */
public class SelectUserData {

	private UserData user;

	private Selection select;

	/**
	 * Read once when the class loads, so a changed GeneralDefinition limit applies only after a
	 * reload.
	 */
	private static final int MAXNAME = GeneralDefinition.getUsernameshort();
	private static final int MAXFULL = GeneralDefinition.getUserfullshort();
	private static final int MAXDESC = GeneralDefinition.getUsercomshort();
	private static final String SHORT = "...";

	/**
	 * 選択状態ユーザーを作成する。
	 * 
	 * @param user
	 *            ユーザー
	 * @param select
	 *            ユーザーの選択状態
	 */
	public SelectUserData(UserData user, Selection select) {
		this.user = user;
		this.select = select;
	}

	/**
	 * ユーザーのアクセスIDを返す。
	 * 
	 * @return ユーザーのアクセスID
	 */
	public String getAccessID() {
		return user.getAccessID();
	}

	/**
	 * ユーザーの名前を返す。
	 * 
	 * @return ユーザーの名前
	 */
	public String getName() {
		return user.getUserName();
	}

	/**
	 * ユーザーの名前を短くして返す。
	 * 
	 * @return ユーザーの名前
	 */
	public String getNameShort() {
		// The name first goes through DisplayUserData.shortName and is then cut to MAXNAME.
		String org = DisplayUserData.shortName(getName());
		return getShort(org, MAXNAME);
	}

	/**
	 * ユーザーのフルネームを返す。
	 * 
	 * @return フルネーム。
	 */
	public String getFullname() {
		return user.getFullName();
	}

	/**
	 * ユーザーのフルネームを短くして返す。
	 * 
	 * @return フルネーム
	 */
	public String getFullnameShort() {
		return getShort(getFullname(), MAXFULL);
	}

	/**
	 * 概要情報を返す。
	 * 
	 * @return 概要情報
	 */
	public String getComment() {
		return user.getComment();
	}

	/**
	 * 概要情報を短くして返す。
	 * 
	 * @return 概要情報
	 */
	public String getCommentShort() {
		return getShort(getComment(), MAXDESC);
	}

	/**
	 * 課金コードを返す。
	 * 
	 * @return 課金コード
	 */
	public String getFcode() {
		return user.getFeeCode();
	}

	/**
	 * Eメールアドレスを返す。
	 * 
	 * @return Eメールアドレス
	 */
	public String getEmail() {
		return user.getMailAddress();
	}

	/**
	 * ユーザーの選択状態を返す。
	 * 
	 * @return true 選択している。 false 選択していない。
	 */
	public boolean getSelected() {
		// Selection is matched by the user's access ID.
		return select.contains(user.getAccessID());
	}

	/**
	 * 決められた長さのテキストにする
	 * 
	 * @param org
	 *            テキスト
	 * @return （短縮後）テキスト
	 */
	private String getShort(String org, int max) {
		// Text is cut only when it is at least max + 3 characters long; with max 10, 12 characters
		// stay whole and 13 become the first 10 plus "...".
		if (org.length() >= max + SHORT.length()) {
			org = new StringBuffer(org.substring(0, max)).append(SHORT).toString();
		}
		return org;
	}
}
