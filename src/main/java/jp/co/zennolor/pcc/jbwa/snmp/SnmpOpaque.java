/*
 * Octet-like byte value that uses BER tag 0x44 instead of 0x04. Storage, encoding and printing are
 * inherited from SnmpOctet; only the tag and the class check in equals differ.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * Opaque型を扱えるようになるクラスです<br>
 *
 */
public class SnmpOpaque extends SnmpOctet {
    /**
     * タイプID
     */
    public static final byte TYPE = (byte) 0x44;

    /**
     * 値を指定してOpaqueを生成します<br>
     *
     * @param in 値
     */
    public SnmpOpaque(byte[] in) {
        super(in);
    }

    public SnmpOpaque(byte[] value, int from, int length) {
        super(value, from, length);
    }

    /**
     * Prints the same spaced hex as SnmpOctet.toString().
     */
    public String toString() {
        return Tool.byteToString(toBytes(), " ");
    }

    public byte getTypeid() {
        return TYPE;
    }

    public boolean equals(Object other) {
        // An SnmpOctet with the same bytes is not equal, because of this class check. SnmpOctet's
        // own check still accepts an Opaque, since Opaque is a subclass.
        if (!(other instanceof SnmpOpaque)) return false;
        return super.equals(other);
    }

}
