package jp.co.zennolor.pcc.jbwa.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * データベース接続の抽象クラスです。
 */
public abstract class DatabaseConnection
{
	/**
	 * コンストラクタです。使いません。
	 */
	public DatabaseConnection()
	{
		
	}
	
	/**
	 * リソースの解放をします。内部で使用します。
	 * @throws ClassNotFoundException DBクラスが見つかりませんでした。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	abstract public void finalize() throws ClassNotFoundException, SQLException;
	
	/**
	 * 新たなコネクションを取得します。
	 * @return 新たなConnection を返します。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	abstract public Connection getNewConnect() throws SQLException;
	
	
	/**
	 * セレクトされていないステートメントで実行します。
	 * @param sql SQL文を入れてください。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	abstract public void execute(String[] sql) throws SQLException;

	/**
	 * セレクトされていないステートメントで実行します。
	 * @param sql SQL文を入れてください。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	abstract public void execute(String sql) throws SQLException;

	/**
	 * データベースにSQLを実行します。
	 * 負荷が高いときは自動的に対応して待ち状態が可能です。
	 * @param psql 付加を書き込むSQL文を入れてください。
	 * @param types SQLのインデックス数に合わせて付加を書き込むのMySQLとの
	 * 型が似ているタイプを入れてください。対応タイプは"Date","Timestamp","Integer",
	 * "Long","String","bytes"です。
	 * @param data 付加を書き込むSQLの付加をすべて含んだVectorを入れてください。
	 * Vectorの中に付加を分けて入れます。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	abstract public void write(String psql,String[] types,Vector data) throws SQLException;
	
	/**
	 * データベースにSQLを実行します。
	 * 負荷が高いときは自動的に対応して待ち状態が可能です。
	 * @param psql 付加を書き込むSQL文を入れてください。
	 * @param types SQLのインデックス数に合わせて付加を書き込むのMySQLとの
	 * 型が似ているタイプを入れてください。対応タイプは"Date","Timestamp","Integer",
	 * "Long","String","bytes"です。
	 * @param data 付加を書き込むSQLの付加をすべて含んだVectorを入れてください。
	 * Vectorの中に付加を分けて入れます。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	public void write(String psql,String[] types,Tabledata data) throws SQLException
	{
		// Subclasses implement only the Vector form, so both forms share one code path. Every row
		// needs at least as many elements as types has entries.
		write(psql,types,data.getVector());
	}
	
	/**
	 * 設定されているデータベースからテーブルのデータを読み込みます。
	 * 負荷が高いときは自動的に待ち状態が可能です。
	 * @param sql 読み込むの SQL 文を入れてください。
	 * @param types 戻り値のタイプを 付加を書き込むのMySQLとの
	 * 型が似ているタイプで対応タイプは"Date","Timestamp","Integer",
	 * "Long","String","bytes"です。
	 * @return 2次元の形でDBのデータが取得できます。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	abstract public Vector read(String sql,String[] types) throws SQLException;

	/**
	 * 設定されているデータベースからテーブルのデータを読み込みます。
	 * 負荷が高いときは自動的に待ち状態が可能です。
	 * @param sql 読み込むの SQL 文を入れてください。
	 * @param types 戻り値のタイプを 付加を書き込むのMySQLとの
	 * 型が似ているタイプで対応タイプは"Date","Timestamp","Integer",
	 * "Long","String","bytes"です。
	 * @return 2次元の形でDBのデータが取得できます。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	public Tabledata readTable(String sql,String[] types) throws SQLException
	{
		// Nothing is cached here. Each call runs the query again and returns a new table whose
		// rows and column order follow types, as in read.
		Tabledata ret;
		ret = new Tabledata();
		ret.setVector(read(sql,types));
		
		return ret;
	}
}
