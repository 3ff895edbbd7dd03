/*
 * Holds an ordered list of OID and value pairs as two parallel Vectors whose positions match one
 * to one. Every add, remove or clear touches both vectors, so position i in one always pairs with
 * position i in the other. A value may be null, which means the entry has an OID but no value.
 * getSnmpSequence turns the list into a sequence of two-element sequences, and Snmp.snmpRecv
 * builds a Mib back from received varbinds.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import jp.co.zennolor.pcc.jbwa.etc.IpAddress;

/**
 * 
 * MIB情報格納クラスです。<br>
 * OIDと値の組を順番に保持します。<br>
 * [(.1:.1)(.1:NULL)]みたいな。<br>
 * 
 * 
 */
public class Mib {

	/**
	 * ObjectIdをいれる<br>
	 * 検索は毎回線形探索で行う
	 */
	private Vector index;

	/** ObjectIdに対応する値を保存 */
	private Vector value;

	/**
	 * 空のMibクラスを構築します。
	 */
	public Mib() {
		index = new Vector();
		value = new Vector();
	}

	/**
	 * 
	 * 値がNULLのMibクラスに引数に対応したOIDを設定して構築します。<br>
	 * (index:NULL)<br>
	 * 
	 * @param index OID
	 */
	public Mib(String index) {
		this(new ObjectId(index));
	}

	/**
	 * 
	 * 値がNULLのMibクラスに引数に対応したOIDを設定して構築します。<br>
	 * (index:NULL)<br>
	 * 
	 * @param index OID
	 */
	public Mib(ObjectId index) {
		this(index, null);
	}

	/**
	 * MIB情報を設定します。
	 * 
	 * @param index MIBのOID
	 * @param value OIDに対する値
	 */
	public Mib(String index, SnmpType value) {
		this(new ObjectId(index), value);
	}

	/**
	 * MIB情報を設定します。
	 * 
	 * @param index MIBのOID
	 * @param value OIDに対する値
	 */
	public Mib(ObjectId index, SnmpType value) {
		// Delegates to the empty constructor so both vectors exist before the first pair is added.
		this();
		this.index.addElement(index);
		this.value.addElement(value);
	}

	public void clear() {
		index.clear();
		value.clear();
	}

	/**
	 * サイズを返します。
	 * 
	 * @return サイズ
	 */
	public int size() {
		// Size is taken from value alone, since the two vectors always have equal length.
		return value.size();
	}

	/**
	 * MIB情報を追加します。
	 * 
	 * @param index MIBのOID
	 * @param value OIDに対する値
	 */
	public void addMib(String index, SnmpType value) {
		addMib(new ObjectId(index), value);
	}

	/**
	 * MIB情報を追加します。
	 * 
	 * @param index MIBのOID
	 * @param value OIDに対する値
	 */
	public void addMib(ObjectId index, SnmpType value) {
		this.index.addElement(index);
		this.value.addElement(value);
	}

	/**
	 * MIB情報を追加します。<br>
	 * (type:"0");のようにデータをセットします。<br>
	 * 
	 * @param index MIBのOID
	 * @param type データタイプのID
	 * @param strvalue データの文字列
	 */
	public void addMib(ObjectId index, byte type, String strvalue) {
		this.index.addElement(index);
		// Type codes match the tags in Ber.decberv: 2 SnmpInteger, 4 SnmpOctet, 5 SnmpNull, 6
		// SnmpObjectId, 64 SnmpIpAddress, 66 SnmpGauge, 67 SnmpTimeTicks, 68 SnmpOpaque. Numeric
		// strings go through Long.parseLong, so non-numeric text throws NumberFormatException, and
		// any other code stores SnmpNull.
		if (type == 5) {
			value.addElement(new SnmpNull());
		} else if (type == 2) {
			value.addElement(new SnmpInteger(Long.parseLong(strvalue)));
		} else if (type == SnmpCounter.TYPE) {
			value.addElement(new SnmpCounter(Long.parseLong(strvalue)));
		} else if (type == 66) {
			value.addElement(new SnmpGauge(Long.parseLong(strvalue)));
		} else if (type == 67) {
			value.addElement(new SnmpTimeTicks(Long.parseLong(strvalue)));
		} else if (type == SnmpCounter64.TYPE) {
			value.addElement(new SnmpCounter64(Long.parseLong(strvalue)));
		} else if (type == 6) {
			value.addElement(new SnmpObjectId(new ObjectId(strvalue)));
		} else if (type == 64) {
			value.addElement(new SnmpIpAddress(new IpAddress(strvalue)));
		} else if (type == 4) {
			// String.getBytes without a charset uses the platform default encoding.
			value.addElement(new SnmpOctet(strvalue.getBytes()));
		} else if (type == 68) {
			value.addElement(new SnmpOpaque(strvalue.getBytes()));
		} else {
			value.addElement(new SnmpNull());
		}
	}

	/**
	 * OIDのみのMibを追加します。<br>
	 * (index);のようなMIBを作ります。<br>
	 * 
	 * @param index OID（文字列）
	 */
	public void addMib(String index) {
		addMib(new ObjectId(index));
	}

