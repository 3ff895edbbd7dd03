/*
 * Converts between BER-encoded SNMP bytes and SnmpType objects. decberv reads a tag byte, calls
 * decbers to read the length octets, builds the matching SnmpType from the content bytes, and then
 * moves past the whole element. Both methods share the cursor move and the end_octet count, so
 * decbers must run before decberv advances move. The static helpers getByteSize and writeInt go
 * the other way: they produce length octets, and length-plus-value bytes for integers.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * 
 * SNMPメッセージの解析（オクテット列 &lt;-&gt; データ）
 * 
 */

public class Ber {

	/**
	 * いま読み込んでいる場所のポインタ<br>
	 * */
	private int move = 0;

	/**
	 * decbers()で不定長形式を読み込んだときの終端オクテット数<br>
	 * */
	private int end_octet = 0;

	/**
	 * Returns the cursor left by the last decbers or decberv call, so callers can find where the
	 * next element starts.
	 */
	public int getMove() {
		return move;
	}

	/**
	 * 
	 * バイトストリームからデータを作る（バイトストリームで値をデコードしてJavaのクラスへ）
	 * 
	 * @param recvBuf
	 * @param from
	 * @return
	 */
	public SnmpType decberv(byte[] recvBuf, int from) {
		SnmpType ret = null;
		move = from;

		// SNMPの種類の判定
		byte type = recvBuf[move];
		move++;
		// After this call move points at the first content byte, and end_octet is 2 only when the
		// indefinite form was read.
		int dat_len = decbers(recvBuf, move);
		if (type == 2) {
			ret = new SnmpInteger(recvBuf, move, dat_len);
		} else if (type == SnmpCounter.TYPE) {
			ret = new SnmpCounter(recvBuf, move, dat_len);
		} else if (type == 66) {
			ret = new SnmpGauge(recvBuf, move, dat_len);
		} else if (type == 67) {
			ret = new SnmpTimeTicks(recvBuf, move, dat_len);
		} else if (type == SnmpCounter64.TYPE) {
			ret = new SnmpCounter64(recvBuf, move, dat_len);
		} else if (type == 4) {
			ret = new SnmpOctet(recvBuf, move, dat_len);
		} else if (type == 68) {
			ret = new SnmpOpaque(recvBuf, move, dat_len);
		} else if (type == 5) {
			ret = new SnmpNull();
		} else if (type == 6) {
			ret = new SnmpObjectId(recvBuf, move, dat_len);
		} else if (type == 48) {
			ret = new SnmpSequence(recvBuf, move, dat_len);
		} else if (type == 64) {
			ret = new SnmpIpAddress(recvBuf, move, dat_len);
		} else if ((type == Snmp.SNMP_GET) || (type == Snmp.SNMP_GETNEXT)
				|| (type == Snmp.SNMP_GETRESPONSE) || (type == Snmp.SNMP_SET)
				|| (type == Snmp.SNMP_TRAP) || (type == Snmp.SNMP_GETBULK)
				|| (type == Snmp.SNMP_INFORM) || (type == Snmp.SNMP_TRAPV2)
				|| (type == Snmp.SNMP_REPORT)) {
			ret = new SnmpSequenceAct(type, recvBuf, move, dat_len);
		}
		// Skips the content and, for the indefinite form, its two terminating zero bytes; an
		// unknown tag still advances move but returns null.
		move += dat_len + end_octet;

		return ret;
	}

