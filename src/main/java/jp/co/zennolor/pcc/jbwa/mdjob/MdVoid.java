package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

//======================================================================
// MdVoid
/**
 * 【JBWA設計書】 JBWAオペランドクラススタブ
 *	@see		MdData
 */
//======================================================================
public class MdVoid implements MdData{
// 定数
	public static final int 	MDTYPE=0x4001;		/* タグ値 */
	/**
	 * There is no LENGTH constant; the size is set per instance by the constructor.
	 */
	public static final String	MDNAME="VOID";		/* オペランド名称 */

// 変数
	private byte[]	bytedata;		/* 16進データ */
	
//--------------------------------------------------
// 雛形コンストラクタ
//--------------------------------------------------
/**
 * MdVoid
 */
	public MdVoid(){
		// サイズ0で生成
		this(0);
	}

/**
 * MdVoid
 * @param 	size		int		データ長
 */
	public MdVoid(int size){
		// 変数の初期化
		bytedata = new byte[size];
		// 値をセットして終わり(同時に初期値をセット)
		setDefault();
	}

/**
 * MdVoid
 * @param 	val			byte[]	入力する値
 */
	public MdVoid(byte[] val){
		// val が null なら自身のbyte[]も size指定なしの new byte[0]とする
		this((val != null)? val.length : 0);
		
		// The array was sized to val, so the whole input is copied.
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

	/* 復元		String			*/
		/*	このクラスでは使用不可。*/
	public String toString(){
		return null;
	}
	
//--------------------------------------------------
// 雛形メソッド	(非staticな)set/get			
//--------------------------------------------------
	/* set処理	byte[]			*/
	public void setValue(byte[] val){
		// The size never changes after construction.
		setDefault();
		
		// nullは初期値のまま戻る
		if(val == null){
			// Clearing first leaves the tail zero when the input is shorter than the store.
			return;
		}
		
		// 入る分だけ先頭からコピー
		System.arraycopy(val,0,bytedata,0,Math.min(bytedata.length, val.length));
	}
	
	/* set処理	String			*/
	public void setValue(String val){
		// このクラスでは利用不可
	}
	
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
// Privateメソッド
//--------------------------------------------------
	/* 値を初期化		*/
	private void setDefault(){
		Arrays.fill(bytedata, (byte)0);
	}

//--------------------------------------------------
// 雛形メソッド	原型保持(clone/equals/hashCode)
//--------------------------------------------------
	/* 複製		Object		*/
	public Object clone(){
		// Keeps the same size and contents.
		return new MdVoid(this.toByteArray());
	}
	
	/* equals処理		*/
	public boolean equals(Object obj){
		if(!(obj instanceof MdVoid)){
			return false;
		}

		// Arrays of different lengths are never equal.
		return Arrays.equals(bytedata, ((MdVoid)obj).bytedata);
	}
	
	/* hashCode処理		*/
	public int hashCode(){
		// A constant hash still agrees with equals, since equal objects always share it.
		return 0;
	}
}
