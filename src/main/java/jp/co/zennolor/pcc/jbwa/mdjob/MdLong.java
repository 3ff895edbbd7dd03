package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * LONG型のデータを扱うクラスです。
 * 
 * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber
 * 
 */
public class MdLong implements MdNumber {
    /** LONG タイプ番号 定義 **/
    public static final int MDTYPE = 4;
    /** LONG タイプ名称 定義 **/
    public static final String MDNAME = "LONG";
    /** LONG データ長 **/
    public static final int LENGTH = 4;

    /** 情報を保持する byte 配列 **/
    private byte[] bytedata = new byte[LENGTH];

    /**
     * 値0のインスタンスを作成します。
     */
    public MdLong() {
        // Every constructor starts from zero, so a null or rejected value leaves 0.
        setDefault();
    }

    /**
     * 文字列を 10 進数として、LongType のインスタンスを作成します。
     * 
     * @param value
     *            変更対象 10 進数表記文字列
     */
    public MdLong(String value) {
        this();
        setValue(value);
    }

    /**
     * LONG のバイトから LongType のインスタンスを作成します。
     * 
     * @param value
     *            変更対象 byte 配列
     */
    public MdLong(byte[] value) {
        this();
        setValue(value);
    }

    /**
     * 数値を指定して、そのLong の値としてインスタンスを作成します。
     * 
     * @param value
     *            変更対象 long 値
     */
    public MdLong(long value) {
        this();
        setValue(value);
    }

    /*
     * バイト配列のコピーで返します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#toByteArray()
     */
    public byte[] toByteArray() {
        // Returns a copy, so changing it does not alter this value.
        byte[] ret = new byte[bytedata.length];
        System.arraycopy(bytedata, 0, ret, 0, bytedata.length);
        return ret;
    }

    /*
     * 数値で表記します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#toLong()
     */
    public long toLong() {
        return Tool.bytesToLong(bytedata, 0, bytedata.length, true);
    }

    /*
     * 数値で表記します。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#toInt()
     */
    public int toInt() {
        // Narrowing cast: values outside the int range wrap.
        return (int) toLong();
    }

    /*
     * 数値で表記します。
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return String.valueOf(toLong());
    }

    /*
     * 数値データをセットします。
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#setValue(byte[])
     */
    public void setValue(byte[] value) {
        // The data is cleared first so that a short input leaves zeros in the unused bytes.
        setDefault();
        if (value == null) {
            return;
        }

        if (value.length < bytedata.length) {
            // A shorter array is right-aligned. For example, 2 bytes fill bytedata[2..3] while
            // bytedata[0..1] stay zero.
            System.arraycopy(value, 0, this.bytedata, bytedata.length - value.length, value.length);
        } else {
            // A longer array contributes only its first LENGTH bytes.
            System.arraycopy(value, 0, this.bytedata, 0, bytedata.length);
        }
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

        try {
            // Any text Long.parseLong rejects sets the value to 0 instead of throwing.
            setValue(Long.parseLong(value));
        } catch (NumberFormatException e) {
            setDefault();
        }
    }

    /*
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#setValue(long)
     */
    public void setValue(long value) {
        setValue(Tool.longToBytes(value, LENGTH));
    }

    /*
     * 
     * @see jp.co.zennolor.pcc.jbwa.mdjob.MdNumber#setValue(int)
     */
    public void setValue(int value) {
        setValue((long) value);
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
        return new MdLong(this.toByteArray());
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
        if (!(other instanceof MdLong)) {
            return false;
        }
        // Equality is by stored bytes, the same bytes hashCode reads.
        return Arrays.equals(this.bytedata, ((MdLong) other).bytedata);
    }

    /* (非 Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return this.toInt();
    }
}
