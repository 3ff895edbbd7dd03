/*
 * Serves as the base for SQL dialect implementations: it holds the database definition and
 * declares the command builders and connection methods each dialect must provide. Shared static
 * helpers turn a Where into a where clause, quote and escape values, and build LIMIT, ORDER BY and
 * table-qualified column fragments. getWhere calls getWhereParameter, which calls itself for
 * nested Where groups and calls joint for each key/operator/value entry.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.sql.SQLException;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * DB接続その他ユーティリティ
 *
 */
public abstract class DatabaseUtilityBase{

	/**
	 * The keyword has a space on each side so it can be added directly after a table name or
	 * select text.
	 */
	protected static final String WHERE = " where ";
	/**
	 * Set once in the constructor; subclasses read it to build connections and table commands.
	 */
	protected DatabaseDefinition databasedef;

	/**
	 * コンストラクタ
	 *
	 * @param databasedef DB環境定義
	 */
	public DatabaseUtilityBase(DatabaseDefinition databasedef){
		this.databasedef = databasedef;
	}

	/**
	 * DB接続設定取得
	 *
	 * @return DB接続設定
	 */
	public DatabaseDefinition getDatabaseDef(){
		return databasedef;
	}

	/**
	 * DB接続取得
	 *
	 * @return DB接続
	 * @throws ClassNotFoundException クラス未定義
	 */
	public abstract DatabaseConnection getConnection() throws ClassNotFoundException;

	/**
	 * 接続切断
	 *
	 * @throws ClassNotFoundException クラス未定義
	 * @throws SQLException DBエラー
	 */
	public abstract void closeConnection() throws ClassNotFoundException, SQLException;

	/**
	 * drop/create発行
	 *
	 * @param tablename テーブル名
	 * @param keys カラム名リスト
	 * @param datatypes keysに対応する型
	 * @return SQL(drop, create)
	 */
	public abstract String[] initializeDB(String tablename, String[] keys, String[] datatypes);

	/**
	 * drop発行
	 *
	 * @param tablename テーブル名
	 * @return SQL
	 */
	public abstract String getDrop(String tablename);

	/**
	 * create発行
	 *
	 * @param tablename テーブル名
	 * @param keys カラム名リスト
	 * @param datatypes keysに対応する型
	 * @return SQL
	 */
	public abstract String getCreate(String tablename, String[] keys, String[] datatypes);

	/**
	 * 最終行の取得
	 *
	 * @param table テーブル
	 * @param keys 取得カラム
	 * @return コマンド
	 */
	public abstract String getLastLine(String table, String[] keys);

	/**
	 * insert発行
	 *
	 * @param tablename テーブル名
	 * @param key カラム名リスト
	 * @return SQL
	 */
	public abstract String getInsert(String tablename, String[] key);

	/**
	 * 最大値を抽出するコマンド
	 *
	 * @param tabledef テーブル定義
	 * @param maxindex 最大値抽出カラム
	 * @param resultindex 返すカラム
	 * @return SQL文
	 */
	public abstract String readMaxGroupBy(DatabaseTableDefinition tabledef, int maxindex, int resultindex);

	/**
	 * 一ヶ月の取得を行うSQLコマンド生成
	 *
	 * @param tabledef テーブル定義
	 * @param timeindex タイムインデックス
	 * @return SQLコマンド
	 */
	public abstract String readRecently(DatabaseTableDefinition tabledef, int timeindex);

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
	public abstract String getSelectEx(String table, String[] keys, Where where, String sort, boolean up, int size, int page);

	/**
	 * 件数読み取り
	 *
	 * @param table テーブル
	 * @param where where条件
	 * @return コマンド
	 */
	public abstract String getCount(String table, Where where);

	/**
	 * 列挙読み取り
	 *
	 * @param table テーブル
	 * @param key 読み取りキー
	 * @param where where条件
	 * @return コマンド
	 */
	public abstract String getKinds(String table, String key, Where where);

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
	public abstract String getJoinSelect(String tablea, String tableb, String[] keysa, String[] keysb, Where where,
			String join, String sort, boolean up, int size, int page);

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
	public abstract String getJoinSelectNot(String tablea, String tableb,
								String[] keysa,
								Where where,
								String join, String sort, boolean up, int size, int page);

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
	public abstract String getJoinSelect3(String tablea, String tableb, String tablec,
					String[] keys,
					Where where,
					String joina, String joinb,
					String sort, boolean up, int size, int page);

	/**
	 * 削除コマンド
	 *
	 * @param table テーブル
	 * @param where 条件
	 * @return コマンド
	 */
	public abstract String getDelete(String table, Where where);

	/**
	 * 更新コマンド
	 *
	 * @param table テーブル
	 * @param keys 更新可能キー列
	 * @param where 更新条件
	 * @return コマンド。
	 */
	public abstract String getUpdate(String table, String[] keys, Where where);

	/**
	 * テーブルの最初の行を抽出するSQLコマンド
	 *
	 * @param table テーブル
	 * @param where where条件
	 * @param key 抽出キー
	 * @return SQLコマンド
	 */
	public abstract String readFirst(String table, Where where, String key);

