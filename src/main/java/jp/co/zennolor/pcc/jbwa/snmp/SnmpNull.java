/*
 * Stateless NULL value with BER tag 0x05 that always encodes as two bytes: the tag and a zero
 * length. Any two instances are equal.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

/**
 * NULL型を扱うためのクラスです<br>
 *
 */
public class SnmpNull implements SnmpType {
    /**
     * タイプID
     */
    public static final byte TYPE = 0x05;

    /**
     * NULL型を作成します<br>
     */
    public SnmpNull() {
    }

    public String toString() {
        // Returns null instead of text. SnmpSequence.toString appends this as the four letters
        // "null".
        return null;
    }

    public byte getTypeid() {
        return TYPE;
    }

    public byte[] getBer() {
        byte[] ret = new byte[2];
        ret[0] = getTypeid();
        // Zero length; NULL carries no content bytes.
        ret[1] = 0;
        return ret;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SnmpNull)) return false;
        return true;
    }

    public int hashCode() {
        return 0;
    }

}
