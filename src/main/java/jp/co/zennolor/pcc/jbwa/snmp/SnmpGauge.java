/*
 * Gauge number with BER tag 0x42. Decoding passes true to Tool.bytesToLong, where SnmpInteger
 * passes false. Encoding and value handling come from SnmpNumber.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * GAUGE型を扱うためのクラスです<br>
 *
 */
public class SnmpGauge extends SnmpNumber {
    /**
     * タイプID
     */
    public static final byte TYPE = (byte) 0x42;

    /**
     * Gauge型の最大値
     */
    public static final long MAX_VALUE = 4294967295L;

    /**
     * Gauge型を作成します<br>
     *
     * @param value 値
     */
    public SnmpGauge(long value) {
        super(value);
    }

    public SnmpGauge(byte[] value, int from, int length) {
        // Converts length content bytes starting at from.
        super(Tool.bytesToLong(value, from, length, true));
    }

    public byte getTypeid() {
        return TYPE;
    }

    /**
     * 型と内部の値が同じ場合にtrueを返します
     */
    public boolean equals(Object other) {
        // An SnmpInteger or SnmpTimeTicks holding the same number is not equal, because this class
        // check runs before SnmpNumber compares values.
        if (!(other instanceof SnmpGauge)) return false;
        return super.equals(other);
    }

}
