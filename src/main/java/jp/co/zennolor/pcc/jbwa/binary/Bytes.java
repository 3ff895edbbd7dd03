package jp.co.zennolor.pcc.jbwa.binary;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
* type=Byte用のクラスです。<br>
* このクラスは　設定された値をそのまま保持します。
*/
public class Bytes implements Binary {
	/**
	 * The length is fixed at construction. setBytes copies into this array and never replaces it.
	 */
	private byte[] value;//すべてのデータ。
	
	/**指定された長さのByteの配列を用意する。
	 * @param length initialate value.
	 */
	public Bytes(int length){
		value = new byte[length];
	}

	/** 初期化する。値はサイズで割り当てられる。
	 * @param value 初期値。
	 */
	public Bytes(byte[] value){
		// Keeps the caller's array itself, so later writes to that array by the caller show
		// through here.
		this.value = value;
	}
	
	/**バイト配列にして返す。
	 * @return このインスタンスをバイト配列にしたもの。
	 */
	public byte[] toBytes() {
		// Returns a copy, so callers cannot change the stored bytes through it.
		byte[] ret = new byte[value.length];
		System.arraycopy(value, 0, ret, 0, value.length);
		return ret;
	}

	/**バイト配列を設定する。サイズが違う場合IllegalArgumentException
	 * が発生する。
	 * @param value 設定する値。
	 */
	public void setBytes(byte[] value) {
		// The length must match exactly. For example, a 4-byte instance rejects both a 3-byte and
		// a 5-byte array.
		if (this.value.length != value.length){
			throw new IllegalArgumentException();
		}
		System.arraycopy(value, 0, this.value, 0, value.length);
	}
	public int size(){
		if (this.value == null){
			return 0;
		}else{
			return this.value.length;
		}
	}
	
	/**文字列に変換する。
	 */
	public String toString(){
		return Tool.byteToString(toBytes(), " ");
	}
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other){
		if (!(other instanceof Bytes)){
			return false;
		}
		return Arrays.equals(((Bytes)other).value, value);
	}
	
	/**バイトデータからハッシュコードを生成する。バイト配列の最初の1バイトが0でない場合はそのバイトの値を、
	 * 0の場合バイト配列のサイズ0を返す。
	 * @return バイト配列の最初1バイト。
	 */
	public int hashCode(){
		if (value != null && value.length != 0){
			// The hash is the signed first byte, from -128 to 127, or 0 when the array is empty.
			// Equal arrays share a first byte, so this agrees with equals.
			return value[0];
		}else{
			return 0;
		}
	}
	
	/**内部にあるデータをクリアします。Binaryインスタンス自身は削除されません。
	 */
	public void clear(){
		Arrays.fill(value, (byte)0);
	}
	
	public Object clone(){
		return new Bytes(toBytes());
	}
}
