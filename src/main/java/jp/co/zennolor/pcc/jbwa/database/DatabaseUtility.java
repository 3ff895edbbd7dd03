/*
 * Builds SQL command strings and manages the database connection by handing every call to one
 * DatabaseUtilityBase implementation, which the constructor picks from the connection URL. Many
 * public methods come in pairs: a variant taking a HashMap of column-to-value conditions wraps it
 * in a Where, sometimes adding "!=" or ">" conditions, and passes it to the matching Where-taking
 * variant, which calls the implementation. Table-definition overloads just unpack the table name,
 * column names and types. The connection methods and the isDatabase/isTable probes share whatever
 * connection the implementation holds.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * DB接続その他ユーティリティ
 *
 */
public class DatabaseUtility{

	/**
	 * The dialect implementation chosen once in the constructor; every SQL string and connection
	 * comes from it.
	 */
	private DatabaseUtilityBase utility;

	/**
	 * コンストラクタ
	 *
	 * @param databasedef DB環境定義
	 */
	public DatabaseUtility(DatabaseDefinition databasedef){

		// The URL is read with no null check, so a definition without a URL fails here with a
		// NullPointerException.
		String url = databasedef.getInfo().getUrl();

		// Substrings are tested in the order mysql, hsql, sqlserver, odbc, and the first match
		// wins. For example, a URL containing both "odbc" and "mysql" gets the MySQL
		// implementation, and a URL matching none also falls back to MySQL.
		if(url.indexOf("mysql") >= 0){
			utility = new DatabaseUtilityMysql(databasedef);
		}
		else if(url.indexOf("hsql") >= 0){
			utility = new DatabaseUtilityHsql(databasedef);
		}
		else if(url.indexOf("sqlserver") >= 0){
			utility = new DatabaseUtilityMsde(databasedef);
		}
		else if(url.indexOf("odbc") >= 0){
			utility = new DatabaseUtilityOdbc(databasedef);
		}
		else{
			// MySQL
			utility = new DatabaseUtilityMysql(databasedef);
		}
	}

	/**
	 * DB接続設定取得
	 *
	 * @return DB接続設定
	 */
	public DatabaseDefinition getDatabaseDef(){
		return utility.getDatabaseDef();
	}

	/**
	 * DB接続取得
	 *
	 * @return DB接続
	 * @throws ClassNotFoundException クラス未定義
	 */
	public DatabaseConnection getConnection() throws ClassNotFoundException{
		return utility.getConnection();
	}

	/**
	 * 接続切断
	 *
	 * @throws ClassNotFoundException クラス未定義
	 * @throws SQLException DBエラー
	 */
	public void closeConnection() throws ClassNotFoundException, SQLException{
		utility.closeConnection();
	}

	/**
	 * ID指定での読み取りコマンド作成。
	 *
	 * @param tabledef テーブル定義
	 * @param id カラムID。
	 * @return SQL文
	 */
	public String getSelectById(DatabaseTableDefinition tabledef, int id){
		// The condition map has the single entry "ID" holding the id as a string, for example
		// {"ID":"12"} for id 12. It goes through the HashMap path, which wraps it in a Where.
		HashMap where = new HashMap();
		where.put("ID", String.valueOf(id));
		return getSelectEx(tabledef.getTableName(), tabledef.getKeyname(), where, null, true, -1, -1);
	}

	/**
	 * select文を追加
	 *
	 * @param tablename テーブル名
	 * @param key 取得するカラム名
	 * @return SQL文
	 */
	public String getSelect(String tablename, String[] key){
		// A null where, null sort and -1 page values give a plain select of the listed columns
		// with no condition, order or paging.
		return getSelectSql(tablename, key, null, null, true, -1, -1);
	}

	/**
	 * drop/create発行
	 *
	 * @param tabledef テーブル定義
	 * @return SQL(drop, create)
	 */
	public String[] initializeDB(DatabaseTableDefinition tabledef){
		return initializeDB(tabledef.getTableName(), tabledef.getKeyname(), tabledef.getDatabasetype());
	}

	/**
	 * drop/create発行
	 *
	 * @param tablename テーブル名
	 * @param keys カラム名リスト
	 * @param datatypes keysに対応する型
	 * @return SQL(drop, create)
	 */
	public String[] initializeDB(String tablename, String[] keys, String[] datatypes){
		return utility.initializeDB(tablename, keys, datatypes);
	}

