package jp.co.zennolor.pcc.jbwa.binary;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

public class ByteBin extends Bytes {
	/**このBinaryのサイズｎ定数。*/
	public static final int SIZE = 1;
	public ByteBin(){
		super(SIZE);
	}
	public ByteBin(byte value){
		super(SIZE);
		byte[] in = new byte[1];
		in[0] = value;
		setBytes(in);
	}
	public ByteBin(int value){
		super(SIZE);
		setInt(value);
	}
	
	/** 初期化する。値はサイズで割り当てられる。
	 * @param value 初期値。
	 */
	public ByteBin(byte[] value){
		super(value);
	}
	
	public ByteBin(String value){
		// Parses decimal text. Non-numeric text throws NumberFormatException, and numbers outside
		// 0-255 throw IllegalArgumentException from setInt.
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
		if (!(other instanceof ByteBin)){
			return false;
		}
		return super.equals(other);
	}
	
	/**整数をBitsにして設定します。保持できる数値は0-255です。
	 * 範囲をオーバーすると、IllegalArgumentExceptionがthrowされます。
	 * @param value 設定する数値。
	 */
 	public void setInt(int value){
 		// The range is unsigned. For example, 200 is stored as (byte)200, which Java's signed byte
 		// shows as -56.
 		if (value < 0 || value > 255){
 			throw new IllegalArgumentException();
 		}
 		byte[] in = new byte[1];
 		in[0] = (byte)value;
 		setBytes(in);
 	}
 	
 	/**数値に変換します。
 	 * @return Bytes表現の数値。
 	 */
 	public int toInt(){
 		// Reads the single stored byte through Tool.bytesToLong, with the same flag WordBin
 		// passes.
 		return (int)Tool.bytesToLong(toBytes(), 0, 1, true);
 	}
 	
 	/**Stringで自身を表現します。
 	 * @return Stringで表現された、自身。
 	 */
 	public String toString(){
 		return String.valueOf(toInt());
 	}
 	
 	public Object clone(){
		return new ByteBin(toBytes());
	}
}
