/*
 * Checked exception for a wait on an SNMP reply, created with or without a message.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

/**
 * snmp応答待ちの例外処理です<br>
 *
 */
public class SnmpTimeoutException extends Exception {

    /**
     * デフォルトのExceptionです
     */
    public SnmpTimeoutException() {
    }

    /**
     * 発生したExceptionメッセージをのせてExceptionを流します<br>
     *
     * @param msg 例外発生時のメッセージ
     */
    public SnmpTimeoutException(String msg) {
        super(msg);
    }

}