	/**
	 * OIDのみのMibを追加します。<br>
	 * (index);のようなMIBを作ります。<br>
	 * 
	 * @param index OID
	 */
	public void addMib(ObjectId index) {
		this.index.addElement(index);
		// A null value marks an OID-only entry; getSnmpSequence later writes it as SnmpNull.
		value.addElement(null);
	}

	/**
	 * 別のMIBデータを後ろに追加します。<br>
	 * NULLの値もそのまま追加する
	 * 
	 * @param adddata 追加するMibデータ
	 */
	public void addMib(Mib adddata) {
		// Appends the other Mib's element references, not copies, so both Mibs then share the same
		// ObjectId and SnmpType objects.
		index.addAll(adddata.index);
		value.addAll(adddata.value);
	}

	/**
	 * 
	 * 指定番号のOIDを取得します。
	 * 
	 * @param num 番号
	 * @return OID
	 */
	public ObjectId getIndex(int num) {
		// Out-of-range positions, negative ones included, return null instead of throwing.
		if ((size() <= num) || (num < 0)) {
			return null;
		}
		return (ObjectId) index.get(num);
	}

	/**
	 * 値のデータタイプ（setのときに必要）を取得します。<br>
	 * 番号が範囲外の場合、-1が返されます。
	 * 
	 * @param num 番号
	 * @return データタイプ
	 */
	public byte getType(int num) {
		if (size() <= num) {
			return (byte) -1;
		}
		return getValue(num).getTypeid();
	}

	/**
	 * 値を文字列表記で取得します。
	 * 
	 * @param num 番号
	 * @return データ
	 */
	public String getStringValue(int num) {
		try {
			// A null encoding is passed on to SnmpOctet.toString, and the checked exception is
			// turned into a null result.
			return getStringValue(num, null);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * 値を文字列表記で取得します。
	 * 
	 * @param num 番号
	 * @param enc エンコーディング
	 * @return データ
	 * @throws UnsupportedEncodingException
	 *             エンコーディングが正しくない
	 */
	public String getStringValue(int num, String enc) throws UnsupportedEncodingException {
		if (size() <= num) {
			return null;
		}
		SnmpType retdata = getValue(num);
		if (retdata == null) {
			return null;
		}
		// Octet strings are decoded with the given encoding; every other type uses its own
		// toString.
		if (retdata instanceof SnmpOctet) {
			return ((SnmpOctet) retdata).toString(enc);
		} else {
			return retdata.toString();
		}
	}

	/**
	 * 
	 * OIDに対する値を取得します。
	 * 
	 * @param num 番号
	 * @return 値
	 */
	public SnmpType getValue(int num) {
		return (SnmpType) value.get(num);
	}

	/**
	 * OIDを設定します。
	 * 
	 * @param num 番号
	 * @param index OID（文字列）
	 */
	public void setIndex(int num, String index) {
		setIndex(num, new ObjectId(index));
	}

	/**
	 * OIDを設定します。
	 * 
	 * @param num 番号
	 * @param index OID
	 */
	public void setIndex(int num, ObjectId index) {
		this.index.set(num, index);
	}

	/**
	 * 最後のMibデータを取り除きます。
	 */
	public void removeLastMib() {
		// Removes from both vectors so the pairing stays aligned; on an empty Mib,
		// Vector.remove(-1) throws ArrayIndexOutOfBoundsException.
		index.remove(index.size() - 1);
		value.remove(value.size() - 1);
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append("[");
		for (int i = 0; i < size(); i++) {
			ret.append("(");
			if (index.get(i) != null) {
				ret.append(((ObjectId) index.get(i)).toString());
			}
			ret.append(":");
			if (value.get(i) != null) {
				ret.append(((SnmpType) value.get(i)).toString());
			}
			ret.append(")");
		}
		ret.append("]");
		return ret.toString();
	}

	/**
	 * このデータのSnmpSequenceへの変換
	 * 
	 * @return SnmpSequence
	 */
	public SnmpSequence getSnmpSequence() {
		SnmpSequence retseq = new SnmpSequence();
		for (int i = 0; i < size(); i++) {
			SnmpSequence setseq = new SnmpSequence();
			// ObjectIdを追加
			setseq.add(new SnmpObjectId(getIndex(i)));
			// SnmpTypeを追加
			SnmpType mibvalue = getValue(i);
			// Null entries become SnmpNull, so every inner sequence always holds exactly two
			// elements.
			if (mibvalue == null) {
				mibvalue = new SnmpNull();
			}
			setseq.add(mibvalue);
			// 上の二つのデータが入っているシーケンスを更にシーケンスに追加
			retseq.add(setseq);
		}
		return retseq;
	}

	public boolean equals(Object other) {
		if (!(other instanceof Mib)) {
			return false;
		}
		// Two Mibs are equal only when they have the same length and each position holds an equal
		// OID and an equal value, where null matches only null.
		if (index.size() != ((Mib) other).index.size()) {
			return false;
		}
		for (int i = 0; i < index.size(); i++) {
			if (!index.get(i).equals(((Mib) other).index.get(i))) {
				return false;
			}
			Object v = value.get(i);
			if (v == null ? ((Mib) other).value.get(i) != null : !v.equals(((Mib) other).value.get(i))) {
				return false;
			}
		}
		return true;
	}

	public int hashCode() {
		// Uses size alone because equal Mibs must have the same length, so they always get the
		// same hash.
		return size();
	}

}
