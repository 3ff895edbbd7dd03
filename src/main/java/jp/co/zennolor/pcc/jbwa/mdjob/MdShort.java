/*
 * Holds one two-byte MdNumber operand in a private byte buffer that is allocated zeroed once and
 * never replaced. Every constructor and setter ends up in setValue(byte[]), which clears the
 * buffer and then copies the new bytes in. toInt decodes the bytes through Tool.bytesToLong, and
 * the other readers build on toInt.
 */
package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

//======================================================================
// MdShort
/**
* 【JBWA設計書】 JBWAオペランドクラススタブ
*	@see		MdNumber
*/
//======================================================================
public class MdShort implements MdNumber{
// 定数
	public static final int	MDTYPE 	= 3;			/* タグ値                               */
	public static final String MDNAME	= "SHORT";		/* オペランド名称                       */
	/**
	 * Sizes bytedata and the array requested from Tool.longToBytes, so getLength always reports 2.
	 */
	public static final int LENGTH		= 2;			/* データ長                             */

// 変数
	private byte[]	bytedata;		/* 16進データ */
	
//--------------------------------------------------
// 雛形コンストラクタ
//--------------------------------------------------
/**
* MdShort
*/
	public MdShort(){
		// 変数の初期化
		bytedata = new byte[LENGTH];
		// 値をセットして終わり(同時に初期値をセット)
		setDefault();
	}

/**
* MdShort
* @param 	name		String		入力する値
*/
	public MdShort(String name){
		// this() must run first, because the setters write into bytedata, which exists only after
		// the no-argument constructor allocates it.
		this();		
		setValue(name);
	}

/**
* MdShort
* @param 	val			byte[]	入力する値
*/
	public MdShort(byte[] val){
		this();		
		setValue(val);
	}

/**
* MdShort
* @param 	val			int		入力する値
*/
	public MdShort(int val){
		this();		
		setValue(val);
	}
	
//--------------------------------------------------
// 雛形メソッド	(1)復元類
//--------------------------------------------------
	/* 復元		Bytes			*/
	public byte[] toByteArray(){
		byte[] ret = new byte[bytedata.length];
		System.arraycopy(bytedata, 0, ret, 0, bytedata.length);
		return ret;
	}

	/* 復元		int				*/
	public int toInt(){
		// MdSshort makes the same call with false instead of true, and that flag is the only
		// difference in how the two classes decode their bytes.
		return (int)Tool.bytesToLong(bytedata, 0, bytedata.length, true);
	}

	/* 復元		long			*/
	public long toLong(){
		return (long)toInt();
	}

	/* 復元		String			*/
	public String toString(){
		return String.valueOf(toInt());
	}
	
//--------------------------------------------------
// 雛形メソッド	(非staticな)set/get			
//--------------------------------------------------
	/* set処理	byte[]			*/
	public void setValue(byte[] val){
		setDefault();
		
		// nullは初期値のまま戻る
		if(val == null){
			return;
		}

		// データ長が基準に満たない場合は後ろ詰めでコピー
		if( val.length < bytedata.length ){
			// Shorter input is right-aligned over zeros, so {0x05} becomes {0x00, 0x05}; an empty
			// array copies nothing and leaves the value at zero.
			System.arraycopy(val,0,bytedata,bytedata.length-val.length,val.length);
		}
		// 満タンの場合は全部コピー
		else{
			// Longer input keeps only its first two bytes, so {1, 2, 3} becomes {1, 2}.
			System.arraycopy(val,0,bytedata,0,bytedata.length);
		}
	}
	
	/* set処理	String			
		数値に変換してから設定する。変換できない場合は初期値。*/
	public void setValue(String val){
		if(val == null){
			setDefault();
			return;
		}

		try{
			this.setValue(Integer.parseInt(val));
		}
		catch(NumberFormatException e){ 
			// parseInt throws before anything is written, so without this reset an unparsable
			// string such as "abc" would leave the previous value in place.
			setDefault();
		}
	}

	/* set処理	int			*/
	public void setValue(int val){
		setValue(Tool.longToBytes((long)val, LENGTH));
	}
	
	/* set処理	long		*/
	public void setValue(long val){
		// The int cast drops the upper 32 bits first, so 0x1_0000_0005L is set as the int 5.
		setValue((int)val);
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
// 雛形メソッド	原型保持(clone/equals/hashCode)
//--------------------------------------------------
	/* 複製		Object		*/
	public Object clone(){
		return new MdShort(this.toByteArray());
	}
	
//--------------------------------------------------
// Privateメソッド
//--------------------------------------------------
	/* 値を初期化		*/
	private void setDefault(){
		Arrays.fill(bytedata, (byte)0);
	}
	
	/* equals処理		*/
	public boolean equals(Object obj){
		if(!(obj instanceof MdShort)){
			return false;
		}
		
		return Arrays.equals(bytedata, ((MdShort)obj).bytedata);
	}
	
	/* hashCode処理		*/
	public int hashCode(){
		// Equal byte contents give equal toInt results, which keeps hashCode consistent with
		// equals.
		return (int)toInt();
	}
}
