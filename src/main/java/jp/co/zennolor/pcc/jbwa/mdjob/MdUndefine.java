package jp.co.zennolor.pcc.jbwa.mdjob;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

//======================================================================
// MdUndefine
/**
 * 【JBWA設計書】 JBWAオペランドクラススタブ
 *	@see		MdData
 */
//======================================================================
public class MdUndefine implements MdData{
// 定数
	public static final int		MDTYPE 	= 0x0007;	/* タグ値 */
	public static final String	MDNAME	= "UNDEFINE";	/* オペランド名称 */
	/**
	 * Only one byte is ever stored; longer input keeps just its first byte.
	 */
	public static final int 	LENGTH	= 0x0001;	/* データ長 */

// 変数
	private byte[] bytedata;		/* 16進データ */
	
//--------------------------------------------------
// 雛形コンストラクタ
//--------------------------------------------------
/**
 * MdUndefine
 */
	public MdUndefine(){
		// 変数の初期化
		bytedata = new byte[LENGTH];
		// 値をセットして終わり(同時に初期値をセット)
		setDefault();
	}

/**
 * MdUndefine
 * @param 	name		byte	入力する値
 */
	public MdUndefine(byte name){
		// A byte argument picks setValue(byte), and an int argument picks setValue(int).
		this();		
		setValue(name);
	}

/**
 * MdUndefine
 * @param 	name		int		入力する値
 */
	public MdUndefine(int name){
		this();		
		setValue(name);
	}

/**
 * MdUndefine
 * @param 	name		byte[]	入力する値
 */
	public MdUndefine(byte[] name){
		this();		
		setValue(name);
	}

/**
 * MdUndefine
 * @param 	name		String	入力する値
 */
	public MdUndefine(String name){
		this();		
		setValue(name);
	}

/**
 * MdUndefine
 * @param 	name		String	入力する値
 * @param 	code		String	文字コード
 */
	public MdUndefine(String name, String code) throws UnsupportedEncodingException{
		this();		
		setValue(name, code);
	}
	
//--------------------------------------------------
// 雛形メソッド	(1)復元類
//--------------------------------------------------
	/* 復元		Bytes			*/
	public byte[] toByteArray(){
		// Returns a copy, so changes the caller makes never reach bytedata.
		byte[] ret = new byte[bytedata.length];
		System.arraycopy(bytedata, 0, ret, 0, bytedata.length);
		return ret;
	}

	/* 復元		String	(デフォルト文字コード)		*/
	public String toString(){
		// Decodes the single byte with the platform default charset.
		return new String(bytedata);
	}
	
	/* 復元		String	(codeあり)		*/
	public String toString(String code)
	throws java.io.UnsupportedEncodingException{
		return new String(bytedata, code);
	}

	/* 復元		int				*/
	public int toInt(){
		// The byte is sign-extended, so 0xFF gives -1, not 255.
		return (int)toByte();
	}

	/* 復元		byte			*/
	public byte toByte(){
		return bytedata[0];
	}
	
//--------------------------------------------------
// 雛形メソッド	(非staticな)set/get			
//--------------------------------------------------
	/* set処理	byte[]	(先頭1バイトのみ)		*/
	public void setValue(byte[] val){
		// nullまたは空の場合は初期値
		if((val == null) || (val.length == 0)){
			// An empty array resets to 0, the same as null.
			setDefault();
		}
		else{
			// Bytes after the first are ignored.
			bytedata[0] = val[0];
		}
	}
	
	/* set処理	String			 */
	public void setValue(String val){
		if(val == null){
			setDefault();
			return;
		}
		
		// Encodes with the platform default charset, so "AB" stores only the first byte of "A". ""
		// encodes to an empty array and resets the value to 0.
		this.setValue(val.getBytes());
	}

	/* set処理	String	(codeあり)		 */
	public void setValue(String val, String code)
	throws UnsupportedEncodingException{
		if(val == null){
			setDefault();
			return;
		}
		
		// An unknown charset name throws before the stored byte changes.
		this.setValue(val.getBytes(code));
	}

//--------------------------------------------------
// 雛形メソッド	get 		
//--------------------------------------------------
	/* オペレランドデータ長を取得 */
	public int getLength(){
		return bytedata.length;
	}
	
	/* オペレランドタグタイプを取得 */
	public int getType(){
		return MDTYPE;
	}
	
	/* オペレランド名を取得 */
	public String getName(){
		return MDNAME;
	}

//--------------------------------------------------
// MdUndefine独自メソッド
// 基本的には bytedata[0] をセットする感じ
//--------------------------------------------------
	/* set処理	byte				 */
	public void setValue(byte val){
		// No clearing is needed; the single byte is overwritten outright.
		bytedata[0] = val;
	}
	/* set処理	int					 */
	public void setValue(int val){
		// Keeps only the low 8 bits: 300 is stored as 44, and toInt then returns 44.
		bytedata[0] = (byte)val;
	}

//--------------------------------------------------
// 雛形メソッド	原型保持(clone/equals/hashCode)
//--------------------------------------------------
	/* 複製		Object		*/
	public Object clone(){
		return new MdUndefine(this.toByteArray());
	}

//--------------------------------------------------
// Privateメソッド
//--------------------------------------------------
	/* 値を初期化		*/
	private void setDefault(){
		bytedata[0] = 0;
	}
	
	/* equals処理		*/
	public boolean equals(Object obj){
		if(!(obj instanceof MdUndefine)){
			return false;
		}
		
		// Compares the single stored byte.
		return Arrays.equals(bytedata, ((MdUndefine)obj).bytedata);
	}

	/* hashCode処理		*/
	public int hashCode(){
		// Equal bytes give equal toInt results, so this agrees with equals.
		return (int)toInt();
	}
}
