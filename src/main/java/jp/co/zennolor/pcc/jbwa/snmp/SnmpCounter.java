/*
 * Represents the SNMP Counter type, tag 0x41, as a long held by SnmpNumber, built either from a
 * long or by decoding content bytes from a BER message.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * Counter型のようじです<br>
 * Counter型はJavaのlong型とみなします。<br>
 * 
 * 
 */
public class SnmpCounter extends SnmpNumber {
	/**
	 * タイプID:0x41
	 */
	public static final byte TYPE = 0x41;

	/**
	 * Largest 32-bit counter value, 2^32 - 1 = 4294967295.
	 */
	public static final long MAX_VALUE = 0xffffffffl;

	/**
	 * SnmpCounterをlongをもとに構築します。
	 * 
	 * @param value 値
	 */
	public SnmpCounter(long value) {
		super( value );
	}

	/**
	 * SnmpCounterをバイト列をもとに構築します。
	 * 
	 * @param value 値
	 * @param from 開始位置
	 * @param length 長さ
	 */
	public SnmpCounter(byte[] value, int from, int length) {
		super( Tool.bytesToLong( value, from, length, true ) );
	}

	public byte getTypeid() {
		return TYPE;
	}

	public boolean equals(Object other) {
		// Objects that are not SnmpCounter instances are never equal, even when they hold the same
		// number.
		if (!(other instanceof SnmpCounter)) {
			return false;
		}
		return super.equals(other);
	}
}
