package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 *  8バイト長DateAndTime形式の複合機ジョブデータ。<br>
 *  UTC offsetを持たない日付クラス。
 */
public class MdDateAndTime8 implements MdDateAndTime {

	public static final int MDTYPE = 13;					// 列挙型の型番号
	public static final String MDNAME = "DATEANDTIME8";	// 列挙型の型名
	public static final int LENGTH = 8;					// データ長

	/**
	 * Layout: bytes 0-1 year, 2 month, 3 day, 4 hour, 5 minute, 6 second, 7 tenths of a second.
	 * There is no offset.
	 */
	private byte[] bytedata = new byte[LENGTH];			// データ内容

	/**
	 * デフォルトコンストラクタ。<br>
	 * 値は0で初期化される。
	 */
	public MdDateAndTime8() {
		setDefault();
	}

	/**
	 * コンストラクタ。
	 * @param value 値(String)
	 */
	public MdDateAndTime8(String value) {
		this();
		setValue(value);
	}

	/**
	 * コンストラクタ。
	 * @param value 値(byte[])
	 */
	public MdDateAndTime8(byte[] value) {
		this();
		setValue(value);
	}
	
	/**
	 * コンストラクタ。<br>
	 * 値をセットする。
	 * @param value 値(Date)
	 */
	public MdDateAndTime8(Date value) {
		this();
		setValue(value);
	}

	/**
	 * コンストラクタ。<br>
	 * 値をセットする。
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @param hour 時
	 * @param minute 分
	 * @param second 秒
	 * @param decisec 10分の一秒
	 */
	public MdDateAndTime8(int year, int month, int day, int hour, int minute, int second, int decisec) {
		this();
		setValue(year, month, day, hour, minute, second, decisec);
	}

	@Override
	public byte[] toByteArray() {
		byte[] ret = new byte[bytedata.length];
		System.arraycopy(bytedata,0,ret,0,bytedata.length);
		return ret;
	}

	@Override
	public Date toDate() {
		Calendar cal = Calendar.getInstance();
		// The fields are interpreted in the JVM default time zone, and the month is reduced by 1
		// because Calendar months start at 0.
		cal.set(getYear(),getMonth()-1,getDay(),getHour(),getMinute(),getSecond());
		cal.set(Calendar.MILLISECOND, getDeciSec() * 100);
		return cal.getTime();
	}

	@Override
	public String toString() {
		// The output has seven dot-separated fields in the same order setValue(String) parses.
		return new StringBuffer().
				append(getYear()).append(".").
				append(getMonth()).append(".").
				append(getDay()).append(".").
				append(getHour()).append(".").
				append(getMinute()).append(".").
				append(getSecond()).append(".").
				append(getDeciSec()).
				toString();
	}

	/**
	 * byte[] でセットする。<br>
	 * 長いものは切って、短いものは 0 で埋める。
	 */
	@Override
	public void setValue(byte[] value) {
		setDefault();
		if (value == null) return;
		// Input longer than 8 bytes is cut off, and shorter input leaves the remaining fields 0.
		System.arraycopy(value, 0, bytedata, 0, Math.min(bytedata.length, value.length));
	}

	/**
	 * 文字列からセットする。
	 * @param value 値(String)
	 */
	@Override
	public void setValue(String value) {
		if(value == null) {
			setDefault();
			return;
		}
		String[] time = Tool.split(value, '.');
		int[] inttime = new int[7];
		// Missing or non-numeric fields become 0, and fields after the seventh are ignored.
		for (int i = 0; i < 7; i++) {
			if (time.length <=i) {
				inttime[i] = 0;
			} else {
				try {
					inttime[i] = Integer.parseInt(time[i]);
				} catch (NumberFormatException ex) {
					inttime[i] = 0;
				}
			}
		}
		setValue(inttime[0], inttime[1], inttime[2], inttime[3], inttime[4], inttime[5], inttime[6]);
	}

