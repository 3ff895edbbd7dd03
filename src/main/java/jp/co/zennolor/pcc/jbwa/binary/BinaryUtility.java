package jp.co.zennolor.pcc.jbwa.binary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**バイトと値を変換するためのオブジェクトが
 * つくられる。その設定は文字列によって指定される。
 */
public class BinaryUtility {
	/**
	 * Holds only static helpers and cannot be instantiated.
	 */
	private BinaryUtility(){}
	
	/**
	 * getBinary and getSize compare type names against these fields case-sensitively. The fields
	 * are not final, so reassigning one changes which strings both methods accept.
	 */
	public static String WORD = "Word";
	public static String BYTE = "Byte";
	public static String LONG = "Long";
	public static String BITS = "Bits";
	public static String DATE = "Date";
	public static String IP4 = "Ip4";
	public static String STRING = "String";
	public static String BYTES = "Bytes";
	
	/**指定された型でバイト配列から、Binaryオブジェクトを生成する。
	 * @param bytes バイト配列。
	 * @param type オブジェクトの型。
	 * @param code 文字列の場合に指定する文字コード。
	 * @return Binaryオブジェクト。
	 * @throws UnsupportedEncodingException 文字列をバイト配列にする場合。
	 */
	public static Binary getBinary(byte[] bytes, String type, String code) throws UnsupportedEncodingException {
		// A type not listed here, BYTES included, falls through to a plain Bytes holding the array
		// as given. code is read only for STRING, and only then must it be non-null.
		if (type.equals(WORD)){
			return new WordBin(bytes);
		}else if (type.equals(BYTE)){
			return new ByteBin(bytes);
		}else if (type.equals(LONG)){
			return new LongBin(bytes);
		}else if (type.equals(BITS)){
			return new BitBin(bytes);
		}else if (type.equals(DATE)){
			return new DateBin(bytes);
		}else if (type.equals(IP4)){
			return new Ip4Bin(bytes);
		}else if (type.equals(STRING)){
			// "JIS0208" selects Jis8StringBin, whose JIS8 constant holds the same name. Any other
			// code goes to StringBin.
			if (code.equals("JIS0208")){
				return new Jis8StringBin(bytes);
			}else{
				return new StringBin(bytes, code);
			}
		}else{
			return new Bytes(bytes);
		}
	}
	
	/**指定された位置の指定された型にふさわしい
	 * を決めて、Binaryオブジェクトを返す。
	 * @param bytedata バイト配列。
	 * @param offset バイト配列を取り出す位置。
	 * @param length バイト配列の長さ。
	 * @param type 型。
	 * @param code 文字列の場合に指定する文字コード。
	 * @return Binaryインスタンス。
	 */
	public static Binary getBinary(byte[] bytedata, int offset, int length, String type, String code) throws UnsupportedEncodingException {
		// Fixed-size types override the caller's length: Word 2, Byte 1, Long 4, Date 6, Ip4 4.
		// Bits, String and all other types keep it. For example, type Date with length 10 copies
		// only 6 bytes from offset.
		length = getSize(type, length);
		byte[] inbytes = new byte[length];
		System.arraycopy(bytedata, offset, inbytes, 0, length);
		return getBinary(inbytes, type, code);
	}
	
	/**バイトのサイズを取得する。指定された型で固定サイズでない場合は指定されたサイズを返す。
	 * @param type 型。
	 * @param size サイズ。
	 * @return バイトのサイズ。
	 */
	public static int getSize(String type, int size){
		int ret = size;
		if (type.equals(WORD)){
			ret = 2;
		}else if (type.equals(BYTE)){
			ret = 1;
		}else if (type.equals(LONG)){
			ret = 4;
		}else if (type.equals(DATE)){
			ret = 6;
		}else if (type.equals(IP4)){
			ret = 4;
		}
		return ret;
	}
	
	/**指定された Binaryオブジェクトをすべて１つのバイト配列にして返す。
	 * @param binaryarray Binaryオブジェクトの配列。
	 * @return バイト配列。
	 */
	public static byte[] getBytes(Binary[] binaryarray){
		// Joins the bytes in array order, and an empty array gives a zero-length result. Returns
		// null only if writing to the stream fails.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try{
			for (int i=0; i<binaryarray.length; i++){
					bout.write(binaryarray[i].toBytes());
			}
			byte[] ret = bout.toByteArray();
			bout.close();
			return ret;
		}catch (IOException e){
			return null;
		}
	}
}
