package jp.co.zennolor.pcc.jbwa.snmp;

import java.io.Serializable;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * ObjectId を表現します。<br>
 * 中身はintの配列です。<br>
 * 
 * 
 */
public class ObjectId implements Comparable, Serializable, Cloneable {

	/*** OID */
	private int[] object_id;

	public ObjectId() {
		// An empty OID of length zero.
		object_id = new int[0] ;
	}
	
	public ObjectId(String objectidString) {
		// toIntArray returns null for a null string, so the object then holds a null array.
		object_id = toIntArray(objectidString);
	}
	
	public ObjectId(int[] objectidInt) {
		// Keeps the given array itself, so later changes to that array change this OID.
		object_id = objectidInt;
	}

	/**
	 * ObjectIdの比較。<br>
	 * 	ret == -1 :: o1 < o2<br>
	 * 	ret ==  1 :: o1 > o2<br>
	 * 	ret ==  0 :: o1 = o2<br>
	 * 	.1.2.3.4.5 < .1.2.3.5.4.3<br>
	 * 	.1.2.4 >   .1.2.3.5.4.3<br>
	 * 	.1.2.3 <   .1.2.3.5.4.3<br>
	 * 	.1.2.3 =   .1.2.3<br>
	 */
	public int compareTo(Object o) throws ClassCastException {
		int[] int_o1 = object_id;
		int[] int_o2 = ((ObjectId) o).getIdentifiers();

		int i = 0;
		// どちらかが終わりまで行ったらループUP
		while ((int_o1.length > i) && (int_o2.length > i)) {
			// Example walk: 1.2.3 against 1.2.3.5.4.3 matches through index 2, where only the
			// first has ended, giving -1; 1.2.4 against 1.2.3.5.4.3 differs at index 2 and gives
			// 1.
			if (int_o1[i] == int_o2[i]) {
				if ((i == int_o1.length - 1) && (i == int_o2.length - 1)) {
					return 0; // 双方が終わり->O1==O2
				} else if (i == int_o1.length - 1) {
					return -1; // O1のみ終わり -> O1<O2
				} else if (i == int_o2.length - 1) {
					return 1; // O2のみ終わり -> O1>O2
				}
			} else if (int_o1[i] < int_o2[i]) {
				return -1; // O1<O2
			} else {
				return 1; // O1>O2
			}
			i++;
		}
		// 一方が空の場合のみここに来る
		return 0;
	}

