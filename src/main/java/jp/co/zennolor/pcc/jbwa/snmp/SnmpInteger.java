/*
 * INTEGER number with BER tag 2. It decodes content bytes with the flag false to Tool.bytesToLong,
 * and gets its encoding and value from SnmpNumber.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * INTEGER型を扱えるようになるクラスです<br>
 *
 */
public class SnmpInteger extends SnmpNumber {
    /**
     * タイプID
     */
    public static final byte TYPE = 2;

    /**
     * int型の値で初期化します<br>
     *
     * @param value 値
     */
    public SnmpInteger(long value) {
        super(value);
    }

    public SnmpInteger(byte[] value, int from, int length) {
        // Reads length content bytes starting at from.
        super(Tool.bytesToLong(value, from, length, false));
    }

    public byte getTypeid() {
        return TYPE;
    }

    public boolean equals(Object other) {
        // Requires the same class as well as the same value, so a Gauge of equal value is not
        // equal.
        if (!(other instanceof SnmpInteger)) return false;
        return super.equals(other);
    }

}
