package jp.co.zennolor.pcc.jbwa.binary;

import java.io.UnsupportedEncodingException;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * A fixed-length text field: the string's encoded bytes padded with zeros up to the field length.
 * toString stops at the first zero byte.
 */
public class StringBin extends Bytes {
	/**文字列を保持する場合のコード。*/
	private String originalcode;

   /** 初期化する。値はサイズで割り当てられる。バイト配列のサイズを指定する。
	 * @param value 文字列。
	 * @param code 文字コード。
	 * @param length バイト配列のサイズ。
	 * @throws UnsupportedEncodingException 文字コードにサポートされていない場合。
	 * @exception ArrayIndexOutOfBoundXception バイトの配列に入らない文字列が入力された場合。
	 */
	public StringBin(String value, String code, int length) throws UnsupportedEncodingException{
		super(length);
		originalcode = code;
		// Encoded text longer than length makes arraycopy throw ArrayIndexOutOfBoundsException.
		// Shorter text is padded with zeros.
		byte[] inputtmp = value.getBytes(code);
		byte[] in = new byte[length];
		System.arraycopy(inputtmp, 0, in, 0, inputtmp.length);
		setBytes(in);
	}

	/**初期化をする。バイト配列から StringBinオブジェクトを作成します。そのとき、
	 * 指定された文字コードで変換できるか確かめるため、バイト配列からStringを作ろうとします。
	 * @param value 初期化するバイト配列。
	 * @param code 文字コード。
	 * @throws UnsupportedEncodingException 指定された文字コードが Javaではサポート外の場合に発生。
	 */
	public StringBin(byte[] value, String code) throws UnsupportedEncodingException{
		super(value);
		// Decodes only so that an unsupported code fails here with UnsupportedEncodingException.
		// The resulting String is thrown away.
		new String(value, code);
		originalcode = code;
	}
	
	public void setString(String value){
		try{
			byte[] inputtmp = value.getBytes(originalcode);
			// Keeps the stored length and pads with zeros, as the constructor does. If the code is
			// unsupported, nothing changes.
			byte[] in = new byte[toBytes().length];
			System.arraycopy(inputtmp, 0, in, 0, inputtmp.length);
			setBytes(in);
		}catch (UnsupportedEncodingException e){}
	}
	
	/**有効なバイト数を返す。最初の0のバイトより前のバイト数です。
	 * @return 有効な文字数。
	 */
	public int getValidSize(){
		byte[] stringbytes = toBytes();
		int count = 0;
		// Stops at the first zero, so bytes 41 42 00 43 give 2. If no byte is zero, the count is
		// the full length.
		while(count < stringbytes.length){
			if (stringbytes[count] == 0){
				break;
			}
			count++;
		}
		return count;
	}
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other){
		if (!(other instanceof StringBin)){
			return false;
		}
		return super.equals(other);
	}
	
	public String toString(){
		byte[] stringbytes = toBytes();
		int count = getValidSize();
		stringbytes = Tool.subbytes(stringbytes, 0, count);
		if (originalcode == null){
			return new String(stringbytes);
		}else{
			try{
				return new String(stringbytes, originalcode);
			}catch (UnsupportedEncodingException e){
				return null;
			}
		}
	}
	
	public Object clone(){
		try{
			// The clone gets its own copy of the bytes and keeps the same code.
			return new StringBin(toBytes(), originalcode);
		}catch (UnsupportedEncodingException e){
			return null;
		}
	}
}
