package jp.co.zennolor.pcc.jbwa.binary;

/**
*  バイト配列を管理するためのオブジェクトが実装するインターフェイス。<br>
* APERIに設定されるだろうプロパティはこのインターフェイスを実装すべきだ。<br>
* バイトストリームのためのオブジェクトは1,2,4,8,というバイトのサイズのものと、
* 文字列などの任意のサイズをもつオブジェクトが必要だ。このすべてをこのインターフェイス
* を基底にして作っていく。
* 例えば文字列のStringBin<br>
 */
public interface Binary extends Cloneable {
	/**バイト配列にして返す。
	 * @return このインスタンスをバイト配列にしたもの。
	 */
	public byte[] toBytes();

	/**バイト配列を設定する。バイト配列オブジェクトを実装のまま、
	 * 設定をするので、内部にあるオブジェクトがバイトと準備な
	 * データのストリームになっていなくてはなりません。
	 * そして、内部オブジェクトが準拠しているサイズに合わせて、分割を
	 * してください。
	 * @param value 設定する値。
	 */
	public void setBytes(byte[] value);
	
	/**実装されているサイズを返す。
	 * @return サイズ。
	 */
	public int size();
	
	/**文字列で表現された自身を返す。
	 * @return　文字列。
	 */
	public String toString();
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other);
	
	/**ハッシュコードを生成する。
	 * @return ハッシュコード。
	 */
	public int hashCode();
	
	/**内部にあるデータをクリアします。Binaryインスタンス自身は削除されません。
	 */
	public void clear();
	
	/**
	 * Every implementation in this package returns a new instance of its own class, built from a
	 * copy of its bytes.
	 */
	public Object clone();
}
