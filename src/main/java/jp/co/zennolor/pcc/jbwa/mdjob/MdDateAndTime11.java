package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 *  11バイト長DateAndTime形式の複合機ジョブデータ。
 *  <br>
 *  UTC offsetが指定されていない場合は、<br>
 *  「+」そして「０」（UTCと同じ時刻）をセットとする。
 */
public class MdDateAndTime11 implements MdDateAndTime {

	public static final int MDTYPE = 14;					// 列挙型の型番号
	public static final String MDNAME = "DATEANDTIME11";	// 列挙型の型名
	public static final int LENGTH = 11;					// データ長
		public static final char PLUS = '+';
		public static final char MINUS = '-';

	/**
	 * Layout: bytes 0-1 year, 2 month, 3 day, 4 hour, 5 minute, 6 second, 7 tenths of a second, 8
	 * the sign '+' or '-', 9 offset hours, 10 offset minutes.
	 */
	private byte[] bytedata = new byte[LENGTH];			// データ内容

	/**
	 * デフォルトコンストラクタ。<br>
	 * 値は0で初期化される。UTCは「+」
	 */
	public MdDateAndTime11() {
		setDefault();
	}

	/**
	 * コンストラクタ。
	 * @param value 値(String)
	 */
	public MdDateAndTime11(String value) {
		this();
		setValue(value);
	}

	/**
	 * コンストラクタ。
	 * @param value 値(byte[])
	 */
	public MdDateAndTime11(byte[] value) {
		this();
		setValue(value);
	}
	
	/**
	 * コンストラクタ。<br>
	 * 値とタイムゾーンをセットする。
	 * @param value 値(Date)
	 * @param timezone タイムゾーン
	 */
	public MdDateAndTime11(Date value, TimeZone timezone) {
		this();
		setValue(value, timezone);
	}

	/**
	 * 固定データを作成するコンストラクタ。
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @param hour 時
	 * @param minute 分
	 * @param second 秒
	 * @param decisec 10分の一秒
	 * @param plusminus UTCとの差がプラスかマイナスか
	 * @param utchour UTCとの差の時間
	 * @param utcminute UTCとの差の分
	 */
	public MdDateAndTime11(int year, int month, int day, int hour, int minute, int second, int decisec, char plusminus, int utchour, int utcminute) {
		this();
		setValue(year, month, day, hour, minute, second, decisec, plusminus, utchour, utcminute);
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
		// The fields are read in the JVM default time zone and the stored offset is ignored. The
		// month is reduced by 1 because Calendar months start at 0.
		cal.set(getYear(),getMonth()-1,getDay(),getHour(),getMinute(),getSecond());
		cal.set(Calendar.MILLISECOND, getDeciSec() * 100);
		return cal.getTime();
	}

	public Date toUtcDate() {
		Calendar cal = Calendar.getInstance();
		cal.set(getYear(),getMonth()-1,getDay(),getHour(),getMinute(),getSecond());
		cal.set(Calendar.MILLISECOND, getDeciSec() * 100);
		// For '+' the offset is subtracted, and for '-' it is added. For example, 10:00 with
		// +09:00 gives 01:00 as wall-clock fields in the default zone.
		if(getUtc() == PLUS) {
			cal.add(Calendar.HOUR , -1 * getUtcHour());
			cal.add(Calendar.MINUTE , -1 * getUtcMinute());
		} else {
			cal.add(Calendar.HOUR , getUtcHour());
			cal.add(Calendar.MINUTE , getUtcMinute());
		}
		return cal.getTime();
	}

	public TimeZone getTimeZone() {
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();
		// The offset is in milliseconds: 9 hours 0 minutes gives 32,400,000. Only the raw offset
		// is replaced; the zone ID and daylight rules stay those of the default zone.
		int offset = (getUtcHour() * 60 + getUtcMinute()) * 60 * 1000;
		if (getUtc() == MINUS) offset *= -1;
		tz.setRawOffset(offset);
		return tz;
	}

