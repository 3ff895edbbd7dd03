/*
 * Custom checks in the Struts Commons Validator method form: each reads the field's property from
 * the form bean through PropertyUtils and, on failure, adds an error built from the action and
 * field under the field's key and returns false. A null bean passes each check, and exceptions
 * raised inside a check are recorded as failures instead of being thrown. isMailEx and the two
 * regex methods are static helpers that can also be called directly.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.lang.reflect.Array;

import javax.mail.internet.InternetAddress;
import javax.servlet.http.HttpServletRequest;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.ValidatorAction;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.validator.Resources;

public class Validator {

	/**
	 * Two stages: the raw array length must reach min, then so must the count of elements whose
	 * string form is non-empty. Example: min 2 with {"a", "", ""} passes the length test (3) but
	 * counts 1, so it fails; a non-array property, non-numeric min or null element ends in the
	 * catch and fails.
	 */
	public static boolean ArrayMin(Object bean, ValidatorAction va, Field field,
			ActionErrors errors, HttpServletRequest request) {

		String length = field.getVarValue("min");
		if (bean == null) {
			return true;
		}
		try {
			Object value = PropertyUtils.getProperty(bean, field.getProperty());
			int len = Integer.parseInt(length);

			if (Array.getLength(value) < len) {
				errors.add(field.getKey(), Resources.getActionError(request, va,
						field));
				return false;
			} else {
				int count = 0;
				for (int i = 0; i < Array.getLength(value); i++) {
					if (Array.get(value, i).toString().length() != 0) {
						count++;
					}
				}
				if (count < len) {
					errors.add(field.getKey(), Resources.getActionError(
							request, va, field));
					return false;
				}
			}

		} catch (Exception e) {
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;

		}

		return true;
	}

	/**
	 * Only non-empty elements count, so max 2 accepts {"a", "", "", ""} (count 1) but rejects
	 * {"a", "b", "c"} (count 3).
	 */
	public static boolean ArrayMax(Object bean, ValidatorAction va, Field field,
			ActionErrors errors, HttpServletRequest request) {

		String length = field.getVarValue("max");
		if (bean == null) {
			return true;
		}
		try {
			Object value = PropertyUtils.getProperty(bean, field.getProperty());
			int len = Integer.parseInt(length);

			int count = 0;
			for (int i = 0; i < Array.getLength(value); i++) {
				if (Array.get(value, i).toString().length() != 0) {
					count++;
				}
			}
			if (count <= len) {
				return true;
			}
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;

		} catch (Exception e) {
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;

		}


	}

	public static boolean MailEx(Object bean, ValidatorAction va, Field field,
			ActionErrors errors, HttpServletRequest request) {

		if (bean == null) {
			return true;
		}

		try {
			Object value = PropertyUtils.getProperty(bean, field.getProperty());

			// A null property throws here inside the try and is reported as a failure.
			if (isMailEx(value.toString())) {
				return true;
			}
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;

		} catch (Exception e) {
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;

		}
	}

	public static boolean isMailEx(String value) {
		try {
			// JavaMail's strict parse of a comma-separated address list; any exception means
			// invalid, so several comma-separated addresses can pass together.
			InternetAddress.parse(value, true);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// メールアドレスチェック
	public static boolean mailAddress(Object bean, ValidatorAction va, Field field,
			ActionErrors errors, HttpServletRequest request) {

		if (bean == null) {
			return true;
		}
		try {
			// The property must be a String; another type or null ends in the catch as a failure.
			String mailaddress = (String) PropertyUtils.getProperty(bean, field
					.getProperty());

			// 値が空の場合は、チェックを行なわない
			if (mailaddress.length() == 0) {
				return true;
			}
			if (CheckMailAddress(mailaddress)) {
				return true;

			} else {
				errors.add(field.getKey(), Resources.getActionError(request, va,
						field));
				return false;
			}
		} catch (Exception e) {
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;

		}
	}

	// ローカルメールアドレスは扱わない
	public static boolean CheckMailAddress(String p_mailAddress) {

		return p_mailAddress.matches(
				"^(" +
						// local-part
						"(" + "(" +
						// atom | quoted-string
						"([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+"
						+ "|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\"" + ")" +
						// "." で続く atom | quoted-string
						"((\\.([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+"
						+ "|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\")" + ")*" +
						")" + ")" +
						// domain
						"@(" + "(" +
						// atom
						"([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)" +
						// domain-literal
						"|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\])" + ")" +
						// "." で続く atom | domain-literal
						"(\\.(" +
						"([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)" +
						"|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\])" +
						")" + ")*" +
						")" + ")" +
						")$");
	}

	// ローカルメールアドレスは扱わない
	public static boolean CheckMailAddressName(String p_mailAddress) {

		return p_mailAddress.matches(
				"^(" +
						// メールアドレス
						"(" + "(" +
						// atom | quoted-string
						"([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+"
						+ "|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\"" + ")" +
						// "." で続く atom | quoted-string
						"((\\.([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+"
						+ "|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\")" + ")*" +
						")" + ")" +
						// domain
						"@(" + "(" +
						"([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)" +
						"|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\])" + ")" +
						"(\\.(" +
						"([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)" +
						"|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\])" +
						")" + ")*" +
						")" + ")" +
						// メールアドレス　or
						"|" +
						// 氏名
						"(" + "(" +
						// words | quoted-string の繰り返し
						"([^\\x00-\\x1f\\x7f\"\\(\\)\\,\\:\\;\\<\\>\\@\\[\\]\\\\]+"
						+ "|\"([^\"\\\\]|(\\\\[\\x21-\\x7e]))*\"" + ")*" + ")" +
						"\\s*<" +
						// <> 内のメールアドレス
						"(" +
						"([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+"
						+ "|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\"" + ")" +
						"((\\.([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+"
						+ "|\"([\\s!\\x23-\\x5b\\x5d-\\x7e]|(\\\\[\\x21-\\x7e]))+\")" + ")*" +
						")" + ")" +
						"@(" + "(" +
						"([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)" +
						"|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\])" + ")" +
						"(\\.(" +
						"([\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\/\\=\\?\\^\\_\\`\\{\\}\\|\\~]+)" +
						"|(\\[(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\])" +
						")" + ")*" +
						")" +
						">" + ")" +
						// 文字列全体
						")$");
	}

	public static boolean ipv4(Object bean, ValidatorAction va, Field field,
			ActionErrors errors, HttpServletRequest request) {
		if (bean == null) {
			return true;
		}
		try {
			Object value = PropertyUtils.getProperty(bean, field.getProperty());

			// The int array from Tool.intSplit must have exactly four entries, each 0 to 255.
			// Example: {192, 0, 2, 256} has four entries but the last exceeds 255, so the check
			// fails.
			int[] values = Tool.intSplit(value.toString(), '.');
			if (values.length != 4) {
				errors.add(field.getKey(), Resources.getActionError(request, va,
						field));
				return false;
			}

			for (int i = 0; i < values.length; i++) {
				if ((values[i] < 0) || (255 < values[i])) {
					errors.add(field.getKey(), Resources.getActionError(request,
							va, field));
					return false;
				}
			}

		} catch (Exception e) {
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;

		}

		return true;
	}

}
