package jp.co.zennolor.pcc.jbwa.binary;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

public class WordBin extends Bytes {
	/**このBinaryのサイズｎ定数。*/
	public static final int SIZE = 2;
	public WordBin(){
		super(SIZE);
	}
	public WordBin(int value){
		super(SIZE);
		setInt(value);
	}
	
	/** 初期化する。値はサイズで割り当てられる。
	 * @param value 初期値。
	 */
	public WordBin(byte[] value){
		super(value);
	}
	
	public WordBin(String value){
		// Parses decimal text. Non-numeric text throws NumberFormatException, and numbers outside
		// 0-65535 throw IllegalArgumentException.
		this(Integer.parseInt(value));
	}
	
	/**バイト配列を設定します。同じバイトサイズ以外の設定はIllegalArgumentExceptionが発生します。
	 * @param value 設定する値。
	 */
	public void setBytes(byte[] value){
		if (value.length != SIZE){
			throw new IllegalArgumentException();
		}
		super.setBytes(value);
	}
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other){
		if (!(other instanceof WordBin)){
			return false;
		}
		return super.equals(other);
	}
	
	/**整数をBitsにして設定します。保持できる数値は0-65535です。
	 * 範囲をオーバーすると、IllegalArgumentExceptionがthrowされます。
	 * @param value 設定する数値。
	 */
 	public void setInt(int value){
 		// The range is unsigned 16-bit: 65535 fits, while 65536 and -1 throw.
 		if (value < 0 || value > 65535){
 			throw new IllegalArgumentException();
 		}
 		// Tool.longToBytes produces the two bytes, and toInt reads them back with the flag set to
 		// true.
 		setBytes(Tool.longToBytes(value, SIZE));
 	}
 	
 	/**数値に変換します。
 	 * @return Bytes表現の数値。
 	 */
 	public int toInt(){
 		return (int)Tool.bytesToLong(toBytes(), 0, SIZE, true);
 	}
 	
 	/**Stringで自身を表現します。
 	 * @return Stringで表現された、自身。
 	 */
 	public String toString(){
 		return String.valueOf(toInt());
 	}
 	
 	public Object clone(){
		return new WordBin(toBytes());
	}
}