	/**
	 * 固定データを設定するのに使用するメソッド。
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @param hour 時
	 * @param minute 分
	 * @param second 秒
	 * @param decisec 10分の一秒
	 */
	public void setValue(int year, int month, int day, int hour, int minute, int second, int decisec) {
		byte[] years = new byte[2];
		// getYear reads these two bytes back with Tool.bytesToLong, so the two calls must agree on
		// byte order.
		System.arraycopy(Tool.longToBytes(year, 2), 0, years, 0, 2);
		bytedata[0] = years[0];							// 年は2バイトで格納する。
		bytedata[1] = years[1];
		// Each cast keeps only the low 8 bits, and the getters read the bytes back signed, so
		// values above 127 come back negative.
		bytedata[2] = (byte) (month);					// 月 1 から 12 まで
		bytedata[3] = (byte) (day);						// 日 1 から 31 まで
		bytedata[4] = (byte) (hour);					// 時 0 から 23 まで
		bytedata[5] = (byte) (minute);					// 分 0 から 59 まで
		bytedata[6] = (byte) (second);					// 秒 0 から 59 まで
		bytedata[7] = (byte) (decisec);					// 10 分の 1 秒
	}

	/**
	 *	Date型の値をセットする。
	 *  ローカルのタイムゾーンで日時を取り出す。
	 *  @param	value値（Date）
	 */
	public void setValue(Date value) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(value);
		// The fields are taken in the default zone, and milliseconds are cut down to tenths: 987
		// ms gives 9.
		setValue(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DATE),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND),
				cal.get(Calendar.MILLISECOND) / 100);
	}

	/**
	 * 年を表す整数値を取得する。
	 * @return 年を表す整数値
	 */
	@Override
	public int getYear() {
		return (int) Tool.bytesToLong(bytedata, 0, 2, true);
	}

	/**
	 * 1-12で月を取得する。
	 * @return 月を表す整数値
	 */
	@Override
	public int getMonth() {
		return (int) bytedata[2];
	}

	/**
	 * 日を表す整数値を取得する。
	 * @return 日を表す整数値
	 */
	@Override
	public int getDay() {
		return (int) bytedata[3];
	}

	/**
	 * 時を表す整数値を取得する。
	 * @return 時を表す整数値
	 */
	@Override
	public int getHour() {
		return (int) bytedata[4];
	}

	/**
	 * 分を表す整数値を取得する。
	 * @return 分を表す整数値
	 */
	@Override
	public int getMinute() {
		return (int) bytedata[5];
	}
	
	/**
	 * 秒を表す整数値を取得する。
	 * @return 秒を表す整数値
	 */
	@Override
	public int getSecond() {
		return (int) bytedata[6];
	}
	
	/**
	 * 10分の1秒を取得する。
	 * @return 10分の1秒を表す整数値
	 */
	@Override
	public int getDeciSec() {
		return (int) bytedata[7];
	}

	/**
	 * サイズを返す。
	 * @return サイズ
	 */
	@Override
	public int getLength() {
		return bytedata.length;
	}

	/**
	 *  8バイト長DateAndTime形式の複合機ジョブデータを表す型番号を取得する。
	 * @return Date(型番号)
	 */
	@Override
	public int getType() {
		return MDTYPE;
	}

	/**
	 *  8バイト長DateAndTime形式の複合機ジョブデータを表す型名を取得する。
	 * @return Date(型名)
	 */
	@Override
	public String getName() {
		return MDNAME;
	}

	private void setDefault() {
		Arrays.fill(bytedata, (byte) 0x00);
	}

	@Override
	public Object clone() {
		return new MdDateAndTime8(toByteArray());
	}

	@Override
	public boolean equals(Object other) {
		if( !(other instanceof MdDateAndTime8) )	return false;
		return Arrays.equals(bytedata, ((MdDateAndTime8)other).bytedata);
	}

	@Override
	public int hashCode() {
		// Equal arrays give equal sums, so this stays consistent with equals.
		return (int)Tool.getSum(bytedata);
	}
}