	@Override
	public String toString() {
		// The output has ten dot-separated fields in the same order setValue(String) parses, e.g.
		// "Y.1.2.3.4.5.6.+.9.0".
		return new StringBuffer().
				append(getYear()).append(".").
				append(getMonth()).append(".").
				append(getDay()).append(".").
				append(getHour()).append(".").
				append(getMinute()).append(".").
				append(getSecond()).append(".").
				append(getDeciSec()).append(".").
				append(getUtc()).append(".").
				append(getUtcHour()).append(".").
				append(getUtcMinute()).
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
		// There is no terminator here. Input shorter than 9 bytes keeps the default '+' sign, and
		// missing fields stay 0.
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
		int[] inttime = new int[10];
		// Field 7 is the sign: only "-" gives MINUS, and anything else, including a missing field,
		// gives PLUS. Other missing or non-numeric fields become 0.
		inttime[7] = (int)(PLUS);			// 0 から 9 まで順にセットする。
		for (int i = 0; i < 10; i++) {
			if (i == 7) {
				// The length check comes first so that input with fewer than eight fields cannot
				// index past the array.
				if (time.length > i && time[7].equals("-")) {
					inttime[7] = (int)(MINUS);
				}
				continue;
			}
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
		setValue(inttime[0], inttime[1], inttime[2], inttime[3], inttime[4], inttime[5], inttime[6], (char)inttime[7], inttime[8], inttime[9]);
	}

	/**
	 * 固定データを設定するのに使用するメソッド。
	 * UTCとの差は変更しない。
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
		// values above 127 come back negative. The ranges shown all fit.
		bytedata[2] = (byte) (month);					// 月 1 から 12 まで
		bytedata[3] = (byte) (day);						// 日 1 から 31 まで
		bytedata[4] = (byte) (hour);					// 時 0 から 23 まで
		bytedata[5] = (byte) (minute);					// 分 0 から 59 まで
		bytedata[6] = (byte) (second);					// 秒 0 から 59 まで
		bytedata[7] = (byte) (decisec);					// 10 分の 1 秒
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
	 * @param plusminus UTCとの差がプラスかマイナスか
	 * @param utchour UTCとの差の時間
	 * @param utcminute UTCとの差の分
	 */
	public void setValue(int year, int month, int day, int hour, int minute, int second, int decisec, char plusminus, int utchour, int utcminute) {
		setValue(year, month, day, hour, minute, second, decisec);
		// Any character other than '-' is stored as '+'.
		if (plusminus == MINUS) {
			bytedata[8] = MINUS;
		} else {
			bytedata[8] = PLUS;
		}
		// The hours and minutes are stored as magnitudes; the direction is held only in byte 8.
		bytedata[9] = (byte)(utchour);					// UTC との差の時間
		bytedata[10] = (byte)(utcminute);				// UTC との差の分
	}
	
	/**
	 *	Date型の値をセットする。
	 *  ローカルのタイムゾーンで日時を取り出す。UTCとの差は変更しない。
	 *  @param	value値（Date）
	 */
	public void setValue(Date value) {
		// This overload leaves bytes 8 to 10 untouched, so the previously stored offset is kept.
		Calendar cal = Calendar.getInstance();
		cal.setTime(value);
		setValue(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DATE),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND),
				cal.get(Calendar.MILLISECOND) / 100);
	}

	/**
	 * Date 型の値とタイムゾーンをセットする。
	 * @param value 値 (date)
	 * @param timezone タイムゾーン
	 */
	public void setValue(Date value, TimeZone timezone) {
		// The date fields come from a Calendar in the default zone; timezone supplies only the
		// offset bytes.
		Calendar cal = Calendar.getInstance();
		cal.setTime(value);
		int utchour = 0;
		int utcminute = 0;
		char plusminus = PLUS;
		// A null timezone stores +00:00.
		if (timezone != null) {
			// Only the raw offset is used, so daylight saving is not included. For example, +5:30
			// is 19,800,000 ms, giving 5 hours and 330 - 300 = 30 minutes.
			utchour = Math.abs((timezone.getRawOffset()/1000/60/60));
			utcminute = Math.abs(timezone.getRawOffset()/1000/60) - (utchour * 60);		// 例) 時間未満の端数が出るタイムゾーン
			if (timezone.getRawOffset() < 0) {
				plusminus = MINUS;
			} else {
				plusminus = PLUS;
			}
		}
		setValue(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DATE),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND),
				cal.get(Calendar.MILLISECOND) / 100,
				plusminus, utchour, utcminute);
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
	 * UTCが+か-かを示す文字を取得する。
	 * @return UTCが+か-かを示す文字
	 */
	public char getUtc() {
		return (char) bytedata[8];
	}

	/**
	 * UTCとの差の時間を取得する。
	 * @return UTCとの差の時間を表す整数値
	 */
	public int getUtcHour() {
		return (int) bytedata[9];
	}

	/**
	 * UTCとの差の分を取得する。
	 * @return UTCとの差の分を表す整数値
	 */
	public int getUtcMinute() {
		return (int) bytedata[10];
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
	 * 11バイト長DateAndTime形式の複合機ジョブデータを表す型番号を取得する。
	 * @return Date(型番号)
	 */
	@Override
	public int getType() {
		return MDTYPE;
	}

	/**
	 * 11バイト長DateAndTime形式の複合機ジョブデータを表す型名を取得する。
	 * @return Date(型名)
	 */
	@Override
	public String getName() {
		return MDNAME;
	}

	private void setDefault() {
		Arrays.fill(bytedata, (byte)0);
		// The sign defaults to '+', so an empty value reads as offset +00:00.
		bytedata[8] = PLUS;					// UTCはプラス
	}

	@Override
	public Object clone() {
		return new MdDateAndTime11(toByteArray());
	}

	@Override
	public boolean equals(Object other) {
		if( !(other instanceof MdDateAndTime11) )	return false;
		return Arrays.equals(bytedata, ((MdDateAndTime11)other).bytedata);
	}

	@Override
	public int hashCode() {
		// Equal arrays give equal sums, so this stays consistent with equals.
		return (int)Tool.getSum(bytedata);
	}
}
