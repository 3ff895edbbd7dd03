/*
 * Common base for the number types. It holds one long, and subclasses supply only their tag and
 * byte decoding. Encoding puts the subclass tag in front of Ber.writeInt's output, and equality
 * compares the long.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

/**
 * 各種NUMBER型を扱えるようになるクラスです<br>
 *
 */
public abstract class SnmpNumber implements SnmpType {

    private long value;

    /**
     * long型の値で作成します<br>
     *
     * @param value 値
     */
    public SnmpNumber(long value) {
        this.value = value;
    }

    /**
     * long値を取得します<br>
     *
     * @return long値
     */
    public long toLong() {
        return value;
    }

    public String toString() {
        return String.valueOf(value);
    }

    public abstract byte getTypeid();

    /**
     * No separate length is added here: Ber.writeInt's bytes follow the tag directly.
     */
    public byte[] getBer() {
        byte[] longbyte = Ber.writeInt(toLong());
        byte[] ret = new byte[1 + longbyte.length];
        ret[0] = getTypeid();
        System.arraycopy(longbyte, 0, ret, 1, longbyte.length);
        return ret;
    }
    /**
     * Compares only the value, so subclasses add their own class checks to keep different types
     * apart.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SnmpNumber)) return false;
        return this.value == ((SnmpNumber) other).value;
    }

    public int hashCode() {
        // Truncating to int keeps equal values on equal hashes.
        return (int) this.value;
    }

}
