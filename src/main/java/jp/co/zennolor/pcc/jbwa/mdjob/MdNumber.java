package jp.co.zennolor.pcc.jbwa.mdjob;

/**
 * MDタイプ 数値を保持するタイプ に対する、抽象的な振る舞いを定義します。
 * 
 */
public interface MdNumber extends MdData {
    /**
     * 数値で取得します。
     * 
     * @return この MdNumber の int 値
     */
    public int toInt();

    /**
     * 数値で取得します。
     * 
     * @return この MdNumber の long 値
     */
    public long toLong();

    /**
     * 変更します。
     * 
     * @param value
     *            変更したい整数値
     */
    public void setValue(int value);

    /**
     * 変更します。
     * 
     * @param value
     *            変更したい整数値
     */
    public void setValue(long value);
}
