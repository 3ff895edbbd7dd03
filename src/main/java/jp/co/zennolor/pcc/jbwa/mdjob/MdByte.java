/*
 * Holds one byte in a one-element array and reads it back as an unsigned value from 0 to 255. The
 * int, long and String setters keep only the low 8 bits, and null, empty or unparseable input
 * resets the byte to 0. Equality compares the stored arrays, and the hash is the unsigned value,
 * so equal objects hash alike.
 */
package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

/**
 *  8bit unsigned integer情報データ。
 */
public class MdByte implements MdNumber {

	public static final int MDTYPE = 1;							// 列挙型の型番号
	public static final String MDNAME = "BYTE";				// 列挙型の型名
	public static final int LENGTH = 1;
	
	/**
	 * Always LENGTH elements long; every setter writes index 0 only.
	 */
	private byte[] bytedata;			// データ内容 (サイズは固定)
	
	/**
	 * デフォルトコンストラクタ。
	 * 値は「0」が格納される。
	 */
	public MdByte() {
		bytedata = new byte[LENGTH];
		setDefault();
	}

	/**
	 * コンストラクタ。
	 * @param value 値(byte)
	 */
	public MdByte(byte value) {
		this();
		setValue(value);
	}

	/**
	 * コンストラクタ。
	 * @param value 値(int)
	 */
	public MdByte(int value) {
		this();
		setValue(value);
	}
	
	/**
	 * コンストラクタ。
	 * @param value 値(byte[])
	 */
	public MdByte(byte[] value) {
		this();
		setValue(value);
	}

	/**
	 * コンストラクタ。
	 * @param value 値(String)
	 */
	public MdByte(String value) {
		this();
		setValue(value);
	}

	@Override
	public byte[] toByteArray() {
		byte[] ret = new byte[bytedata.length];
		System.arraycopy(bytedata,0,ret,0,bytedata.length);
		return ret;
	}

	@Override
	public String toString() {
		return String.valueOf(toInt());
	}

	@Override
	public int toInt() {
		return getUnsigned(bytedata[0]);
	}

	@Override
	public long toLong() {
		return getUnsigned(bytedata[0]);
	}

	public byte toByte() {
		return bytedata[0];
	}

	@Override
	public void setValue(byte[] value) {
		if(value == null || value.length == 0) {
			setDefault();
		} else {
			// Only the first element is taken; any further bytes are ignored.
			bytedata[0] = value[0];
		}
	}

	@Override
	public void setValue(String value) {
		if(value == null || value.length() == 0) {
			setDefault();
		} else {
			try {
				// The parsed int is cut to its low 8 bits, so "300" stores 44 and "-1" stores
				// 0xFF, which reads back as 255.
				bytedata[0] = (byte)Integer.parseInt(value);
			} catch (NumberFormatException ex) {
				setDefault();
			}
		}
	}

	@Override
	public int getLength() {
		return bytedata.length;
	}

	@Override
	public int getType() {
		return MDTYPE;
	}

	@Override
	public String getName() {
		return MDNAME;
	}

	public void setValue(byte value) {
		bytedata[0] = value;
	}

	@Override
	public void setValue(int value) {
		bytedata[0] = (byte) value;
	}

	@Override
	public void setValue(long value) {
		bytedata[0] = (byte) value;
	}

	/**
	 * バイトデータをデフォルトの値にセットする。
	 * 0をセットする。
	 */
	private void setDefault() {
		Arrays.fill(bytedata, (byte) 0x00);		// 全バイトを0で埋める
	}

	/**
	 * 符号無し byte を、整数にして返す。
	 * @param data 符号無しbyte
	 * @return 符号無しbyte をint にしたもの
	 */
	private int getUnsigned(byte data) {
		int ret = (int)data;
		if(ret < 0) {
			// Maps negative signed bytes into the unsigned range, for example -1 becomes 255 and
			// -128 becomes 128.
			ret += 256;
		}
		return ret;
	}

	@Override
	public Object clone() {
		// Built from a copy made by toByteArray, so the clone never shares this object's array.
		return new MdByte(toByteArray());
	}

	@Override
	public boolean equals(Object other) {
		if( !(other instanceof MdByte) )	return false;
		return Arrays.equals(bytedata, ((MdByte)other).bytedata);
	}		
	@Override
	public int hashCode() {
		return toInt();
	}
}
