package jp.co.zennolor.pcc.usermanager.web;

import java.io.InputStream;
import java.util.Locale;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;

/**
 * Import checks for one user record. Errors accumulate in the inherited errors collection.
 */
public class XmlCheck extends UserImportFileCheck
{

	private static final String PROPERTY = "xml";


	/**
	 * コンストラクタ。
	 * 
	 * @param in
	 *            インポートファイルのXMLストリーム
	 * @param usersession
	 *            ユーザー情報を取得
	 * @param groupid
	 *            対象部署
	 * @param action
	 *            動作
	 * @param locale
	 *            ロケール
	 * @throws Exception
	 */
	public XmlCheck( InputStream in, UserManagement usersession, String groupid, String action,
	                 Locale locale ) throws Exception
	{
		// All stream reading and setup is done by the superclass constructor.
		super( in, usersession, groupid, action, locale );
	}


	/**
	 * ユーザー情報チェック
	 * 
	 * @param user
	 *            ユーザー情報
	 * @param groups
	 *            所属グループ
	 * @param inputNo
	 *            行番号
	 * @throws Exception
	 */
	public void checkUser( UserData user, String[] groups, int inputNo ) throws Exception
	{
		// エラーチェックを行う変数
		int errorCnt = 0;
		// 行番号を設定
		this.inputNo = inputNo;

		// ユーザーIDをチェック
		boolean duplex = checkUserName( user.getUserName() );

		// errorCnt only grows when a check has added errors since the last comparison.
		if ( errors.size() > errorCnt )
		{
			errorCnt += errors.size();
		}

		// パスワードをチェック
		checkPassword( user.getPassword(), duplex );

		if ( errors.size() > errorCnt )
		{
			errorCnt += errors.size();
		}

		// 氏名をチェック
		checkFullname( user.getFullName() );

		if ( errors.size() > errorCnt )
		{
			errorCnt += errors.size();
		}

		// コメントをチェック
		checkComment( user.getComment() );

		if ( errors.size() > errorCnt )
		{
			errorCnt += errors.size();
		}

		// 課金コードをチェック
		checkFeeCode( user.getFeeCode(), user.getUserName() );

		if ( errors.size() > errorCnt )
		{
			errorCnt += errors.size();
		}

		// メールアドレスをチェック
		checkMailAddress( user.getMailAddress() );

		if ( errors.size() > errorCnt )
		{
			errorCnt += errors.size();
		}

		//所属グループをチェック
		checkGroup( groups, user.getUserName() );

		if ( errors.size() > errorCnt )
		{
			errorCnt += errors.size();
		}

	}
}
