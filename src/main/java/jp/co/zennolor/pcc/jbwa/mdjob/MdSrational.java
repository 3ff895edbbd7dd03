package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

//======================================================================
// MdSrational
/**
 * 【JBWA設計書】 JBWAオペランドクラススタブ
 *	@see		MdNumber
 */
//======================================================================
public class MdSrational implements MdNumber{
// 定数
	public static final int		MDTYPE 	= 0x000a;	/* タグ値 */
	public static final String	MDNAME	= "SRATIONAL";	/* オペランド名称 */
	/**
	 * First 4 bytes hold the numerator, last 4 the denominator.
	 */
	public static final int 	LENGTH	= 0x0008;	/* データ長 */

// 変数
	private byte[]	bytedata;		/* 16進データ */
	
//--------------------------------------------------
// 雛形コンストラクタ
//--------------------------------------------------
/**
 * MdSrational
 */
	public MdSrational(){
		// 変数の初期化
		bytedata = new byte[LENGTH];
		// 値をセットして終わり(同時に初期値をセット)
		setDefault();
	}

/**
 * MdSrational
 * @param 	name		String		入力する値
 */
	public MdSrational(String name){
		this();		
		setValue(name);
	}

/**
 * MdSrational
 * @param 	val			byte[]	入力する値
 */
	public MdSrational(byte[] val){
		this();		
		setValue(val);
	}

/**
 * MdSrational
 * @param 	nomerator   long	分子
 * @param 	denominator long	分母
 */
	public MdSrational(long nomerator, long denominator){
		this();
		// The two-long form fills all 8 bytes in one call.
		setValue(nomerator, denominator);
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

	/* 復元		double			*/
	public double toDouble(){
		// Plain double division: a zero denominator gives Infinity or -Infinity, and 0/0 gives
		// NaN, with no exception.
		return ((double)getNomerator()) / ((double)getDenominator());
	}
	
	/* 復元		int				*/
	public int toInt(){
		// Casting NaN gives 0, and casting Infinity gives Integer.MAX_VALUE.
		return (int)toDouble();
	}

	/* 復元		long			*/
	public long toLong(){
		return (long)toDouble();
	}
	
	/* 復元		String	("分子/分母")		*/
	public String toString(){
		// Shows the stored pair as it is, e.g. "2/4"; it is not reduced.
		return String.valueOf(new StringBuffer().append(getNomerator()).append("/").append(getDenominator()));
	}
	
//--------------------------------------------------
// 雛形メソッド	(非staticな)set/get			
//--------------------------------------------------
/**
 * setValue
 * @param 	val			byte[]	入力する値
 */
	public void setValue(byte[] val){
		// Unlike the integer types, short input is left-aligned: a 4-byte array fills only the
		// numerator and leaves the denominator 0.
		setDefault();
		
		// nullは初期値のまま戻る
		if(val == null){
			return;
		}

		// 入る分だけ先頭からコピー
		System.arraycopy(val,0,bytedata,0,Math.min(bytedata.length, val.length));
	}
	
/**
 * setValue
 * @param 	val			String	入力する値("分子/分母")
 */
	public void setValue(String val){
		if(val == null){
			setDefault();
			return;
		}

		// まずは"/"で分割
		String[] vals = Tool.split(val, '/');
		long[] invalue = new long[2];
		for(int i = 0; i < 2; i++){
			// With no second part, "5" becomes 5/1 and "0" becomes 0/1. Parts after the second are
			// never read.
			if(vals.length <= i){
				invalue[1] = 1;
			}
			else{
				try{
					invalue[i] = Long.parseLong(vals[i]);
				}
				catch(NumberFormatException e){ 
					// A part that does not parse becomes 0, so "x/3" gives 0/3.
					invalue[i] = 0;
				}
			}
		}
		
		setValue(invalue[0], invalue[1]);
	}
	
/**
 * setValue
 * @param 	nomerator		long 	分子
 * @param 	denominator 	long 	分母
 */
	public void setValue(long nomerator, long denominator){
		// 注意：全バイトを上書きするので setDefault()は不要。
		// まず、Long型をそれぞれ 4バイトで区切る
		byte[] nom = Tool.longToBytes(nomerator, LENGTH/2);
		// Each half takes LENGTH/2 = 4 bytes.
		byte[] deno= Tool.longToBytes(denominator, LENGTH/2);
		// 配置
		System.arraycopy(nom,  0, bytedata, 0,          nom.length);
		// The denominator starts right after the numerator, at offset 4.
		System.arraycopy(deno, 0, bytedata, nom.length, deno.length);
	}

/**
 * setValue
 * @param 	val			int	 	入力する値
 */
	public void setValue(int val){
		// An int n is stored as n/1.
		setValue((long)val);
	}
	
/**
 * setValue
 * @param 	val			long 	入力する値
 */
	public void setValue(long val){
		// long型 val/1で代入
		setValue(val, 1);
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
		return new MdSrational(this.toByteArray());
	}

//--------------------------------------------------
// MdSrational独自メソッド　getNomerator/getDenominator
//--------------------------------------------------
/**
 * getNomerator
 * @return long	分子
 */
	public long getNomerator(){
		// 前半分が分子
		return Tool.bytesToLong(bytedata, 0, (bytedata.length / 2), false);
	}
	
/**
 * getDenominator
 * @return long	分母
 */
	public long getDenominator(){
		// 後半分が分母
		return Tool.bytesToLong(bytedata, (bytedata.length / 2), (bytedata.length / 2), false);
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
		if(!(obj instanceof MdSrational)){
			return false;
		}
		
		return Arrays.equals(bytedata, ((MdSrational)obj).bytedata);
	}
	
	/* hashCode処理		*/
	public int hashCode(){
		// Equal bytes give equal toInt results, so this agrees with equals; 1/2 and 2/4 both hash
		// to 0.
		return (int)toInt();
	}
}