	/**
	 * drop発行
	 *
	 * @param tabledef テーブル
	 * @return SQL
	 */
	public String getDrop(DatabaseTableDefinition tabledef){
		return getDrop(tabledef.getTableName());
	}

	/**
	 * drop発行
	 *
	 * @param tablename テーブル名
	 * @return SQL
	 */
	public String getDrop(String tablename){
		return utility.getDrop(tablename);
	}

	/**
	 * create発行
	 *
	 * @param tabledef テーブル
	 * @return SQL
	 */
	public String getCreate(DatabaseTableDefinition tabledef){
		return getCreate(tabledef.getTableName(), tabledef.getKeyname(), tabledef.getDatabasetype());
	}

	/**
	 * create発行
	 *
	 * @param tablename テーブル名
	 * @param keys カラム名リスト
	 * @param datatypes keysに対応する型
	 * @return SQL
	 */
	public String getCreate(String tablename, String[] keys, String[] datatypes){
		return utility.getCreate(tablename, keys, datatypes);
	}

	/**
	 * 最終行の取得
	 *
	 * @param table テーブル
	 * @param keys 取得カラム
	 * @return コマンド
	 */
	public String getLastLine(String table, String[] keys){
		return utility.getLastLine(table, keys);
	}

	/**
	 * insert発行
	 *
	 * @param tabledef テーブル
	 * @return SQL
	 */
	public String getInsert(DatabaseTableDefinition tabledef){
		return getInsert(tabledef.getTableName(), tabledef.getKeyname());
	}

	/**
	 * insert発行
	 *
	 * @param tablename テーブル名
	 * @param key カラム名リスト
	 * @return SQL
	 */
	public String getInsert(String tablename, String[] key){
		return utility.getInsert(tablename, key);
	}

	/**
	 * removeById削除コマンド
	 *
	 * @param tabledef テーブル定義
	 * @param id カラムID
	 * @return SQL文
	 */
	public String getRemoveById(DatabaseTableDefinition tabledef, int id){
		// A negative id means "no row filter", so -1 builds a delete with no where clause that
		// removes every row of the table.
		if(id < 0){
			return getDeleteSql(tabledef.getTableName(), null);
		}
		// The id is passed as an int here, unlike getSelectById, which passes it as a string
		// inside a map.
		Where where = new Where();
		where.and("ID", id);
		return getDeleteSql(tabledef.getTableName(), where);
	}

	/**
	 * 最大値を抽出するコマンド
	 *
	 * @param tabledef テーブル定義
	 * @param maxindex 最大値抽出カラム
	 * @param resultindex 返すカラム
	 * @return SQL文
	 */
	public String readMaxGroupBy(DatabaseTableDefinition tabledef, int maxindex, int resultindex){
		return utility.readMaxGroupBy(tabledef, maxindex, resultindex);
	}

	/**
	 * 一ヶ月の取得を行うSQLコマンド生成
	 *
	 * @param tabledef テーブル定義
	 * @param timeindex タイムインデックス
	 * @return SQLコマンド
	 */
	public String readRecently(DatabaseTableDefinition tabledef, int timeindex){
		return utility.readRecently(tabledef, timeindex);
	}

	/**
	 * 読み取りコマンド作成。
	 */
	public String getSelect(DatabaseTableDefinition tabledef){
		return getSelectSql(tabledef.getTableName(), tabledef.getKeyname(), null, null, true, -1, -1);
	}

	/**
	 * 全件削除コマンド作成。
	 */
	public String getRemove(DatabaseTableDefinition tabledef){
		return getDeleteSql(tabledef.getTableName(), null);
	}

	/**
	 * selectコマンド作成
	 *
	 * @param table テーブル
	 * @param keys 読み取りカラム
	 * @param where where条件
	 * @param sort ソート条件
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド。
	 */
	public String getSelectSql(String table, String[] keys, Where where, String sort, boolean up, int size, int page){
		return utility.getSelectEx(table, keys, where, sort, up, size, page);
	}

