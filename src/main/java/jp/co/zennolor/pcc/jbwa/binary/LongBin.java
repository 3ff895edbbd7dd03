package jp.co.zennolor.pcc.jbwa.binary;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

public class LongBin extends Bytes {
	/**このBinaryのサイズｎ定数。*/
	public static final int SIZE = 4;
	public LongBin(){
		super(SIZE);
	}
	public LongBin(int value){
		super(SIZE);
		setInt(value);
	}
	
	/** 初期化する。値はサイズで割り当てられる。
	 * @param value 初期値。
	 */
	public LongBin(byte[] value){
		super(value);
	}
	
	public LongBin(String value){
		// Parses decimal text, and non-numeric text throws NumberFormatException.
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
		if (!(other instanceof LongBin)){
			return false;
		}
		return super.equals(other);
	}
	
	/**整数をBitsにして設定します。
	 * @param value 設定する数値。
	 */
 	public void setInt(int value){
 		// Accepts any int, negatives included, because no range check is made here as in WordBin
 		// and ByteBin.
 		setBytes(Tool.longToBytes(value, SIZE));
 	}
 	
 	/**数値に変換します。
 	 * @return Bytes表現の数値。
 	 */
 	public int toInt(){
 		// Passes false to bytesToLong where WordBin and ByteBin pass true. The cast keeps the low
 		// 32 bits.
 		return (int)Tool.bytesToLong(toBytes(), 0, SIZE, false);
 	}
 	
 	/**Stringで自身を表現します。
 	 * @return Stringで表現された、自身。
 	 */
 	public String toString(){
 		return String.valueOf(toInt());
 	}
 	
 	public Object clone(){
		return new LongBin(toBytes());
	}
}
