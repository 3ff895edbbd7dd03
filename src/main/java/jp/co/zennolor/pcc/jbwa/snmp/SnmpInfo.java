package jp.co.zennolor.pcc.jbwa.snmp;

/**
 * snmpパケットに関する情報を格納するクラスです<br>
 *
 */
public class SnmpInfo {
    /**
     * Request id used to match a reply to its request; it is 0 unless set.
     */
    private long id;
    private int errorstatus;
    private int errorindex;
    /**
     * IDの最大値です
     */
    public static final long IDMAX = Long.MAX_VALUE;

    /**
     * エラーがないことを示します
     */
    public static final int NO_ERROR = 0;
    /**
     * 応答メッセージが大きすぎることを示します
     */
    public static final int TOO_BIG = 1;
    /**
     * 指定した番号のオブジェクトが存在しないことを示します
     */
    public static final int NO_SUCH_NAME = 2;
    /**
     * 指定した値が不正であることを示します
     */
    public static final int BAD_VALUE = 3;
    /**
     * 読み取り専用のオブジェクトに書き込もうとしたことを示します
     */
    public static final int READ_ONLY = 4;
    /**
     * それ以外のエラーであることを示します
     */
    public static final int GEN_ERR = 5;

    /**
     * 初期のSNMPパケット情報を生成します<br>
     */
    public SnmpInfo() {
        // All zero: id 0 and status NO_ERROR.
        id = 0L;
        errorstatus = 0;
        errorindex = 0;
    }

    /**
     * SNMPパケット情報を生成します<br>
     *
     * @param id 送受信判別に用いるid
     * @param errorstatus 受信パケットでの応答状態
     * @param errorindex エラー時の箇所指定
     */
    public SnmpInfo(long id, int errorstatus, int errorindex) {
        this.id = id;
        this.errorstatus = errorstatus;
        this.errorindex = errorindex;
    }

    /**
     * IDを取得します<br>
     *
     * @return ID
     */
    public long getId() {
        return id;
    }

    /**
     * IDを設定します<br>
     *
     * @param id SNMPのID
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * idをインクリメントします
     * 但し、IDMAXを超えた場合0に戻ります
     */
    public void increaseId() {
        // Wraps from Long.MAX_VALUE to 0 instead of overflowing to Long.MIN_VALUE, so counting up
        // from 0 never produces a negative id.
        if (id < IDMAX) {
            id++;
        } else {
            id = 0L;
        }
    }

    /**
     * エラーステータスを取得します<br>
     *
     * @return エラーステータス
     * @see #NO_ERROR
     * @see #TOO_BIG
     * @see #NO_SUCH_NAME
     * @see #BAD_VALUE
     * @see #READ_ONLY
     * @see #GEN_ERR
     */
    public int getErrorStatus() {
        return errorstatus;
    }

    /**
     * エラーステータスを設定します<br>
     *
     * @param errorstatus SNMPのエラーステータス
     * @see #NO_ERROR
     * @see #TOO_BIG
     * @see #NO_SUCH_NAME
     * @see #BAD_VALUE
     * @see #READ_ONLY
     * @see #GEN_ERR
     */
    public void setErrorStatus(int errorstatus) {
        this.errorstatus = errorstatus;
    }

    /**
     * エラーインデックスを取得します<br>
     *
     * @return エラーインデックス
     */
    public int getErrorIndex() {
        return errorindex;
    }

    /**
     * エラーインデックスを設定します<br>
     *
     * @param errorindex エラーの発生したインデックス
     */
    public void setErrorIndex(int errorindex) {
        this.errorindex = errorindex;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SnmpInfo)) return false;

        SnmpInfo otherinfo = (SnmpInfo) other;
        if (this.id != otherinfo.id) return false;
        if (this.errorstatus != otherinfo.errorstatus) return false;
        if (this.errorindex != otherinfo.errorindex) return false;

        return true;
    }

    public int hashCode() {
        // Uses only the low 32 bits of id; for example, id 4294967301 (2^32 + 5) hashes to 5.
        // Equal infos share an id, so equal objects hash alike.
        return (int) this.id;
    }

}
