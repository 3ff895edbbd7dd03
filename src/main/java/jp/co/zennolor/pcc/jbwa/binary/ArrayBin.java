package jp.co.zennolor.pcc.jbwa.binary;

import java.util.Vector;

/**
 * A sequence of Binary elements whose bytes are all of the elements' bytes joined in the order
 * they were added. Unlike StructBin, the elements carry no names.
 */
public class ArrayBin implements Binary {
	private Vector binaries;//Binaryオブジェクトを格納する。
	
	/**初期化をする。
	 */
	public ArrayBin(){
		binaries = new Vector();
	}
	
	/**初期化をする。
	* @param value 初期値。
	 */
	public ArrayBin(Binary [] value) {
		this();
		for (int i=0; i<value.length; i++){
			addBinary(value[i]);
		}
	}
	
	/**バイト配列にして返す。
	 * @return このインスタンスをバイト配列にしたもの。
	 */
	public byte[] toBytes() {
		return BinaryUtility.getBytes(getBinaries());
	}

	/**格納されている、BinaryインスタンスのArrayを返します。
	 * @return 格納されているBinaryインスタンスの配列。
	 */
	public Binary[] getBinaries() {
		Binary[] ret = new Binary[binaries.size()];
		binaries.toArray(ret);
		return ret;
	}

	/**バイト配列を設定する。バイト配列オブジェクトを実装のまま、
	 * 設定をするので、内部にあるオブジェクトがバイトと準備な
	 * データのストリームになっていなくてはなりません。
	 * そして、内部オブジェクトが準拠しているサイズに合わせて、分割を
	 * してください。
	 * @param value 設定する値。
	 */
	public void setBytes(byte[] value) {
		// Splits value over the elements in order, each taking exactly its own size() bytes
		// starting at cast. For example, a WordBin followed by a LongBin takes bytes 0-1 and then
		// 2-5. Bytes past the total size are ignored. Too few bytes make arraycopy throw, after
		// the earlier elements have already been set.
		int cast = 0;
		for (int i=0; i<binaries.size(); i++){
			Binary nowvalue = getBinary(i);
			byte[] in = new byte[nowvalue.size()];
			System.arraycopy(value, cast, in, 0, in.length);
			nowvalue.setBytes(in);
			cast += in.length;
		}
	}

	/**指定して番号の Binaryインスタンスを返します。
	 * @param index Arrayの番号。
	 * @return 指定された番号の内部オブジェクト。
	 */
	public Binary getBinary(int index){
		return (Binary)binaries.get(index);
	}

	/**Arrayに、Binaryオブジェクトを追加します。
	* @param added 追加するBinaryオブジェクト
	 */
	public void addBinary(Binary added){
		binaries.addElement(added);
	}
	
	/**実装されているサイズを返す。内部オブジェクトのサイズの合計です。
	 * @return サイズ。
	 */
	public int size(){
		// The total of the element sizes. An empty array has size 0, and its toBytes gives a
		// zero-length array.
		int size = 0;
		for (int i=0; i<binaries.size(); i++){
			size += getBinary(i).size();
		}
		return size;
	}
	
	/**Arrayのサイズを返す。
	 * @return 内部オブジェクトのArrayのサイズ。
	 */
	public int getArraySize(){
		return binaries.size();
	}
	
	/**文字列で表現された自身を返す。
	 * @return　文字列。
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		for (int i=0; i<binaries.size(); i++){
			buf.append(getBinary(i).toString());
			if (i<binaries.size()-1){
				buf.append(",");
			}
		}
		buf.append("]");
		return buf.toString();
	}
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other){
		if (!(other instanceof ArrayBin)){
			return false;
		}
		ArrayBin otherbin = (ArrayBin)other;
		if (otherbin.getArraySize() != getArraySize()){
			return false;
		}
		for (int i=0;i<binaries.size(); i++){
			if (!getBinary(i).equals(otherbin.getBinary(i))){
				return false;
			}
		}
		return true;
	}
	
	/**ハッシュコードを生成する。
	 * @return 内部オブジェクトのサイズの合計。
	 */
	public int hashCode(){
		// The hash is the total byte size, so it changes when element sizes change, not when their
		// contents do.
		return size();
	}
	
	/**内部にあるArrayデータをクリアします。Arrayインスタンス自身は削除されません。
	 */
	public void clear(){
		for (int i=0;i<binaries.size(); i++){
			((Binary)binaries.get(i)).clear();
		}
	}
	
	public Object clone(){
		ArrayBin ret = new ArrayBin();
		for (int i=0;i<binaries.size(); i++){
			// Each element is cloned, so the copy shares no Binary instance with this one.
			ret.addBinary((Binary)getBinary(i).clone());
		}
		return ret;
	}
}
