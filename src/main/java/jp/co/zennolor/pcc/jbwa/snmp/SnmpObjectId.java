/*
 * OID value with BER tag 0x06 that converts between an ObjectId and its encoded content bytes.
 * Both directions treat a leading 1.3 as the single byte 43. Each later identifier is stored in
 * base 128: every byte but the last of a number has its high bit set.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

/**
 * OID型を扱えるようになるクラスです<br>
 *
 */
public class SnmpObjectId implements SnmpType {
    /**
     * タイプID
     */
    public static final byte TYPE = (byte) 0x06;

    private ObjectId value;

    /**
     * ObjectIdの値を作成します
     *
     * @param value 値
     */
    public SnmpObjectId(ObjectId value) {
        this.value = value;
    }

    /**
     * Decodes length content bytes from from into dotted text, then builds the ObjectId from that
     * text.
     */
    public SnmpObjectId(byte[] value, int from, int length) {
        StringBuffer ret = new StringBuffer();
        int to = from + length;
        //最初の数字を元に戻す
        if (value[from] == '+') {//先頭バイト43は1.3を表す
            ret.append("1.3");
            from++;
        } else {
            // Any other first byte is written out as its signed decimal value, as one component.
            ret.append(String.valueOf(value[from]));
            from++;
        }
        long datatmp = 0;
        outer:
            for (; from < to; from++) {
                // Each identifier starts from zero.
                datatmp = 0;
                //-(byte値)マイナスの数字の場合次のポインタも含む
                while (value[from] < 0) {
                    datatmp = (value[from] + 128 + datatmp) * 128;
                    from++;
                    // If the bytes end partway through a number, that partial identifier is
                    // dropped and decoding ends.
                    if (from >= to) break outer;//loop抜け動作
                }
                if (from >= to) break;//loop抜け動作
                // The final byte of each number is non-negative and is added unshifted.
                datatmp += value[from];//プラスの数字は加算する
                ret.append(".");
                ret.append(String.valueOf(datatmp));
            }
        this.value = new ObjectId(ret.toString());
    }

    /**
     * ObjectIdを取得します<br>
     *
     * @return ObjectId
     */
    public ObjectId toObjectId() {
        return value;
    }

    public String toString() {
        return (value.toString());
    }

    public byte getTypeid() {
        return TYPE;
    }

    public byte[] getBer() {
        // from is the first identifier still to encode, and count is the number of bytes written
        // so far.
        int from = 0, count = 0;
        //intからbyteバージョン
        byte[] mibbytes = new byte[value.toString().length()];

        //mibの変換
        int keta = 0;//128進での桁数
        int[] intvalue = value.getIdentifiers();
        // Identifiers 1 and 3 at the front become the one byte 43. Any other OID starts encoding
        // at identifier 0.
        if (intvalue.length >= 2 && intvalue[0] == 1 && intvalue[1] == 3) {//先頭の1.3は43の1バイトで表す
            mibbytes[0] = 43;
            count++;
            from = 2;
        }
        for (; from < intvalue.length; from++) {
            int val = intvalue[from];
            keta = 0;//初期値は0
            // keta is the number of base-128 digits before the last one. For 840 it is 1; for
            // values below 128 it is 0.
            for (int tmpval = val; tmpval >= 128; tmpval /= 128) keta++;//桁数カウント

            if (keta > 0) {//上位128以上の値があるとき
                int pow;
                for (int i = keta; i > 0; i--) {//上位-1に達するまで
                    pow = 1;
                    for (int j = 0; j < i; j++) pow *= 128;//128のi乗
                    // The high bit is set and the next digit is stored. For 840 with i=1, pow is
                    // 128, so the byte is 128+6 = 134 (0x86), and the remaining value is 72.
                    mibbytes[count] = (byte) (128 + val / pow); //predigit+基本値128以上の部分のbyte変換
                    count++;//加算移動
                    val = val % pow;//残りの値
                }
            }
            // The last digit is written without the high bit, so it ends the number.
            mibbytes[count] = (byte) val;

            count++;
        }

        // The length covers only the bytes actually written, not the whole buffer.
        byte[] size = Ber.getByteSize(count);
        byte[] ret = new byte[1 + size.length + count];
        ret[0] = getTypeid();
        System.arraycopy(size, 0, ret, 1, size.length);
        System.arraycopy(mibbytes, 0, ret, 1 + size.length, count);
        return ret;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SnmpObjectId)) return false;
        return value.equals(((SnmpObjectId) other).value);
    }

    public int hashCode() {
        // Uses the ObjectId's length, which equal OIDs share.
        return value.getLength();
    }

}
