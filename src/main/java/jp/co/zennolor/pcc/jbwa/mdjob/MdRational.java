package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * RATIONAL型のデータを扱うクラスです。
 * 
 * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber
 */
public class MdRational implements MdNumber {
    /** RATIONAL タイプ番号 定義 **/
    public static final int MDTYPE = 5;
    /** RATIONAL タイプ名称 定義 **/
    public static final String MDNAME = "RATIONAL";
    /** RATIONAL データ長 **/
    public static final int LENGTH = 8;

    /** 情報を保持する byte 配列 **/
    private byte[] bytedata = new byte[LENGTH];

    /**
     * 値0のインスタンスを作成します。
     */
    public MdRational() {
        setDefault();
    }

    /**
     * 「分子/分母」形式の文字列から MdRational のインスタンスを作成します。
     * 
     * @param value
     *            変更対象 分数表記文字列
     */
    public MdRational(String value) {
        this();
        setValue(value);
    }

    /**
     * RATIONAL のバイトから MdRational のインスタンスを作成します。
     * 
     * @param value
     *            変更対象 byte 配列
     */
    public MdRational(byte[] value) {
        this();
        setValue(value);
    }

    /**
     * 分子と分母を指定してインスタンスを作成します。
     * 
     * @param nomerator
     *            分子
     * @param denominator
     *            分母
     */
    public MdRational(long nomerator, long denominator) {
        this();
        setValue(nomerator, denominator);
    }

    /*
     * バイト配列のコピーで返します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#toByteArray()
     */
    public byte[] toByteArray() {
        byte[] ret = new byte[bytedata.length];
        System.arraycopy(bytedata, 0, ret, 0, bytedata.length);
        return ret;
    }

    /**
     * 数値で表記します。
     * 
     * @return 分子を分母で割った値
     */
    public double toDouble() {
        // A zero denominator gives Infinity or NaN rather than an exception. toInt and toLong then
        // cast that result, so 0/0 becomes 0.
        return (double) getNomerator() / (double) getDenominator();
    }

    /*
     * 数値で表記します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#toInt()
     */
    public int toInt() {
        return (int) toDouble();
    }

    /*
     * 数値で表記します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#toLong()
     */
    public long toLong() {
        return (long) toDouble();
    }

    /*
     * 数値で表記します。
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Always two parts separated by '/', the form setValue(String) reads back.
        return String.valueOf(getNomerator() + "/" + getDenominator());
    }

    /**
     * 分子を取得します。
     * 
     * @return 分子
     */
    public long getNomerator() {
        // The first half of the 8 bytes is the numerator and the second half the denominator.
        return Tool.bytesToLong(bytedata, 0, bytedata.length / 2, true);
    }

    /**
     * 分母を取得します。
     * 
     * @return 分母
     */
    public long getDenominator() {
        return Tool.bytesToLong(bytedata, bytedata.length / 2, bytedata.length / 2, true);
    }

    /*
     * 数値データをセットします。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#setValue(byte[])
     */
    public void setValue(byte[] value) {
        setDefault();

        if (value == null) {
            return;
        }

        // Up to 8 bytes are copied from the front. A 4-byte array therefore sets only the
        // numerator and leaves the denominator bytes zero.
        System.arraycopy(value, 0, this.bytedata, 0, Math.min(bytedata.length, value.length));
    }

    /*
     * 数値データをセットします。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#setValue(java.lang.String)
     */
    public void setValue(String value) {
        if (value == null) {
            setDefault();
            return;
        }

        String[] vals;
        vals = Tool.split(value, '/');
        long[] invalue = new long[2]; 
        // The numerator is parsed first, then the denominator, and a part that does not parse
        // becomes 0. When no denominator part is present, it becomes 1, as in setValue(long).
        for(int i = 0; i < 2; i ++){
            if (vals.length <= i) {
                invalue[1] = 1;
            } else {
                try {
                    invalue[i] = Long.parseLong(vals[i]);
                } catch (NumberFormatException e) {
                    invalue[i] = 0;
                }
            }
        }
        setValue(invalue[0], invalue[1]);
    }

    /**
     * 数値データをセットします。（分数で渡すこと）
     * 
     * @param nomerator
     *            分子
     * @param denominator
     *            分母
     */
    public void setValue(long nomerator, long denominator) {
        // The numerator goes into bytes 0-3 and the denominator into bytes 4-7, matching
        // getNomerator and getDenominator.
        System.arraycopy(Tool.longToBytes(nomerator, 4), 0, this.bytedata, 0, 4);
        System.arraycopy(Tool.longToBytes(denominator, 4), 0, this.bytedata, 4, 4);
    }

    /*
     * 数値で設定します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#setValue(int)
     */
    public void setValue(int value) {
        setValue((long) value);
    }

    /*
     * 数値で設定します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#setValue(long)
     */
    public void setValue(long value) {
        // A whole number n is stored as n/1.
        setValue(value, 1);
    }

    /*
     * データ長を返します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#getLength()
     */
    public int getLength() {
        return bytedata.length;
    }

    /*
     * MDタイプ数値を返します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#getType()
     */
    public int getType() {
        return MDTYPE;
    }

    /*
     * MDタイプ名称を返します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#getName()
     */
    public String getName() {
        return MDNAME;
    }

    /*
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        return new MdRational(this.toByteArray());
    }

    /**
     * 初期設定処理を行います。
     */
    private void setDefault() {
        Arrays.fill(this.bytedata, (byte) 0x00);
    }

    /* (非 Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        if (!(other instanceof MdRational)) {
            return false;
        }
        return Arrays.equals(this.bytedata, ((MdRational) other).bytedata);
    }

    /* (非 Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return this.toInt();
    }
}
