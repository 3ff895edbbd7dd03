/*
 * Time-ticks number with BER tag 0x43. It decodes with the flag true to Tool.bytesToLong, as Gauge
 * does, and gets encoding and value from SnmpNumber.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * TIMETICK型を扱えるようになるクラスです<br>
 *
 */
public class SnmpTimeTicks extends SnmpNumber {
    /**
     * タイプID
     */
    public static final byte TYPE = (byte) 0x43;

    /**
     * TIMETICK型の最大値
     */
    public static final long MAX_VALUE = 4294967295L;

    /**
     * TIMETICK型の値を生成します<br>
     *
     * @param value 値
     */
    public SnmpTimeTicks(long value) {
        super(value);
    }

    public SnmpTimeTicks(byte[] value, int from, int length) {
        // Reads length content bytes starting at from.
        super(Tool.bytesToLong(value, from, length, true));
    }

    public byte getTypeid() {
        return TYPE;
    }

    public boolean equals(Object other) {
        // A Gauge of equal value is not equal, because this class check comes first.
        if (!(other instanceof SnmpTimeTicks)) return false;
        return super.equals(other);
    }

}
