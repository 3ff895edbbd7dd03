package jp.co.zennolor.pcc.jbwa.mdjob;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 *  固定長ASCII情報データ。
 */
public class MdAscii implements MdData {

	/**
	 * After any setValue, the value has a fixed length and its last byte is always 0.
	 */
	public static final int MDTYPE = 2;							// 列挙型の型番号
	public static final String MDNAME = "ASCII";				// 列挙型の型名

	private byte[] bytedata;			// データ内容
	
	/**
	 * デフォルトコンストラクタ.
	 * 長さは1(終端文字)とする。
	 * 値は終端文字が格納される。
	 */
	public MdAscii() {
		// A length of 1 holds only the terminator, so toString returns an empty string.
		bytedata = new byte[1];
		setDefault();
	}

	/**
	 * コンストラクタ.
	 * 値は初期化される。
	 * @param size サイズ
	 */
	public MdAscii(int size) {
		// size must be at least 1, because setValue writes the terminator at index size-1.
		bytedata = new byte[size];
		setDefault();
	}
	
	/**
	 * コンストラクタ.
	 * @param value 値(String)
	 * @param size サイズ
	 */
	public MdAscii(String value, int size) {
		this(size);
		setValue(value);
	}

	/**
	 * コンストラクタ.
	 * @param value 値(String)
	 * @param size サイズ
	 * @param code エンコードコード
	 * @throws UnsupportedEncodingException
	 */
	public MdAscii(String value, int size, String code) throws UnsupportedEncodingException {
		this(size);
		setValue(value,code);
	}

	/**
	 * コンストラクタ.
	 * @param value 値(byte[])
	 */
	public MdAscii(byte[] value) {
		// Null or empty input gives a 1-byte value that holds only the terminator.
		if(value == null || value.length == 0) {
			bytedata = new byte[1];
			setDefault();
		} else {
			// The length is taken from the input, but setValue forces the last byte to 0, so the
			// last input byte is lost: {'A','B','C'} reads back as "AB".
			bytedata = new byte[value.length];
			setValue(value);
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#toByteArray()
	 */
	@Override
	public byte[] toByteArray() {
		byte[] ret = new byte[bytedata.length];
		System.arraycopy(bytedata,0,ret,0,bytedata.length);
		return ret;
	}

	/**
	 * 文字列に変換して返す。
	 * 終端文字の手前までを文字列とする。
	 * @return 変換先文字列
	 */
	@Override
	public String toString() {
		// Decoded with the platform default charset.
		return new String(getStringBytes());
	}

	/**
	 * 文字列に変換して返す。
	 * 終端文字の手前までを文字列とする。
	 * @param code 読み込み時に扱う文字コード
	 * @return 変換先文字列
	 * @throws UnsupportedEncodingException
	 */
	public String toString(String code) throws UnsupportedEncodingException {
		return new String(getStringBytes(),code);
	}

	/**
	 * 文字列のbyte[] を返す。
	 * @return 文字列のbyte[]
	 */
	public byte[] getStringBytes() {
		int nullpoint = getNullPoint();
		byte[] retbyte = new byte[nullpoint];
		System.arraycopy(bytedata, 0, retbyte, 0, nullpoint);
		return retbyte;
	}
	
	/**
	 * 文字列の終わりの位置を返す。
	 * @return 最初の0x00の位置（無い場合は最終位置）
	 */
	private int getNullPoint() {
		for(int i = 0; i < bytedata.length; i++) {
			if (bytedata[i] == (byte)0x00) return i;
		}
		// With no 0 byte, the last byte is left out as though it were the terminator.
		return bytedata.length - 1;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#setValue(byte[])
	 */
	@Override
	public void setValue(byte[] value) {
		setDefault();
		if (value == null) return;
		// Longer input is cut to the field length, and shorter input leaves the rest 0 from
		// setDefault. For example, size 4 with "ABCDEF" stores "ABC" plus a 0 byte.
		System.arraycopy(value, 0, bytedata, 0, Math.min(bytedata.length, value.length));
		if (bytedata[bytedata.length - 1] != 0) {
			bytedata[bytedata.length - 1] = 0;		// 最後は強制的に終端文字とする。
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.zennolor.pcc.jbwa.mdjob.MdData#setValue(java.lang.String)
	 */
	@Override
	public void setValue(String value) {
		if (value == null) {
			setDefault();
			return;
		}
		// The platform default charset is used, and truncation counts bytes, not characters.
		setValue(value.getBytes());
	}

	/**
	 * 文字列から、byte[] にセットする。 
	 * @param value 文字列
	 * @param code コード体系
	 * @throws UnsupportedEncodingException
	 */
	public void setValue(String value, String code) throws UnsupportedEncodingException {
		if (value == null) {
			setDefault();
			return;
		}
		setValue(value.getBytes(code));
	}

	/**
	 * サイズを返す。
	 * @return サイズ
	 */
	@Override
	public int getLength() {
		return bytedata.length;
	}

	/**
	 * 固定長ASCII情報データを表す型番号を取得する。
	 * @return 固定長ASCII情報データ（型番号）
	 */
	@Override
	public int getType() {
		return MDTYPE;
	}

	/**
	 * 固定長ASCII情報データを表す型名を取得する。
	 * @return 固定長ASCII情報データ（型名）
	 */
	@Override
	public String getName() {
		return MDNAME;
	}

	/**
	 * 値を初期化する。
	 * 「0」を格納する。
	 */
	private void setDefault() {
		Arrays.fill(bytedata, (byte) 0);
	}

	@Override
	public Object clone() {
		return new MdAscii(toByteArray());
	}

	@Override
	public boolean equals(Object other) {
		if( !(other instanceof MdAscii) )	return false;
		return Arrays.equals(bytedata, ((MdAscii)other).bytedata);
	}

	@Override
	public int hashCode() {
		// Only the length is hashed. Equal arrays always have equal lengths, so this stays
		// consistent with equals.
		return bytedata.length;
	}
}
