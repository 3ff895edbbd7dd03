package jp.co.zennolor.pcc.jbwa.binary;

import java.util.Vector;

/**構造体データを扱う。
*/
public class StructBin implements Binary {
	/**
	 * binaries and name are parallel: element i of name names element i of binaries. addBinary is
	 * the only place that adds, and it adds to both together.
	 */
	private Vector binaries;//Binaryオブジェクトを格納する。
	/**
	 * Names may repeat, and every lookup by name stops at the first match.
	 */
	private Vector name;//名前でデータを取り出したい場合があるので登録する。

	/**初期化をする。
	 */
	public StructBin(){
		binaries = new Vector();
		name = new Vector();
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

	/**バイト配列を設定する。
	 * @param value 設定する値。
	 */
	public void setBytes(byte[] value) {
		// Fills the fields in the order they were added, each taking its own size() bytes. For
		// example, Word, Byte and Ip4 fields take bytes 0-1, 2 and 3-6. Extra bytes are ignored,
		// and too few throw after the earlier fields have been set.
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
	 * @param name このバイト配列に名前を付けます。取り出し時に便利。
	 */
	public void addBinary(Binary added, String name){
		// Names should be non-null, because toString, equals, getBinary(String) and contains all
		// call methods on the stored name.
		binaries.addElement(added);
		this.name.addElement(name);
	}
	
	/**実装されているサイズを返す。内部オブジェクトのサイズの合計です。
	 * @return サイズ。
	 */
	public int size(){
		int size = 0;
		for (int i=0; i<binaries.size(); i++){
			size += getBinary(i).size();
		}
		return size;
	}

	/**文字列で表現された自身を返す。
	 * @return　文字列。
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		for (int i=0; i<binaries.size(); i++){
			buf.append(name.get(i).toString());
			buf.append("=");
			buf.append(getBinary(i).toString());
			if (i<binaries.size()-1){
				buf.append(",");
			}
		}
		buf.append("]");
		return buf.toString();
	}
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列と名前が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other){
		if (!(other instanceof StructBin)){
			return false;
		}
		StructBin otherbin = (StructBin)other;
		if (otherbin.getArraySize() != getArraySize()){
			return false;
		}
		for (int i=0;i<binaries.size(); i++){
			// At each position of this instance, both the element and its name must match.
			if (!getBinary(i).equals(otherbin.getBinary(i)) || !getName(i).equals(otherbin.getName(i))){
				return false;
			}
		}
		return true;
	}
	
	/**ハッシュコードを生成する。
	 * @return 内部オブジェクトのサイズの合計。
	 */
	public int hashCode(){
		// The hash depends only on the total byte size, not on names or contents.
		return size();
	}
	
	public Object clone(){
		StructBin ret = new StructBin();
		for (int i=0;i<binaries.size(); i++){
			// Elements are cloned and names copied, so changing the copy does not affect this
			// instance.
			ret.addBinary((Binary)getBinary(i).clone(), new String(getName(i)));
		}
		return ret;
	}
	
	/**Arrayのサイズを返す。
	 * @return 内部オブジェクトのArrayのサイズ。
	 */
	public int getArraySize(){
		return binaries.size();
	}
	
	/**指定された場所のBinaryオブジェクトを設定した名前を返します。
	* @param index 設定した場所。
	* @return 名前。
	 */
	public String getName(int index){
		return (String)name.get(index);
	}
	
	/**指定した名前の Binaryオブジェクトを取得します。複数登録されている場合、一番はじめのものを返す。
	 * @param name 名前。
	 * @return 指定した名前のBinaryオブジェクト。
	 */
	public Binary getBinary(String name){
		for (int i=0; i<binaries.size(); i++) {
			if (this.name.get(i).equals(name)){
				return (Binary)binaries.get(i);
			}
		}
		// Returns null when no field has this name, so callers need either a null check or a prior
		// call to contains.
		return null;
	}
	
	/**内部にあるBinaryデータをクリアします。StructBinインスタンス自身は削除されません。
	 */
	public void clear(){
		for (int i=0;i<binaries.size(); i++){
			((Binary)binaries.get(i)).clear();
		}
	}
	
	/**指定した名前の Binaryオブジェクトが StructBinの中にあるかどうか調べる。
	 * @param name 名前。
	 * @return この名前のBinaryオブジェクトがあれば true、なければ false.
	 */
	public boolean contains(String name){
		// The same first-match scan that getBinary(String) uses.
		for (int i=0; i<binaries.size(); i++){
			if (this.name.get(i).equals(name)){
				return true;
			}
		}
		return false;
	}
}
