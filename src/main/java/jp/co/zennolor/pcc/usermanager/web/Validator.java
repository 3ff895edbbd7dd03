/*
 * Struts pluggable validation routines for user and organization management forms, plus plain
 * string checks that the routines and other callers use. Each routine has the Struts validator
 * signature: it reads the field's bean property through PropertyUtils and usually consults the
 * UserManagement object stored in the HTTP session under "usersession". On a failed check it adds
 * one ActionError under field.getKey() and returns false. Any exception, including a missing
 * session attribute or a property of the wrong type, is caught and reported the same way, so a
 * routine never throws to the framework. A null bean always passes without checks.
 */
package jp.co.zennolor.pcc.usermanager.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.web.Selection;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.ValidatorAction;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.validator.Resources;

public class Validator
{

	/**
	 * 部署の階層数チェック処理
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean groupStratum( Object bean, ValidatorAction va, Field field,
	                                   ActionErrors errors, HttpServletRequest request )
	{
		// With no bean there is no property to read, so the check is treated as passed rather than
		// reported.
		if ( bean == null )
		{
			return true;
		}
		try
		{
			// getSession() creates a session if none exists. If "usersession" is absent,
			// usersession is null, and the first call on it throws into the catch below and is
			// reported as a field error.
			HttpSession session = request.getSession();
			UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );

			// The property holds the ID of the organization that a new level would be placed
			// under.
			String groupid = (String)PropertyUtils.getProperty( bean, field.getProperty() );

			int count = 0;
			// An empty or null ID skips the session lookup, so count stays 0 and the check passes
			// whenever the configured maximum is at least 1, even without a session user.
			if ( groupid != null && groupid.length() != 0 )
			{
				// The number of organizations returned above the given ID is taken as that group's
				// current depth.
				OrganizationData[] upper = usersession.getOrganizationUpperList( groupid );

				count = upper.length;
			}

			//追加予定階層数がMAXを超えないかをチェック
			if ( count <= GeneralDefinition.getGroupStratumMax() - 1 )
			{
				return true;
			}
			else
			{
				// Depth reached the limit: count <= max - 1 is the same as count < max. With a
				// maximum of 5, a group with 4 entries above it passes and one with 5 fails.
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}
		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}
	}


	/**
	 * 部署の最大登録件数チェック
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean groupMax( Object bean, ValidatorAction va, Field field, ActionErrors errors,
	                               HttpServletRequest request )
	{
		
		if ( bean == null )
		{
			return true;
		}
		try
		{
			HttpSession session            = request.getSession();
			UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );

			// 配下件数を取得する対象部署ID
			String topid                   = (String)PropertyUtils.getProperty( bean, field.getProperty() );
			// The ID is passed as read, including null or empty, and the count of organizations
			// below it is compared with the limit. With a limit of 100, a count of 99 passes and
			// 100 fails, so adding one more reaches the limit exactly.
			int count                      = usersession.getOrganizationDownListCount( topid );
			
			if ( count < GeneralDefinition.getGroupMax() )
			{
				return true;
			}
			else
			{
				// Reached only when the existing count already equals or exceeds the limit.
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}
	}


	/**
	 * ユーザーの最大登録件数チェック
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean userMax( Object bean, ValidatorAction va, Field field, ActionErrors errors,
	                              HttpServletRequest request )
	{
		
		if ( bean == null )
		{
			return true;
		}
		try
		{
			HttpSession session            = request.getSession();
			// The field's own value is never read here. The field only supplies the error key, and
			// the whole user count comes from the session object called with a null argument.
			UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );

			// ユーザー件数を取得
			int count                      = usersession.getUserListCount( null );

			// ユーザー件数が最大数に達していないかを判定
			if ( count < GeneralDefinition.getUserMax() )
			{
				// A strict less-than check leaves room for exactly one more user. A count equal to
				// getUserMax() is rejected.
				return true;
			}
			else
			{
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}

	}


	/**
	 * ユーザー重複チェック
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean userDuplex( Object bean, ValidatorAction va, Field field, ActionErrors errors,
	                                 HttpServletRequest request )
	{
		if ( bean == null )
		{
			return true;
		}
		try
		{
			HttpSession session            = request.getSession();
			// The entered user ID is compared against existing users through the session object.
			// isUserName returning true means the ID is taken.
			UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );

			// ユーザーIDを取得
			String username                = (String)PropertyUtils.getProperty( bean, field.getProperty() );
			// 同一のユーザーIDがないかをチェック
			if ( !usersession.isUserName( null, username ) )
			{
				// Passes only when no existing user has this ID. A null username is passed through
				// unchanged to isUserName.
				return true;
			}
			else
			{
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}

	}


	/**
	 * 部署配下件数最大チェック
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean groupInGroupMax( Object bean, ValidatorAction va, Field field,
	                                      ActionErrors errors, HttpServletRequest request )
	{
		if ( bean == null )
		{
			return true;
		}
		try
		{
			HttpSession session            = request.getSession();
			// The property is the parent organization under which a new one would be created.
			UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );

			// 配下件数を取得する対象部署ID
			String upper                   = (String)PropertyUtils.getProperty( bean, field.getProperty() );

			// 配下件数が多くならないかをチェック
			int count                      = usersession.getOrganizationCount( upper );
			// getOrganizationCount(upper) is compared with getGroupInGroupMax(). A count equal to
			// the limit fails, so the parent can hold at most that many direct entries.
			if ( count < GeneralDefinition.getGroupInGroupMax() )
			{
				return true;
			}
			else
			{
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}

	}


	/**
	 * ドメイン登録最大数チェック
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean domainMax( Object bean, ValidatorAction va, Field field, ActionErrors errors,
	                                HttpServletRequest request )
	{
		if ( bean == null )
		{
			return true;
		}
		try
		{
			HttpSession session            = request.getSession();
			// Like userMax, this ignores the field value and checks a count returned for a null
			// argument against getDomainMax().
			UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );

			// 部署件数を取得
			int count                      = usersession.getOrganizationCount( null );

			// 部署件数が増えないかをチェック
			if ( count < GeneralDefinition.getDomainMax() )
			{
				// Passes while the count is strictly below the maximum.
				return true;
			}
			else
			{
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}

	}


	/**
	 * 課金コード重複チェック
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean feecodeDuplex( Object bean, ValidatorAction va, Field field,
	                                    ActionErrors errors, HttpServletRequest request )
	{
		if ( bean == null )
		{
			return true;
		}
		try
		{
			// セッションインスタンスを取得。
			HttpSession session            = request.getSession();
			// ユーザー情報インスタンスを取得。
			UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );

			// The session object is fetched before this read but not yet used. An empty fee code
			// therefore passes below even if no session user exists.
			String fcode                   = (String)PropertyUtils.getProperty( bean, field.getProperty() );

			// 課金コードが指定されていない場合はOK
			if ( fcode == null || fcode.length() == 0 )
			{
				// A fee code is optional, so no duplicate lookup happens for null or empty input.
				return true;
			}

			// 課金コードに重複がないかをチェック
			if ( !usersession.isSessionFeeCodeUserOrganization( null, fcode ) )
			{
				// isSessionFeeCodeUserOrganization returning true means the code is already in
				// use, which is rejected below.
				return true;
			}
			else
			{
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}
	}


	/**
	 * ユーザー認証ドメイン存在チェック
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean isDomain( Object bean, ValidatorAction va, Field field, ActionErrors errors,
	                               HttpServletRequest request )
	{
		if ( bean == null )
		{
			return true;
		}
		try
		{
			// セッションインスタンスを取得。
			HttpSession session            = request.getSession();

			// ユーザー情報インスタンスを取得。
			UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );

			//作成・編集を行っているユーザーの属すドメインを取得
			String domainname              = (String)PropertyUtils.getProperty( bean, field.getProperty() );

			//該当する認証ドメインがある場合はＯＫ
			if ( usersession.isAuthDomain( domainname ) )
			{
				return true;
			}
			else
			{
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}

	}


	/**
	 * 自己凍結・削除判定
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean selfDelete( Object bean, ValidatorAction va, Field field, ActionErrors errors,
	                                 HttpServletRequest request )
	{

		if ( bean == null )
		{
			return true;
		}
		try
		{
			// セッションインスタンスを取得。
			HttpSession session            = request.getSession();

			// The property must be a String array of selected user IDs. Any other type throws a
			// ClassCastException, which is reported as a field error.
			String[] useron                = (String[]) PropertyUtils.getProperty( bean, field.getProperty() );

			//選択ユーザーを選択クラスでラッピング
			Selection userselect           = new Selection();
			// The raw array is wrapped so that membership can be tested through
			// Selection.contains.
			userselect.in( useron );

			// ユーザー情報インスタンスをセッションから取得。
			UserManagement usersession = (UserManagement) session.getAttribute( "usersession" );

			//自分のユーザーIDを取得
			String myid                    = usersession.getSessionUser().getAccessID();

			//被選択ユーザーに自分が含まれていない場合はＯＫ
			if ( !userselect.contains( myid ) )
			{
				// Passes only if the current user did not select themselves.
				return true;
			}
			else
			{
				// The current user is among the selection, so the operation on that selection is
				// refused.
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}

	}


	/**
	 * メールアドレスチェック(未入力ＯＫ)
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean mailAddress( Object bean, ValidatorAction va, Field field,
	                                  ActionErrors errors, HttpServletRequest request )
	{

		if ( bean == null )
		{
			return true;
		}
		try
		{
			// Unlike requiredEx, this reads the value without a null guard. A null property throws
			// at length() and is reported through the catch as an error.
			String mailaddress = (String)PropertyUtils.getProperty( bean, field.getProperty() );

			// アドレスが空の場合は許可
			if ( mailaddress.length() == 0 )
			{
				// Empty input is allowed, so only non-empty addresses are checked for format.
				return true;
			}
			// Only a bare address is accepted here. The display-name form is accepted only by
			// CheckMailAddressName.
			if ( CheckMailAddress( mailaddress ) )
			{
				return true;
			}
			else
			{
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}

	}


	/**
	 * ユーザーIDチェック(未入力ＯＫ)
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean username( Object bean, ValidatorAction va, Field field, ActionErrors errors,
	                               HttpServletRequest request )
	{
		if ( bean == null )
		{
			return true;
		}
		try
		{
			// As in mailAddress, a null value throws at length() and ends up as a field error
			// through the catch.
			String username = (String)PropertyUtils.getProperty( bean, field.getProperty() );
			// ユーザーID入力欄が空の場合はOKとする
			if ( username.length() == 0 )
			{
				return true;
			}
			// ユーザーIDが正しい値になっているかをチェック
			if ( checkUserName( username ) )
			{
				return true;
			}
			else
			{
				errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
				return false;
			}

		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}

	}


	/**
	 * メールアドレスチェック（メールアドレスのみ）
	 * 
	 * @param p_mailAddress
	 *            メールアドレス
	 * @return true：正しいメールアドレス
	 */
	public static boolean CheckMailAddress( String p_mailAddress )
	{
		// String.matches requires the whole string to match the pattern, so leading or trailing
		// text fails. A null argument throws NullPointerException to the caller, since there is no
		// guard here.
		return p_mailAddress
		// メールアドレス形式のチェック
		.matches(
		          "^(((([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\")((\\.([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\"))*))@((([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\]))(\\.(([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\])))*)))$" );
	}


