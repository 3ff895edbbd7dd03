/*
 * Carries an error code and message, packed as "code,message" in the exception text and split back
 * apart.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement;

/**
 * ユーザモジュール例外クラス<br>
 *
 */
public class UserManagementException extends Exception {
    /** エラーコード */
	protected int		errCode;

    /** エラーメッセージ */
	protected String	errMsg;

    //
    // コンストラクタ
    //

    /**
     * コンストラクタ<br>
     *
     * @param   errmsg   errCodeの文字列+","+errMsg
     */
    public UserManagementException(String errmsg) {
        super(errmsg);

        // Splits at the first comma only, so "-1000014,a,b" gives code -1000014 and message "a,b".
        int pos = errmsg.indexOf(",");

        if (0 <= pos) {
            // Integer.valueOf throws NumberFormatException if the text before the comma is not an
            // integer.
            errCode = Integer.valueOf(errmsg.substring(0, pos));
            errMsg  = errmsg.substring(pos + 1);
        } else {
            // Without a comma, the code is EC_NONE (0) and the whole text becomes the message.
            errCode = DefInfo.EC_NONE;
            errMsg  = errmsg;
        }
    }

    /**
     * コンストラクタ
     *
     * @param   errcode   エラーコード
     */
    public UserManagementException(int errcode) {
        // The text "code," parses back through the String constructor to the same code and an
        // empty message.
        super(errcode + ",");
        errCode = errcode;
        errMsg  = "";
    }

    /**
     * コンストラクタ<br>
     *
     * @param   errcode   エラーコード
     * @param   errmsg    エラーメッセージ
     */
    public UserManagementException(int errcode, String errmsg) {
        super(errcode + "," + errmsg);
        errCode = errcode;
        errMsg  = errmsg;
    }


	//
	// [ getメソッド ]
	//

    /**
     * エラーコードを取得する<br>
     *
     * @return  エラーコード
     */
    public int getErrCode() {
        return errCode;
    }

    /**
     * エラーメッセージを取得する<br>
     *
     * @return   エラーメッセージ
     */
    public String getErrMsg() {
        return errMsg;
    }
}