	/**
	 * バイトストリームからデータサイズ値をデコード<br>
	 * いまカーソルで指してる所は長さ部分である<br>
	 * TLVのときLの部分を読み出す<br>
	 * 
	 * @param recvBuf
	 * @param from
	 * @return
	 */
	public int decbers(byte[] recvBuf, int from) {
		// Reset before each read so an earlier indefinite-form result cannot carry over into a
		// definite-length element.
		end_octet = 0;
		move = from;

		if ((from < 0) || (recvBuf.length <= from)) {
			return 0;
		}

		int dat_len = 0;
		// -128 is the byte 0x80, the indefinite-length marker; if no pair of zero bytes follows,
		// dat_len stays 0 and end_octet stays 0.
		if (recvBuf[move] == -128) {
			// 不定長の場合 null,nullまでをデータとして処理する
			move++;
			for (int i = move; i < recvBuf.length - 1; i++) {
				if ((recvBuf[i] == 0) && (recvBuf[i + 1] == 0)) {
					dat_len = i - move;
					end_octet = 2;
					break;
				}
			}
		} else if (recvBuf[move] < 0) {
			// データ長を読み込む
			// Long以上の値はサポートしていない
			dat_len = (int) Tool.bytesToLong(recvBuf, move + 1, recvBuf[move] + 128, true);
			move += recvBuf[move] + 128 + 1;
		} else {
			// 127以下は即、データ長とする
			dat_len = recvBuf[move];
			move++;
		}
		return dat_len;
	}

	/**
	 * Javaがバイトストリームからデータを作るように、<br>
	 * バイトストリームもデータから作りだせなければいけない<br>
	 * これはそのバイトストリームを作るのに必要な処理である。<br>
	 * データサイズを渡すとLのバイト列をつくってくれる。<br>
	 * 
	 * @param size
	 * @return
	 */
	public static byte[] getByteSize(long size) {
		byte[] ret;
		// Lengths of 128 or more need the long form; writeInt already yields a count byte followed
		// by the value, so adding 128 turns that count into the long-form marker.
		if (size >= 128) {
			ret = writeInt(size);
			ret[0] += 128;
			if (ret.length > 1) {
				// Drops the zero sign byte that writeInt adds when the top bit is set: 200 gives
				// 2,0,200, which becomes 0x82,0,200 and then 0x81,200; 300 gives 0x82,0x01,0x2C
				// with nothing removed.
				if (ret[1] == 0) {
					byte[] tmp2 = new byte[ret.length - 1];
					tmp2[0] = (byte) (ret[0] - 1);
					for (int i = 1; i < ret.length - 1; i++) {
						tmp2[i] = ret[i + 1];
					}
					ret = tmp2;
				}
			}
		} else {
			ret = new byte[1];
			ret[0] = (byte) size;
		}

		return ret;
	}

	/**
	 * Integer書き込み メモリにつめる処理<br>
	 * バイトストリームを作るだけの処理
	 * 
	 */
	public static byte[] writeInt(long data) {
		boolean minus = false;
		if (data < 0) {
			data = -data;
			minus = true;
		}

		int count;
		// count is the number of bytes the magnitude needs, at most 4.
		if ((data >> 24) > 0) {
			count = 4;
		} else if ((data >> 16) > 0) {
			count = 3;
		} else if ((data >> 8) > 0) {
			count = 2;
		} else {
			count = 1;
		}

		byte[] ret;
		int cast;

		// When the top byte's high bit is set, an extra 0x00 (or 0xFF for negatives) keeps the
		// sign correct: 200 is written as 2,0,0xC8 while 100 is written as 1,0x64.
		if ((data >> (count - 1) * 8) >= 128) {
			ret = new byte[count + 2];
			ret[0] = (byte) (count + 1);
			if (!minus) {
				ret[1] = 0;
			} else {
				ret[1] = (byte) 0xff;
			}
			cast = 2;
		} else {
			ret = new byte[count + 1];
			ret[0] = (byte) count;
			cast = 1;
		}

		if (minus) {
			// Negative values are stored in two's complement over count bytes: -200 becomes 56
			// after adding 256, so the output is 2,0xFF,0x38.
			data = -data + (1L << (count * 8));
		}

		if (count > 3) {
			ret[cast] = (byte) (data >> 24);
			cast++;
		}
		if (count > 2) {
			ret[cast] = (byte) (data >> 16);
			cast++;
		}
		if (count > 1) {
			ret[cast] = (byte) (data >> 8);
			cast++;
		}
		ret[cast] = (byte) data;

		return ret;
	}

}