	/**
	 * メールアドレスチェック（定義名つきメールアドレス）
	 * 
	 * @param p_mailAddress
	 *            メールアドレス
	 * @return true：正しいメールアドレス
	 */
	public static boolean CheckMailAddressName( String p_mailAddress )
	{
		// The pattern has two alternatives. The first is the same bare address as
		// CheckMailAddress, and the second is an optional display name, optional whitespace and
		// the address inside angle brackets.
		return p_mailAddress
		// メールアドレス形式のチェック
		.matches(
		          "^(((([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\")((\\.([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\"))*))@((([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\]))(\\.(([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\])))*))|((([^\\x00-\\x1f\\x7f\"\\(\\)\\,\\:\\;\\<\\>\\@\\[\\]\\\\]|\"([^\"\\\\]|(\\\\[\\x21-\\x7e]))*\")*)\\s*<(([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\")((\\.([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\"))*))@((([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\]))(\\.(([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\])))*)>))$" );
	}

	/**
	 * ユーザーIDチェック
	 * 
	 * @param username
	 *            ユーザーID
	 * @return true：正しいユーザーＩＤ
	 */
	public static boolean checkUserName( String username )
	{
		// 入力なしの時はＯＫ
		if ( username.length() == 0 )
		{
			// Unlike the Struts routine, this helper has no catch. A null username throws
			// NullPointerException out of here.
			return true;
		}
		// ユーザーID入力のルール
		// 前方後方にピリオドは使用不可
		if ( username.indexOf( "." ) == 0 ||
		     username.lastIndexOf( "." ) == username.length() - 1 )
		{
			// A period at either end is rejected. ".abc", "abc." and "." all fail here, while
			// "a.b" goes on to the character check.
			return false;
		}
		// 使用可能な文字のみで構成されているかを正規表現で判定
		return username
		        .matches( "^[,a-zA-Z0-9!#$&%'(){}+.;=@_`~\\[\\]-]*$" );
	}

	/**
	 * 入力必須チェック（空白のみは未入力扱い）
	 * 
	 * @param bean
	 *            判定プロパティ
	 * @param va
	 *            validatorAction
	 * @param field
	 *            field
	 * @param errors
	 *            エラー情報
	 * @param request
	 *            リクエスト情報
	 * @return 判定結果
	 */
	public static boolean requiredEx( Object bean, ValidatorAction va, Field field, ActionErrors errors,
	                                  HttpServletRequest request )
	{
		// Unlike mailAddress and username, this routine treats null as missing input rather than
		// passing it to length().
		if ( bean == null )
		{
			return true;
		}
		try
		{
			String name = (String)PropertyUtils.getProperty( bean, field.getProperty() );
			// 入力なしの時はＮＧ	
			if (name != null )
			{
				// strip full width space
				name = name.replaceAll( "\u3000", "" );
				// strip half width space
				name = name.replaceAll( " ", "" );
				// Any character left after stripping counts as input.
				if(name.length() != 0)
				{
					return true;
				}
			}
			// Reached for null or for values made only of the two stripped space characters.
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}
		catch ( Exception e )
		{
			errors.add( field.getKey(), Resources.getActionError(request, va, field ) );
			return false;
		}

	}

}
