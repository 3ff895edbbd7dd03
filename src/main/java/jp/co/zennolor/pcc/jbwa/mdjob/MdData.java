package jp.co.zennolor.pcc.jbwa.mdjob;

/**
 * 複合機ジョブデータのインターフェース
 */
public interface MdData extends Cloneable {

	/**
	 * byte型配列に格納されたデータを取得する。
	 * @return byte型配列に格納された複合機ジョブデータのバイナリ
	 */
	public byte[] toByteArray();

	/**
	 * 複合機ジョブデータを文字列に変換して取得する。
	 * @return 複合機ジョブデータを変換した文字列
	 */
	public String toString();

	/**
	 * byte型配列に複合機ジョブデータを設定する。
	 * @param value byte型配列に変換した複合機ジョブデータ
	 */
	public void setValue(byte[] value);

	/**
	 * 文字列の複合機ジョブデータを設定する。
	 * @param value 文字列の複合機ジョブデータ
	 */
	public void setValue(String value);

	/**
	 * データの長さを取得する。
	 * @return データの長さ
	 */
	public int getLength();
		
	/**
	 * 複合機ジョブデータの型を表す型番号を取得する。<br>
	 * 型に対応する番号はそれぞれの複合機ジョブデータクラスで定義されている。<br>
	 * ex. Byte型は1
	 * @return 指定の型にあたる型番号
	 */
	public int getType();
	
	/**
	 * 複合機ジョブデータの型名を表す文字列を取得する。<br>
	 * 型に対応する文字列はそれぞれの複合機ジョブデータクラスで定義されている。<br>
	 * ex. Byte型は"BYTE"
	 * @return 指定の型にあたる型名文字列
	 */
	public String getName();
	
	/**
	 * このオブジェクトのクローンを生成し、返す。
	 * @return 複合機ジョブデータオブジェクトのクローン
	 */
	public Object clone();
	
	/**
	 * ほかのオブジェクトと等価か否かを返す。<br>
	 * 各オブジェクトの型をみて、適切に判断。
	 * @param other もう一つのオブジェクト
	 * @return 等価ならtrue
	 */
	public boolean equals(Object other);
	
	/**
	 * このオブジェクトのハッシュコードを返す。
	 * @return ハッシュコード
	 */
	public int hashCode();
}
