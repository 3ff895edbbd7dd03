/*
 * Ordered list of SNMP values with BER tag 0x30. It encodes as tag, length bytes, then each
 * child's encoding in insertion order. The decoding constructor walks a byte range with Ber,
 * adding each decoded value as a child.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.util.ArrayList;

/**
 * SNMPデータの追加やbyte変換を行うためのクラスです<br>
 *
 */
public class SnmpSequence implements SnmpType {
    /**
     * タイプID
     */
    public static final byte TYPE = (byte) 0x30;

    /**
     * Children in insertion order; each element is an SnmpType.
     */
    private ArrayList value = new ArrayList();

    /**
     * シーケンスヘッダを作成します<br>
     */
    public SnmpSequence() {
    }

    public SnmpSequence(byte[] value, int from, int length) {
        this();
        Ber dec = new Ber();
        int position = from;
        while (position < from + length) {//スタートからlengthの長さまで
            // decberv decodes the value that starts at position. A null result is skipped but
            // still advances.
            SnmpType invalue = dec.decberv(value, position);
            if (invalue != null) this.add(invalue);

            // getMove is assigned directly, so it is the absolute offset of the next value. The
            // walk ends once it reaches from + length.
            position = dec.getMove();
        }
    }

    public String toString() {
        StringBuffer ret = new StringBuffer();
        // Each child is printed on its own line between braces, using CRLF line ends.
        ret.append("{\r\n");
        for (int i = 0; i < value.size(); i++) {
            ret.append(value.get(i).toString());
            ret.append("\r\n");
        }
        ret.append("}");
        return ret.toString();
    }

    /**
     * 各種SNMPデータを追加します<br>
     *
     * @param added 追加するデータ
     */
    public void add(SnmpType added) {
        value.add(added);
    }

    public byte getTypeid() {
        return TYPE;
    }

    /**
     * インデックスサイズを取得します<br>
     *
     * @return インデックスサイズ
     */
    public int size() {
        return value.size();
    }

    /**
     * 指定したインデックスにあるSnmpデータを取得します<br>
     *
     * @param index インデックス
     * @return inderxが示す場所のSnmpデータ
     * @see SnmpType
     */
    public SnmpType getValue(int index) {
        return (SnmpType) value.get(index);
    }

    /**
     * byte型に変換します<br>
     * Snmpのbyte表解法にのっとり<br>
     * 型 -> サイズ -> 値<br>
     * の順番で<br>
     * バイト配列で格納されます<br>
     *
     * @return byte配列
     * @see Ber
     */
    public byte[] getBer() {
        // The first pass encodes each child once and totals the sizes, because the length bytes
        // must be known before the output array can be sized.
        ArrayList valuebytecode = new ArrayList(value.size());
        int size = 0;
        for (int i = 0; i < this.size(); i++) {
            byte[] in = this.getValue(i).getBer();
            valuebytecode.add(in);
            size += in.length;
        }

        byte[] sizebyte = Ber.getByteSize(size);
        // Children of 3 and 5 bytes give a size of 8: tag 0x30, the length bytes, then the 8
        // content bytes.
        byte[] ret = new byte[1 + sizebyte.length + size];
        ret[0] = this.getTypeid();
        System.arraycopy(sizebyte, 0, ret, 1, sizebyte.length);

        // Write offset just past the tag and length bytes, advanced by each child's length.
        int cast = 1 + sizebyte.length;
        for (int i = 0; i < valuebytecode.size(); i++) {
            byte[] ber = (byte[]) valuebytecode.get(i);
            System.arraycopy(ber, 0, ret, cast, ber.length);
            cast += ber.length;
        }
        return ret;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SnmpSequence)) return false;
        // Equality is by order: the same size and pairwise-equal children at each index.
        if (this.size() != ((SnmpSequence) other).size()) return false;
        for (int i = 0; i < value.size(); i++)
            if (!value.get(i).equals(((SnmpSequence) other).value.get(i))) return false;
        return true;
    }

    public int hashCode() {
        return this.size();
    }

}
