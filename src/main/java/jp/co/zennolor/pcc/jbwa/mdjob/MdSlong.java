package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

//======================================================================
// MdSlong
/**
 * 【JBWA設計書】 JBWAオペランドクラススタブ
 *	@see		MdNumber
 */
//======================================================================
public class MdSlong implements MdNumber{
// 定数
	public static final int		MDTYPE 	= 0x0009;	/* タグ値 */
	public static final String	MDNAME	= "SLONG";	/* オペランド名称 */
	/**
	 * Fixed store size: every setter right-aligns or trims its input to these 4 bytes.
	 */
	public static final int 	LENGTH	= 4;		/* データ長 */

// 変数
	private byte[]	bytedata;		/* 16進データ */
	
//--------------------------------------------------
// 雛形コンストラクタ
//--------------------------------------------------
/**
 * MdSlong
 */
	public MdSlong(){
		// 変数の初期化
		bytedata = new byte[LENGTH];
		// 値をセットして終わり(同時に初期値をセット)
		setDefault();
	}

/**
 * MdSlong
 * @param 	name		String		入力する値
 */
	public MdSlong(String name){
		this();		
		setValue(name);
	}

/**
 * MdSlong
 * @param 	val			byte[]	入力する値
 */
	public MdSlong(byte[] val){
		this();		
		setValue(val);
	}

/**
 * MdSlong
 * @param 	val			long	入力する値
 */
	public MdSlong(long val){
		// A long argument goes to setValue(long); an int argument widens to it.
		this();		
		setValue(val);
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

	/* 復元		int				*/
	public int toInt(){
		// The narrowing cast keeps only the low 32 bits of the value toLong reads.
		return (int)toLong();
	}

	/* 復元		long			*/
	public long toLong(){
		// The last argument is false here, where MdShort.toInt passes true.
		return Tool.bytesToLong(bytedata, 0, bytedata.length, false);
	}
	
	/* 復元		String			*/
	public String toString(){
		return String.valueOf(toLong());
	}
	
//--------------------------------------------------
// 雛形メソッド	(非staticな)set/get			
//--------------------------------------------------
	/* set処理	byte[]			*/
	public void setValue(byte[] val){
		// Clearing first leaves any byte not overwritten below at zero.
		setDefault();
		
		// nullは初期値のまま戻る
		if(val == null){
			return;
		}

		// データ長が基準に満たない場合は後ろ詰めでコピー
		if( val.length < bytedata.length ){
			// Shorter input is right-aligned: {0x01, 0x02} is stored as {0x00, 0x00, 0x01, 0x02}.
			System.arraycopy(val,0,bytedata,bytedata.length-val.length,val.length);
		}
		// 満タンの場合は全部コピー
		else{
			// Longer input keeps only its first 4 bytes.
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
			// Long.parseLong accepts the whole long range; narrowing it to 4 bytes is left to
			// Tool.longToBytes. Text it rejects leaves 0.
			this.setValue(Long.parseLong(val));
		}
		catch(NumberFormatException e){ 
			setDefault();
		}
	}
	
	/* set処理	long		*/
	public void setValue(long val){
		// long型から、この型にあったbyte[]に変換してから代入。
		setValue(Tool.longToBytes(val, LENGTH));
	}
	
	/* set処理	int			*/
	public void setValue(int val){
		// Ints take the same path as longs, so both give identical bytes for the same number.
		setValue((long)val);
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
		return new MdSlong(this.toByteArray());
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
		if(!(obj instanceof MdSlong)){
			return false;
		}
		
		return Arrays.equals(bytedata, ((MdSlong)obj).bytedata);
	}
	
	/* hashCode処理		*/
	public int hashCode(){
		// Equal byte arrays give equal toInt results, so this agrees with equals.
		return (int)toInt();
	}
}
