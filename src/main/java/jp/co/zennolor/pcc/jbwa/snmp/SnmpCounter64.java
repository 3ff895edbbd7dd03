/*
 * Represents the SNMP Counter64 type, tag 0x46, as a long held by SnmpNumber, built either from a
 * long or from BER content bytes.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * Counter64型のようじです<br>
 * Counter64型はJavaのlong型とみなします。<br>
 * 
 * 
 */
public class SnmpCounter64 extends SnmpNumber {
	/**
	 * タイプID:0x46
	 */
	public static final byte TYPE = 0x46;

	/**
	 * SnmpCounter64をlongをもとに構築します。
	 * 
	 * @param value 値
	 */
	public SnmpCounter64(long value) {
		super( value );
	}

	/**
	 * SnmpCounter64をバイト列をもとに構築します。
	 * 
	 * @param value 値
	 * @param from 開始位置
	 * @param length 長さ
	 */
	public SnmpCounter64(byte[] value, int from, int length) {
		// Ber.decberv passes the position just after the length octets and the decoded content
		// length.
		super( Tool.bytesToLong( value, from, length, true ) );
	}

	public byte getTypeid() {
		return TYPE;
	}

	public boolean equals(Object other) {
		// SnmpCounter does not extend this class, so a SnmpCounter holding the same value is not
		// equal.
		if (!(other instanceof SnmpCounter64)) {
			return false;
		}
		return super.equals(other);
	}
}
