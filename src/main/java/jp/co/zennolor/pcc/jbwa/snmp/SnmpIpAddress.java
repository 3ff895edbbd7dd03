/*
 * IP address value with BER tag 0x40. It is built either from an IpAddress or by copying raw
 * content bytes, and it encodes as tag, length bytes, then the address bytes. Equality and the
 * hash both come from the wrapped IpAddress.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import jp.co.zennolor.pcc.jbwa.etc.IpAddress;
import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * IP型を扱うためのクラスです<br>
 *
 */
public class SnmpIpAddress implements SnmpType {

    /**
     * タイプID
     */
    public static final byte TYPE = (byte) 0x40;

    private IpAddress value;

    /**
     * SnmpIpAddressの値を作成します
     *
     * @param value 値
     */
    public SnmpIpAddress(IpAddress value) {
        this.value = value;
    }

    public SnmpIpAddress(byte[] value, int from, int length) {
        // Copies length bytes from from into a new IpAddress.
        this.value = new IpAddress(Tool.subbytes(value, from, length));
    }

    /**
     * IP値を取得します<br>
     *
     * @return IP値
     */
    public IpAddress toIpAddress() {
        return value;
    }

    public String toString() {
        return value.toString();
    }

    public byte getTypeid() {
        return TYPE;
    }

    public byte[] getBer() {
        //IPのbyte事態 例 "192.168.1.1" -> [-64][-88][1][1]
        byte[] bytedata = value.getByteAddress();
        // Length bytes come from Ber.getByteSize for the address byte count.
        byte[] size = Ber.getByteSize(bytedata.length);

        // Sized for the tag, the length bytes and the address. For a four-byte address with a
        // one-byte length, this gives 6 bytes: 0x40, the length and four address bytes.
        byte[] retdata = new byte[1 + bytedata.length + size.length];
        retdata[0] = getTypeid();
        System.arraycopy(size, 0, retdata, 1, size.length);//長さ情報をコピー
        System.arraycopy(bytedata, 0, retdata, 1 + size.length, bytedata.length);//アドレスのバイト列をコピー
        return retdata;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SnmpIpAddress)) return false;
        return value.equals(((SnmpIpAddress) other).value);
    }

    public int hashCode() {
        // Truncates the address sum to int. Equal addresses have equal sums, so this matches
        // equals.
        return (int) this.value.getIPSum();
    }

}
