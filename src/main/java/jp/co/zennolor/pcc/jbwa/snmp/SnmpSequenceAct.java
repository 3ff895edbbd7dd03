/*
 * Sequence whose BER tag is a caller-given method byte instead of 0x30. Contents, decoding and
 * encoding are inherited from SnmpSequence, and getBer picks up this tag through getTypeid.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

/**
 * SNMPの各メソッドを宣言したSnmpSequenceを設定します<br>
 *
 */
public class SnmpSequenceAct extends SnmpSequence {
    private byte type;

    /**
     * シーケンススタートのSNMPメソッドを設定します
     *
     * @param type snmpメソッド
     */
    public SnmpSequenceAct(byte type) {
        // The tag comes from the caller as given, with no check.
        this.type = type;
    }

    public SnmpSequenceAct(byte type, byte[] value, int from, int length) {
        super(value, from, length);
        this.type = type;
    }

    public byte getTypeid() {
        return type;
    }

    public boolean equals(Object other) {
        // Only the children are compared. Two sequences with different method tags but the same
        // contents are equal.
        if (!(other instanceof SnmpSequenceAct)) return false;
        return super.equals(other);
    }

}