	/**
	 * selectコマンド作成(!=)
	 *
	 * @param table テーブル
	 * @param keys 読み取りカラム
	 * @param where where条件
	 * @param notwhere where除外条件
	 * @param sort ソート条件
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド。
	 */
	public String getSelectNotEx(String table, String[] keys, HashMap where, HashMap notwhere, String sort, boolean up,int size, int page){
		// Equality conditions from the first map and "!=" conditions from the second end up in one
		// Where, so both sets restrict the same select.
		Where in = new Where(where);
		in.input(notwhere, "!=");
		return getSelectSql(table, keys, in, sort, up, size, page);
	}

	/**
	 * selectコマンド作成
	 *
	 * @param table テーブル
	 * @param keys 読み取りカラム
	 * @param where where条件
	 * @param sort ソート条件
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド。
	 */
	public String getSelectEx(String table, String[] keys, HashMap where, String sort, boolean up, int size, int page){
		// Only equality conditions from the map are used; sorting and paging pass through
		// unchanged.
		Where in = new Where(where);
		return getSelectSql(table, keys, in, sort, up, size, page);
	}

	/**
	 * selectコマンド作成(最小値拡張版)
	 *
	 * @param table テーブル
	 * @param keys 読み取りカラム
	 * @param where where条件
	 * @param sort ソート条件
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @param maxkey control列
	 * @param max control最大値
	 * @return コマンド。
	 */
	public String getSelectLeast(String table, String[] keys, HashMap where,
			String sort, boolean up, int size, int page,
			String maxkey, int max){
		// Adds the condition that the maxkey column is greater than max, on top of the map's
		// conditions. For example, maxkey "ID" and max 100 keep only rows with ID above 100.
		Where in = new Where(where);
		in.and(maxkey, ">", max);
		return getSelectSql(table, keys, in, sort, up, size, page);
	}

	/**
	 * 件数読み取り
	 *
	 * @param table テーブル
	 * @param where where条件
	 * @return コマンド
	 */
	public String getCountSql(String table, Where where){
		return utility.getCount(table, where);
	}

	/**
	 * 件数読み取り
	 *
	 * @param table テーブル
	 * @param where where条件
	 * @return コマンド
	 */
	public String getCount(String table, HashMap where){
		// The Where is built from the map and the call goes to getCountSql, so the count uses the
		// same condition form as the selects.
		Where in = new Where(where);
		return getCountSql(table, in);
	}

	/**
	 * 件数読み取り(!=)
	 *
	 * @param table テーブル
	 * @param where where条件
	 * @param notwhere !=条件
	 * @return コマンド
	 */
	public String getCount(String table, HashMap where, HashMap notwhere){
		// As in getSelectNotEx, the second map adds "!=" conditions to the same Where before
		// counting.
		Where in = new Where(where);
		in.input(notwhere, "!=");
		return getCountSql(table, in);
	}

	/**
	 * 列挙読み取り
	 *
	 * @param table テーブル
	 * @param key 読み取りキー
	 * @param where where条件
	 * @return コマンド
	 */
	public String getKindsSql(String table, String key, Where where){
		return utility.getKinds(table, key, where);
	}

	/**
	 * 列挙読み取り
	 *
	 * @param table テーブル
	 * @param key 読み取りキー
	 * @param where where条件
	 * @return コマンド
	 */
	public String getKinds(String table, String key, HashMap where){
		// Wraps the map in a Where and uses getKindsSql to list the distinct values of one column.
		Where in = new Where(where);
		return getKindsSql(table, key, in);
	}

	/**
	 * selectコマンド作成(テーブル結合版)
	 *
	 * @param tablea テーブル
	 * @param tableb テーブル
	 * @param keys 読み取りカラム
	 * @param where where条件
	 * @param join 結合カラム
	 * @param sort ソート条件
	 * @return コマンド。
	 */
	public String getJoinSelect(String tablea, String tableb, String[] keys, HashMap where, String join, String sort){
		// keys become the second table's column list and the first table gets none. Ordering is
		// ascending and there is no paging.
		return getJoinSelect(tablea, tableb, null, keys, where, null, join, sort, true, -1, -1);
	}

