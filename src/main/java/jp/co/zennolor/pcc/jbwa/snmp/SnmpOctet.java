/*
 * Raw byte string with BER tag 0x04, built from a byte array, from encoded text, or from a slice
 * of a larger buffer. It encodes as tag, length bytes, then the bytes. It prints as spaced
 * hexadecimal by default, or as text in a chosen charset.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * OCTET型を扱うためのクラスです<br>
 *
 */
public class SnmpOctet implements SnmpType {
    /**
     * タイプID
     */
    public static final byte TYPE = 0x04;

    private byte[] value;

    /**
     * Octetを作成します<br>
     *
     * @param value 値
     */
    public SnmpOctet(byte[] value) {
        // The constructor copies the array, so later changes by the caller don't alter this value.
        this.value = new byte[value.length];
        System.arraycopy(value, 0, this.value, 0, value.length);
    }

    /**
     * Octetを作成します<br>
     *
     * @param value 値
     * @param code 文字列をバイトに変換するときに使用する文字コード
     * @throws UnsupportedEncodingException サポートされていない文字列だと設定できない
     */
    public SnmpOctet(String value, String code) throws UnsupportedEncodingException {
        // Stores the encoded bytes of the string. An unknown charset name throws here.
        this.value = value.getBytes(code);
    }

    public SnmpOctet(byte[] value, int from, int length) {
        // Takes length bytes from from, used when decoding a received packet.
        this.value = Tool.subbytes(value, from, length);
    }

    /**
     * 値をbyte配列で取り出します<br>
     *
     * @return byte配列
     */
    public byte[] toBytes() {
        // Returns the held array itself, so changes made through it change this value.
        return value;
    }

    /**
     * 値を文字列に変換します<br>
     * 文字列にはすべて16進数で変換されます<br>
     *
     * @return 16進数文字列
     */
    public String toString() {
        // Hex bytes separated by single spaces.
        return Tool.byteToString(toBytes(), " ");
    }

    /**
     * 値を指定した文字コードで文字列に変換します<br>
     * byte -> string変換を行います。<br>
     *
     *
     * @param code 文字コード
     * @return 指定した文字コードの文字列
     * @throws UnsupportedEncodingException サポートされていない文字列だと生成できない
     */
    public String toString(String code) throws UnsupportedEncodingException {
        // A null code decodes with the platform default charset instead of throwing.
        if (code == null) return new String(value);
        return new String(value, code);
    }

    public byte getTypeid() {
        return TYPE;
    }

    /**
     * BER形式のバイト列に変換します<br>
     * @return タイプ、長さ情報、値の順のバイト列
     */
    public byte[] getBer() {
        // Length bytes describe the content byte count. For 5 bytes and a one-byte length, the
        // result is 7 bytes.
        byte[] size = Ber.getByteSize(value.length);
        byte[] ret = new byte[1 + size.length + value.length];
        ret[0] = getTypeid();
        System.arraycopy(size, 0, ret, 1, size.length);
        System.arraycopy(value, 0, ret, 1 + size.length, value.length);
        return ret;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SnmpOctet)) return false;
        // Compares content, so two octets built from equal bytes are equal.
        return Arrays.equals(this.value, ((SnmpOctet) other).value);
    }

    public int hashCode() {
        // The byte count is equal for equal contents, which keeps this consistent with equals.
        return this.value.length;
    }

}
