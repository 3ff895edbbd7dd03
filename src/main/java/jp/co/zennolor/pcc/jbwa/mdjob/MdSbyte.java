package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

/**
 * SBYTE型のデータを扱うクラスです。
 * 
 * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber
 */
public class MdSbyte implements MdNumber {
    /** SBYTE タイプ番号 定義 **/
    public static final int MDTYPE = 6;
    /** SBYTE タイプ名称 定義 **/
    public static final String MDNAME = "SBYTE";
    /** SBYTE データ長 **/
    public static final int LENGTH = 1;

    /** 情報を保持する byte 配列 **/
    private byte[] bytedata = new byte[LENGTH];

    /**
     * 値0のインスタンスを作成します。
     */
    public MdSbyte() {
        setDefault();
    }

    /**
     * byte 値を指定して、MdSbyte のインスタンスを作成します。
     * 
     * @param value
     *            変更対象 byte 値
     */
    public MdSbyte(byte value) {
        this();
        setValue(value);
    }

    /**
     * int 値を指定して、MdSbyte のインスタンスを作成します。
     * 
     * @param value
     *            変更対象 int 値
     */
    public MdSbyte(int value) {
        this();
        setValue(value);
    }

    /**
     * SBYTE のバイトから MdSbyte のインスタンスを作成します。
     * 
     * @param value
     *            変更対象 byte 配列
     */
    public MdSbyte(byte[] value) {
        this();
        setValue(value);
    }

    /**
     * 10 進数表記文字列から MdSbyte のインスタンスを作成します。
     * 
     * @param value
     *            変更対象 10 進数表記文字列
     */
    public MdSbyte(String value) {
        this();
        setValue(value);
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

    /*
     * 数値で表記します。
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return String.valueOf(toByte());
    }

    /*
     * 数値で表記します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#toInt()
     */
    public int toInt() {
        return this.toByte();
    }

    /*
     * 数値で表記します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#toLong()
     */
    public long toLong() {
        return this.toInt();
    }

    /**
     * byte値を取得します。
     * 
     * @return 1バイトの値
     */
    public byte toByte() {
        // The byte is signed: a stored 0xFF reads as -1, and toInt and toLong sign-extend it.
        return bytedata[0];
    }

    /*
     * 数値データをセットします。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#setValue(byte[])
     */
    public void setValue(byte[] value) {
        // Null or empty input sets 0.
        if ((value == null) || (value.length == 0)) {
            setDefault();
        } else {
            // Only the first element is used; the rest of a longer array is ignored.
            bytedata[0] = value[0];
        }
    }

    /*
     * 数値データをセットします。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#setValue(java.lang.String)
     */
    public void setValue(String value) {
        if ((value == null) || (value.length() == 0)) {
            setDefault();
        } else {
            // Byte.parseByte throws NumberFormatException for text that is not a number in
            // -128..127. Unlike MdLong, there is no fallback to 0 here.
            bytedata[0] = Byte.parseByte(value);
        }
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

    /**
     * バイトで設定します。
     * 
     * @param value
     *            設定する byte 値
     */
    public void setValue(byte value) {
        bytedata[0] = value;
    }

    /*
     * 数値で設定します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#setValue(int)
     */
    public void setValue(int value) {
        // Keeps only the low 8 bits, so 200 becomes -56 and 256 becomes 0.
        bytedata[0] = (byte) value;
    }

    /*
     * 数値で設定します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#setValue(long)
     */
    public void setValue(long value) {
        // Same truncation as the int setter: only the low 8 bits remain.
        bytedata[0] = (byte) value;
    }

    /*
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        return new MdSbyte(this.toByteArray());
    }

    /**
     * 初期設定処理を行います。
     */
    private void setDefault() {
        this.bytedata[0] = 0x00;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        if (!(other instanceof MdSbyte)) {
            return false;
        }
        return Arrays.equals(this.bytedata, ((MdSbyte) other).bytedata);
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return this.toInt();
    }
}