	/**
	 * selectコマンド作成(テーブル結合版)
	 *
	 * @param tablea テーブル
	 * @param tableb テーブル
	 * @param keysa 読み取りカラム
	 * @param keysb 読み取りカラム
	 * @param where where条件
	 * @param join 結合カラム
	 * @param sort ordery by
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド。
	 */
	public String getJoinSelect(String tablea, String tableb, String[] keysa, String[] keysb, HashMap where, String join, String sort, boolean up, int size, int page){
		// Passes null for the "!=" map, so only the equality conditions apply.
		return getJoinSelect(tablea, tableb, keysa, keysb, where, null, join, sort, up, size, page);
	}

	/**
	 * 結合コマンド
	 *
	 * @param tablea テーブル
	 * @param tableb テーブル
	 * @param keysa 取得カラム
	 * @param keysb 取得カラム
	 * @param where 検索条件
	 * @param join 結合カラム
	 * @param sort 並び替え
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド
	 */
	public String getJoinSelectSql(String tablea, String tableb, String[] keysa, String[] keysb, Where where,
			String join, String sort, boolean up, int size, int page){
		return utility.getJoinSelect(tablea, tableb, keysa, keysb, where, join, sort, up, size, page);
	}

	/**
	 * 結合コマンド
	 *
	 * @param tablea テーブル
	 * @param tableb テーブル
	 * @param keysa 取得カラム
	 * @param keysb 取得カラム
	 * @param where 検索条件
	 * @param nowhere != where条件
	 * @param join 結合カラム
	 * @param sort 並び替え
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド
	 */
	public String getJoinSelect(String tablea, String tableb, String[] keysa, String[] keysb, HashMap where, HashMap nowhere,
			String join, String sort, boolean up, int size, int page){
		// Equality and "!=" conditions from the two maps go into one Where before the two-table
		// join is built.
		Where in = new Where(where);
		in.input(nowhere, "!=");
		return getJoinSelectSql(tablea, tableb, keysa, keysb, in, join, sort, up, size, page);
	}

	/**
	 * 非結合コマンド
	 * (結合テーブルにデータが無い部分のみ抽出する)
	 *
	 * @param tablea テーブル
	 * @param tableb テーブル
	 * @param keysa 取得カラム
	 * @param where 検索条件
	 * @param join 結合カラム
	 * @param sort 並び替え
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド
	 */
	public String getJoinSelectNotSql(String tablea, String tableb, String[] keysa, Where where,
			String join, String sort, boolean up, int size, int page){
		return utility.getJoinSelectNot(tablea, tableb, keysa, where, join, sort, up, size, page);
	}

	/**
	 * 非結合コマンド
	 * (結合テーブルにデータが無い部分のみ抽出する)
	 *
	 * @param tablea テーブル
	 * @param tableb テーブル
	 * @param keysa 取得カラム
	 * @param where 検索条件
	 * @param join 結合カラム
	 * @param sort 並び替え
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド
	 */
	public String getJoinSelectNot(String tablea, String tableb, String[] keysa, HashMap where,
			String join, String sort, boolean up, int size, int page){
		// The map's conditions go into a Where for the left-join query, which keeps only
		// first-table rows with no match in the second table.
		Where in = new Where(where);
		return getJoinSelectNotSql(tablea, tableb, keysa, in,
								join, sort, up, size, page);
	}

	/**
	 * 結合コマンド(3テーブル結合)
	 *
	 * @param tablea テーブル
	 * @param tableb テーブル
	 * @param tablec テーブル
	 * @param keys 取得カラム
	 * @param where 検索条件
	 * @param joina 結合キーab
	 * @param joinb 結合キーbc
	 * @param sort 並び替え
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド
	 */
	public String getJoinSelect3Sql(String tablea, String tableb, String tablec, String[] keys, Where where,
			String joina, String joinb,
			String sort, boolean up, int size, int page){
		return utility.getJoinSelect3(tablea, tableb, tablec, keys, where, joina, joinb, sort, up, size, page);
	}

