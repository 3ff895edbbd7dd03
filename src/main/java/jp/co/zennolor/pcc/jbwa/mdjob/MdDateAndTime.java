/*
 * Exposes a job timestamp both as a Date and as separate fields down to tenths of a second.
 */
package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Date;

/**
 * DateAndTime形式の複合機ジョブデータのインターフェース。
 */
public interface MdDateAndTime extends MdData {

	public Date toDate();

	public int getYear();

	public int getMonth();

	public int getDay();

	public int getHour();

	public int getMinute();

	public int getSecond();

	public int getDeciSec();
}