	/**
	 * Database作成
	 *
	 * @throws ClassNotFoundException クラスが存在しない
	 * @throws SQLException DBエラー
	 */
	public abstract void createDatabase()throws ClassNotFoundException, SQLException;

	/**
	 * ORG=VALUEの文字列作成
	 *
	 * @param key ORGか、Where
	 * @param s Operator
	 * @param value 値
	 * @return 文字列
	 */
	protected static String joint(Object key, String s, Object value){
		// Builds one "key operator value" condition, for example ("ID", "=", 5) gives ID=5.
		StringBuffer sql = new StringBuffer();
		sql.append(key.toString());
		sql.append(s);
		// A null value yields a "?" placeholder, leaving the value to be bound at execution time.
		if(value == null){
			sql.append("?");
		}
		else{
			// Only Integer and Long are written bare. Every other type, including other number
			// types, is put in single quotes, for example ("NAME", "=", "O'k") gives NAME='O''k'.
			if(!(value instanceof Integer) && !(value instanceof Long)){
				sql.append("'");
			}
			sql.append(getSqlString(value.toString()));
			if(!(value instanceof Integer) && !(value instanceof Long)){
				sql.append("'");
			}
		}

		return sql.toString();
	}

	/**
	 * 指定ページ情報をSQLのLIMIT句にして返します。
	 *
	 * @param size ページサイズ
	 * @param page ページ位置
	 */
	protected static String getLimit(int size, int page){
		StringBuffer sql = new StringBuffer();

		// Paging applies only when both values are positive. size 10 with page 3 gives offset
		// 10*(3-1)=20 and " LIMIT 20,10". A size or page of 0 or -1 gives an empty string, meaning
		// no limit.
		if(size > 0 && page > 0){
			int offset = size * (page - 1);

			sql.append(" LIMIT ");
			sql.append(String.valueOf(offset));
			sql.append(",");
			sql.append(String.valueOf(size));
		}

		return sql.toString();
	}

	/**
	 * orderByの作成
	 */
	protected static String getOrder(String sort, boolean up){
		StringBuffer sql = new StringBuffer();

		// A null sort means no ordering at all; up only matters when a sort column is given.
		if(sort != null){
			sql.append(" ORDER BY ");
			sql.append(sort);

			if(!up){
				sql.append(" DESC");
			}
		}

		return sql.toString();
	}

	/*
	 * テーブル用のキーワードに変換.
	 *
	 */
	protected static String getKeynames(
			String table,
			String[] keys){
		// Turns table "t" with keys {"a","b"} into "t.a,t.b". A null table or null key array gives
		// an empty string, and callers check for that before adding separators.
		StringBuffer sql = new StringBuffer();

		if(keys == null || table == null){
			return "";
		}

		for(int i = 0; i < keys.length; i++){
			sql.append(table);
			sql.append(".");
			sql.append(keys[i]);
			if(i < keys.length - 1){
				sql.append(",");
			}
		}

		return sql.toString();
	}

	/**
	 * SQL文字列リテラル用のエスケープ
	 * (バックスラッシュを先に処理する)
	 */
	protected static String getSqlString(String org){
		// Backslashes are doubled and single quotes are doubled, so "a\b'c" becomes "a\\b''c"
		// inside the quoted literal.
		org = Tool.replaceString(org, "\\", "\\\\");
		org = Tool.replaceString(org, "\'", "\'\'");
		return org;
	}

	/**
	 * where句取得
	 *
	 * @param where where条件
	 * @return 条件
	 */
	protected static String getWhere(Where where){
		// A null or empty Where gives "" rather than a bare " where ", so callers can append the
		// result without checking.
		if(where == null || where.size() == 0){
			return "";
		}
		return new StringBuffer().append(WHERE)
				.append(getWhereParameter(where))
				.toString();
	}

	/**
	 * where内パラメータ化
	 *
	 * @param where where
	 * @return パラメータ
	 */
	public static String getWhereParameter(Where where){
		StringBuffer ret = new StringBuffer();
		for(int i = 0;i < where.size();i++){
			// The connector for each entry comes from the Where itself and is written before the
			// entry's text.
			ret.append(where.getOrAnd(i));
			String key = where.getKey(i);
			// A null key marks an entry whose value is a nested Where group rather than a column
			// condition.
			if(key == null){
				Where other = (Where)where.getValue(i);
				// An empty nested group adds no condition text. A group with several entries is
				// put in parentheses so its connectors stay together; a single-entry group is
				// written bare.
				if(other.size() != 0){
					if(other.size() > 1){
						ret.append("(");
					}
					ret.append(getWhereParameter(other));
					if(other.size() > 1){
						ret.append(")");
					}
				}
			}
			else{
				// A column entry becomes a literal or placeholder condition through joint, using
				// the entry's own operator.
				ret.append(joint(key, where.getOperator(i), where.getValue(i)));
			}
		}
		return ret.toString();
	}

}