	/**
	 * 結合コマンド(3テーブル結合)
	 *
	 * @param tablea テーブル
	 * @param tableb テーブル
	 * @param tablec テーブル
	 * @param keys 取得カラム
	 * @param where 検索条件
	 * @param joina 結合キーab
	 * @param joinb 結合キーbc
	 * @param sort 並び替え
	 * @param up 昇順ならtrue
	 * @param size 1ページ件数
	 * @param page ページ位置
	 * @return コマンド
	 */
	public String getJoinSelect3(String tablea, String tableb, String tablec, String[] keys, HashMap where,
			String joina, String joinb,
			String sort, boolean up, int size, int page){
		// Wraps the map in a Where for the three-table join, in which the third table links the
		// first two.
		Where in = new Where(where);
		return getJoinSelect3Sql(tablea, tableb, tablec, keys, in,
								joina, joinb, sort, up, size, page);
	}

	/**
	 * 削除コマンド
	 *
	 * @param table テーブル
	 * @param where 条件
	 * @return コマンド
	 */
	public String getDeleteSql(String table, Where where){
		return utility.getDelete(table, where);
	}

	/**
	 * 削除コマンド
	 *
	 * @param table テーブル
	 * @param where HashMap条件
	 * @return コマンド
	 */
	public String getDelete(String table, HashMap where){
		// The map's equality conditions become the delete's where clause.
		Where in = new Where(where);
		return getDeleteSql(table, in);
	}

	/**
	 * 更新コマンド
	 *
	 * @param table テーブル
	 * @param keys 更新可能キー列
	 * @param where 更新条件
	 * @return コマンド。
	 */
	public String getUpdateSql(String table, String[] keys, Where where){
		return utility.getUpdate(table, keys, where);
	}

	/**
	 * 更新コマンド
	 *
	 * @param table テーブル
	 * @param keys 更新可能キー列
	 * @param where 更新条件
	 * @return コマンド。
	 */
	public String getUpdate(String table, String[] keys, HashMap where){
		// The map becomes the where clause, and the SET list is made from keys.
		Where in = new Where(where);
		return getUpdateSql(table, keys, in);
	}

	/**
	 * テーブルの最初の行を抽出するSQLコマンド
	 *
	 * @param tabledef テーブル定義
	 * @param where where条件
	 * @param key 抽出キー
	 * @return SQLコマンド
	 */
	public String readFirstSql(DatabaseTableDefinition tabledef, Where where, String key){
		return utility.readFirst(tabledef.getTableName(), where, key);
	}

	/**
	 * テーブルの最初の行を抽出するSQLコマンド
	 *
	 * @param tabledef テーブル定義
	 * @param where where条件
	 * @param key 抽出キー
	 * @return SQLコマンド
	 */
	public String readFirst(DatabaseTableDefinition tabledef, HashMap where, String key){
		// Wraps the map in a Where and asks for the first row, using only the table name from the
		// definition.
		Where in = new Where(where);
		return readFirstSql(tabledef, in, key);
	}

	/**
	 * Database作成
	 *
	 * @throws ClassNotFoundException クラスが存在しない
	 * @throws SQLException DBエラー
	 */
	public void createDatabase() throws ClassNotFoundException, SQLException{
		utility.createDatabase();
	}

	/**
	 * Databaseが存在するかを調べる
	 *
	 * @return 存在するなら、true
	 */
	public boolean isDatabase(){
		// Existence is tested by actually running a COUNT query on the first defined table. Any
		// exception, such as a failed connection or a missing table, is caught and reported as
		// false.
		try{
			DatabaseTableDefinition[] tables = utility.getDatabaseDef().getTables();
			// A definition with no tables can't be probed, so it counts as no database.
			if(tables.length == 0){
				return false;
			}

			// Uses the implementation's shared connection and leaves it open after the probe.
			DatabaseConnection dc = utility.getConnection();
			// Tells the connection to read the single count column as an Integer.
			String[] type = {"Integer"};
			dc.read(utility.getCount(tables[0].getTableName(), null), type);
		}
		catch(Exception ex){
			return false;
		}
		return true;
	}

	/**
	 * Tableが存在するかを調べる
	 *
	 * @param name テーブル名
	 * @return 存在するなら、true
	 */
	public boolean isTable(String name){
		// Runs a COUNT on the named table, and any exception means the table is treated as
		// missing. The count value itself is never checked.
		try{
			DatabaseConnection dc = utility.getConnection();
			String[] type = {"Integer"};
			dc.read(utility.getCount(name, null), type);
		}
		catch(Exception ex){
			return false;
		}
		return true;
	}

}