	/**
	 * 双方のサイズと値が等しい場合に true<br>
	 */
	public boolean equals(Object obj) {
		// Equality is defined as compareTo returning 0, so it agrees with the ordering.
		if (compareTo(obj) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * int配列で表現されたObjectIdを返します。<br>
	 * 
	 * @return int配列
	 */
	public int[] getIdentifiers() {
		// Returns the internal array, not a copy.
		return object_id;
	}

	/**
	 * String型式のObjectIdを表現します。<br>
	 * このメソッドはtoString()メソッドと同値です
	 * 
	 * @return String型式のObjectId
	 */
	public String getStringOid() {
		return toObjectString(object_id);
	}

	/**
	 * String型式のObjectIdを表現します。<br>
	 * このメソッドはgetStringOid()メソッドと同値です
	 * 
	 * @return String型式のObjectId
	 */
	public String toString() {
		return toObjectString(object_id);
	}

	/**
	 * OIDの長さを取得します
	 * 
	 * @return OIDの長さ
	 */
	public int getLength() {
		// Covers the null array left by a null string passed to the constructor.
		if (object_id == null) {
			return 0;
		}
		return object_id.length;
	}

	/**
	 * Stringで表現されたObjectIdをint型のリストとして表現します。<br>
	 * 
	 * @param oid
	 *            String型のObjectId
	 * @return int型のObjectId
	 */
	public static int[] toIntArray(String oid) {
		if (oid == null) {
			return null;
		}
		int cast = 0;
		int num = 0; // 配列の要素数
		int tmp = 0;
		while (tmp >= 0) {
			tmp = oid.indexOf('.', cast);

			// 要素数+1
			num++;

			// tmp == -1状態でループからぬける
			// ループ終了後は( -1 + 1 == 0 )から操作することになる
			cast = tmp + 1;
		}

		int[] ret = new int[num];
		for (int i = 0; i < num; i++) {
			tmp = oid.indexOf('.', cast);

			if (tmp > 0) {
				ret[i] = Integer.parseInt(oid.substring(cast, tmp));
			} else {
				ret[i] = Integer.parseInt(oid.substring(cast, oid.length()));
			}

			cast = tmp + 1;
		}

		return ret;
	}

	/**
	 * int型のリストで表現されたObjectIdをString型で表現します。<br>
	 * ( StringBufferを使用しています。)
	 * 
	 * @param oid
	 *            int型のObjectId
	 * @return String型のObjectId
	 */
	public static String toObjectString(int[] oid) {
		if (oid == null) {
			return null;
		}

		StringBuffer oid_string = new StringBuffer();
		for (int i = 0; i < oid.length; i++) {
			oid_string.append(oid[i]);
			if (i < oid.length - 1) {
				oid_string.append(".");
			}
		}

		return oid_string.toString();
	}

	/**
	 * ある OIDが別のOIDの親か子かなどを判定します。
	 * 
	 * @param oid1 OID1
	 * @param oid2 OID2
	 * @return OID1がOID2の親ならtrue そうでなければfalse
	 */
	public static boolean isRootOf(String oid1, String oid2) {
		if (oid1 == null) {
			return false;
		}
		return (new ObjectId(oid1)).isRootOf(new ObjectId(oid2));
	}

	/**
	 * ある OIDが別のOIDの親か子かなどを判定します。
	 * 
	 * @param oid2 OID
	 * @return このOIDがoid2の親ならtrue そうでなければfalse
	 */
	public boolean isRootOf(ObjectId oid2) {
		if (oid2 == null) {
			return false;
		}
		// This is a prefix test. An OID is a root of itself, 1.3.6 is a root of 1.3.6.1.2, and an
		// empty OID is a root only of another empty OID.
		if ((oid2.getLength() != 0) && (this.getLength() == 0)) {
			// oid2が長くて、自分のObjectIdが空の場合は
			// false
			return false;
		}
		if (oid2.getLength() < this.getLength()) {
			// 自分の方が長い場合もfalse
			return false;
		}
		int[] oid2int = oid2.getIdentifiers();
		for (int i = 0; i < object_id.length; i++) {
			if (object_id[i] != oid2int[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * OIDの後ろに指定のOIDをつけくわえます
	 * 
	 * @param oid
	 *            つけくわえるObjectId
	 */
	public void append(ObjectId oid) {
		int[] oid2int = oid.getIdentifiers();
		int[] ret = new int[object_id.length + oid2int.length];
		System.arraycopy(object_id, 0, ret, 0, object_id.length);
		System.arraycopy(oid2int, 0, ret, object_id.length, oid2int.length);
		// A new array replaces the old one, so arrays already returned by getIdentifiers keep
		// their old contents.
		object_id = ret;
	}

	/**
	 * OIDの後ろに指定の値をつけくわえます
	 * 
	 * @param oid
	 *            つけくわえる値
	 */
	public void append(int oid) {
		int[] ret = new int[object_id.length + 1];
		System.arraycopy(object_id, 0, ret, 0, object_id.length);
		ret[ret.length - 1] = oid;
		object_id = ret;
	}

	/**
	 * OIDの後ろにoidをつけたものを返す
	 * 
	 * @param oid
	 *            つけくわえる値
	 * @return 結果のObjectId このオブジェクト自身は変更しない
	 */
	public ObjectId getAddedOid(int oid) {
		int[] retid = new int[object_id.length + 1];
		System.arraycopy(object_id, 0, retid, 0, object_id.length);
		retid[retid.length - 1] = oid;
		return new ObjectId(retid);
	}

	/**
	 * OIDの後ろにoidをつけたものを返す
	 * 
	 * @param oid
	 *            つけくわえるObjectId
	 * @return 結果のObjectId このオブジェクト自身は変更しない
	 */
	public ObjectId getAddedOid(ObjectId oid) {
		int[] retid = new int[object_id.length + oid.getLength()];
		System.arraycopy(object_id, 0, retid, 0, object_id.length);
		System.arraycopy(oid.getIdentifiers(), 0, retid, object_id.length, oid.getLength());
		return new ObjectId(retid);
	}

	/**
	 * 引数の文字列をOIDだとみなし、OIDとして妥当ならtrue そうでなければfalseを返します。<br>
	 * OIDとは1.3.6.1みたいな数値を.で区切った文字列のことです。<br>
	 * 
	 * @param oidString
	 *            判定する文字列
	 * @return OIDか否か
	 */
	public static boolean isOidString(String oidString) {
		// Every dot-separated piece must parse as an int, and a null or empty split result is
		// rejected.
		String[] splitted = Tool.split(oidString, '.');
		if (splitted == null) {
			return false;
		}
		if (splitted.length == 0) {
			return false;
		}

		for (int i = 0; i < splitted.length; i++) {
			try {
				Integer.parseInt(splitted[i]);
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * このOIDと引数のOIDとの差分を計算して結果を返します<br>
	 * 引数のOIDがこのオブジェクトの親でない場合はnullを返します
	 * 
	 * @param root
	 *            差分のもとになるObjectId
	 * @return 差分
	 */
	public ObjectId getDifference(ObjectId root) {
		if (!root.isRootOf(this)) {
			return null;
		}
		int[] oid = getIdentifiers();
		// Strips the root's elements from the front: 1.3.6.1.2 with root 1.3.6 gives 1.2.
		int[] ret = new int[getLength() - root.getLength()];
		System.arraycopy(oid, root.getLength(), ret, 0, ret.length);
		return new ObjectId(ret);
	}

	public int hashCode() {
		// Sums the elements, so equal OIDs always hash alike, though 1.2 and 2.1 collide.
		int ret = 0;
		for (int i = 0; i < object_id.length; i++) {
			ret += object_id[i];
		}
		return ret;
	}

	/**
	 * 複製を行い返します。
	 * 
	 * @return 複製
	 */
	public Object clone() {
		// Copies the array so the clone and this object never share storage.
		int[] newoid = new int[object_id.length];
		System.arraycopy(object_id, 0, newoid, 0, object_id.length);
		return new ObjectId(newoid);
	}

}
