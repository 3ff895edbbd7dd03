package jp.co.zennolor.pcc.jbwa.binary;

import java.util.Calendar;
import java.util.Date;

/**
 * Six bytes, each holding two decimal digits in BCD: hundreds of the year, year within the
 * hundred, month, day, hour, minute. Seconds are not stored.
 */
public class DateBin extends Bytes {
	/**サイズ定数。*/
	public static final int SIZE = 6;
	
	public DateBin(){
		super(SIZE);
	}
	
	/**初期化する。
	 * @param value 初期値。
	 */
	public DateBin(byte[] value){
		super(value);
	}
	
	/**初期化する。
	 * @param value 初期値。
	 */
	public DateBin(Date value){
		super(6);
		setDate(value);
	}
	
	
	/**インターフェイスの実装です。サイズが違うと、IllegalArgumentExceptionが発生します。
	 * @param value 設定するバイト配列。
	 */
	public void setBytes(byte[] value) {
		if (value.length != SIZE){
			throw new IllegalArgumentException();
		}
		super.setBytes(value);
	}
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other){
		if (!(other instanceof DateBin)){
			return false;
		}
		return super.equals(other);
	}

	/**Stringに変換する。
	 */
	public String toString(){
		return getDate().toString();
	}
	
	public Object clone(){
		return new DateBin(toBytes());
	}
	
	/**6バイトから日付を作り出します。
	 * @return Dateオブジェクト。
	 */
	public Date getDate(){
		byte[] value = toBytes();
		Calendar cal = Calendar.getInstance();
		// The year is the two leading BCD bytes combined as hundreds*100 + rest. The month is
		// shifted down by one because Calendar counts months from 0.
		cal.set(toDec(getUnsigned(value[0])) * 100 + toDec(getUnsigned(value[1])),
				toDec(getUnsigned(value[2]))-1,//january is 0
				toDec(getUnsigned(value[3])),
				toDec(getUnsigned(value[4])),
				toDec(getUnsigned(value[5])),
				0);
		return cal.getTime();
	}
	
	/**日付をBCDのバイト配列(年上位,年下位,月,日,時,分)で表現します。
	 * @param setdate セットする日付。
	 */
	public void setDate(Date setdate){
		Calendar cal = Calendar.getInstance();
		cal.setTime(setdate);
		
		byte[] inbytes = new byte[size()];
		// The year is split into hundreds and remainder, and each part is encoded as one BCD byte.
		inbytes[0] = toHex(cal.get(cal.YEAR) / 100);
		inbytes[1] = toHex(cal.get(cal.YEAR) % 100);
		inbytes[2] = toHex(cal.get(cal.MONTH) + 1);//Jan is 0
		inbytes[3] = toHex(cal.get(cal.DAY_OF_MONTH));
		inbytes[4] = toHex(cal.get(cal.HOUR_OF_DAY));
		inbytes[5] = toHex(cal.get(cal.MINUTE));
		setBytes(inbytes);
	}

	/**変換
	 * @param value 16進数で表されたバイト。
	 * @return 10進数。
	 */
	private int toDec(int value){
		// Reads a BCD byte given as 0-255. For example, 0x59 (89) gives 89/16=5 and 89%16=9, so
		// 5*10+9 = 59.
		return value / 16 * 10 + value % 16;
	}
	/**変換
	 * @param value value 10進数。
	 * @return 16進数。
	 */
	private byte toHex(int value){
		// The inverse of toDec, valid only for 0-99. For example, 59 gives 5*16+9 = 89, which is
		// 0x59.
		return (byte)(value / 10 * 16 + value % 10);
	}

	/**16進数バイトから10進数に配列
	 * @param inbytes 16進数バイト。
	 * @return 10進数。
	 */
	private int[] toDec(byte[] inbytes){
		int[] ret = new int[inbytes.length];
		for (int i=0;i<inbytes.length; i++){
			if (inbytes[i] < 0){
				ret[i] = toDec(inbytes[i] + 0x100);
			}else{
				ret[i] = toDec((int)inbytes[i]);
			}
		}
		return ret;
	}
	
	/**10進数から16進数に変換。
	 * @param inints　10進数。
	 * @return 16進数。
	 */
	private byte[] toHex(int[] inints){
		byte[] ret = new byte[inints.length];
		for (int i=0;i<inints.length; i++){
			ret[i] = toHex(inints[i]);
		}
		return ret;
	}
	
	/**バイト配列から負の数を正に...
	 * @param value 負の数。
	 * @return 整数。
	 */
	private int getUnsigned(byte value){
		// Maps a signed byte into 0-255 so that toDec sees both BCD digits. For example, -103
		// becomes 153, which is 0x99.
		if (value < 0){
			return 0x100 + value;
		}else{
			return value;
		}
	}
}
