package jp.co.zennolor.pcc.jbwa.binary;

import java.io.UnsupportedEncodingException;

import jp.co.zennolor.pcc.jbwa.etc.StringCode;
import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**JISコードで文字列を扱う。文字列との変換はSJISを経由する。
 * javaはUnicodeで通すので、JISコードで送信される文字列の場合、変換が必要になる。
 */
public class Jis8StringBin extends StringBin {
	/**JIS8コード定数。*/
	public static final String JIS8 = "JIS0208";
	
	public Jis8StringBin(String value, int length) throws UnsupportedEncodingException {
		// The superclass constructor first encodes value with the JIS0208 charset name. setString
		// then re-encodes it by the SJIS route and overwrites those bytes.
		super(value, JIS8, length);
		setString(value);
	}
	
	
	/**初期化する。
	 * @param value 初期化するバイト配列。
	 */
	public Jis8StringBin(byte[] value) throws UnsupportedEncodingException {
		super(value, JIS8);
	}
	
	public void setString(String value){
		try{
			byte[] inputtmp = value.getBytes(StringCode.getSjisName());
			inputtmp = StringCode.sjisToJis(inputtmp);
			// The converted bytes are copied into a buffer of the stored length, so shorter text
			// is padded with zero bytes. Longer text makes arraycopy throw
			// ArrayIndexOutOfBoundsException.
			byte[] in = new byte[toBytes().length];
			System.arraycopy(inputtmp, 0, in, 0, inputtmp.length);
			setBytes(in);
		}catch (UnsupportedEncodingException e){}
	}
	
	public String toString(){
		byte[] stringbytes = toBytes();
		stringbytes = StringCode.jisToSjis(stringbytes);
		// The count is taken from the stored bytes up to their first zero, and the converted bytes
		// are cut at that same length.
		int count = getValidSize();
		stringbytes = Tool.subbytes(stringbytes, 0, count);
		try{
			return new String(stringbytes, StringCode.getSjisName());
		}catch (UnsupportedEncodingException e){
			return null;
		}
	}
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other){
		if (!(other instanceof Jis8StringBin)){
			return false;
		}
		return super.equals(other);
	}
	
	public Object clone(){
		try{
			return new Jis8StringBin(toBytes());
		}catch (UnsupportedEncodingException e){
			return null;
		}
	}
}
