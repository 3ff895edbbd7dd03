package jp.co.zennolor.pcc.jbwa.binary;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * ビットのデータを扱う。<br>
 * 自身がバイトの配列を保持しているので、そこから個別のバイトを抜き出すメソッドを実装する。
 * メソッドの引数ビット位置、つまり０は右側 bitなので、番号の強いほうが先頭側である。
 * 　example)
 * 	bit7 bit6 bit5 bit4 bit3 bit2 bit1 bit0
 */
public class BitBin extends Bytes {
	/** 初期化する。値はサイズで割り当てられる。
	 * @param value 初期値。
	 */
	public BitBin(byte[] value){
		super(value);
	}
	
	/** 初期化する。文字列のビットデータから設定する。文字列から値を取る場合、最上位ビットが一番左です。
	 * @param value ビットを'1'と'0'で表現した文字列。
	 * @param length バイトデータの長さ。
	 * @exception ArrayIndexOutOfBoundException lengthで指定した長さを超えている場合。
	 */
	public BitBin(String value, int length){
		super(length);
		byte[] in = new byte[length];
		setBytes(in);//この操作でこのインスタンスの同じサイズの配列を用意する。
		// setString rejects a value with more than length*8 characters by throwing
		// ArrayIndexOutOfBoundsException.
		setString(value);
	}
	
	/**文字列から設定する。現在のビットデータがなくなってしまうので、設定したくないものは、
	 * 設定しなおしてください。
	 * @param value 設定する文字列。
	 * @exception ArrayIndexOutOfBoundException lengthで指定した長さを超えている場合。
	 */
	public void setString(String value){
		// Too many characters are rejected before any bit changes. With fewer characters, the
		// higher bits keep their current values.
		if (value.length() > size() * 8 ){
			throw new ArrayIndexOutOfBoundsException();
		}
		for (int i=0; i<size()*8 && i<value.length(); i++){
			// The last character maps to bit 0, so "101" sets bits 2 and 0 and clears bit 1. Any
			// character other than '0' or '1' throws IllegalArgumentException, after the lower
			// bits have already been written.
			if (value.charAt(value.length()-i-1) == '1'){
				setBit(i, 1);
			}else if (value.charAt(value.length()-i-1) == '0'){
				setBit(i, 0);
			}else{
				throw new IllegalArgumentException();
			}
		}
	}
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other){
		if (!(other instanceof BitBin)){
			return false;
		}
		return super.equals(other);
	}
	
	/** バイトの配列をビットとみなして文字列にします。
	 * @return 文字列。
	 */
	public String toString(){
		StringBuffer ret = new StringBuffer();
		// Walks from the highest bit index down to 0, the same order setString reads its
		// characters in.
		for (int i=size()*8-1; i>=0; i--){
			ret.append(getBit(i));
		}
		return ret.toString();
	}
	
	/** 指定したビットを返します。
	 * @param bit 指定したビットの番号。
	 * @return 0か1。
	 */
	public int getBit(int bit){
		return Tool.getBinary(toBytes(), bit);
	}
	
	/** 指定した番号のビットを設定します。
	 * @param bit 指定したビットの番号。
	 * @param value 設定する値。0または1。
	 * @exception IllegalArgumentException valueで指定された値が0または1でない場合。
	 */
	public void setBit(int bit, int value){
		if (value != 0 && value != 1){
			throw new IllegalArgumentException();
		}
		// Each call copies the whole array out and back in, so setString does one such round per
		// character.
		setBytes(Tool.setBinary(toBytes(), bit, value == 1));
	}
	
	public Object clone(){
		return new BitBin(toBytes());
	}
}
