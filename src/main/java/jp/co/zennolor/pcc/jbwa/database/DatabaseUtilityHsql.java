/*
 * Provides the HSQL dialect of the SQL builders, producing strings that DatabaseUtility hands back
 * to callers. Paging uses this class's own getLimit, which hides the base version: the offset and
 * size, separated by a space, go right after the select keyword instead of at the end. A single
 * connection is created lazily and cached, and getConnection and closeConnection are synchronized
 * on the instance so they don't race over it. Where clauses, ordering and column qualification
 * come from the base class helpers.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.sql.SQLException;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * DB接続その他ユーティリティ
 *
 */
public class DatabaseUtilityHsql extends DatabaseUtilityBase{

	/**
	 * getLastLine compares the first column with this expression to find the row just inserted.
	 */
	private static final String LAST_INSERT_ID = "IDENTITY()";
	/**
	 * Because of IF EXISTS, the drop doesn't fail on a missing table, which lets initializeDB
	 * always run drop before create.
	 */
	private static final String DROP = "drop table IF EXISTS ";
	private static final String CREATE = "create CACHED table ";
	private static final String DELETE = "delete from ";
	private static final String UPDATE = "update ";
	private static final String INSERT = "insert into ";
	private static final String SELECT = "select";

	/**
	 * The one cached connection; it stays null until first requested and is set back to null by
	 * closeConnection.
	 */
	private DatabaseConnection connect;

	/**
	 * コンストラクタ
	 *
	 * @param databasedef_in DB環境定義
	 */
	public DatabaseUtilityHsql(DatabaseDefinition databasedef_in){

		super(databasedef_in);

	}

	/**
	 * DB接続取得
	 *
	 * @return DB接続
	 * @throws ClassNotFoundException クラス未定義
	 */
	public synchronized DatabaseConnection getConnection() throws ClassNotFoundException{
		if(connect == null){
			// The connection gets its own DatabaseInfo with an extended URL, so the shared
			// definition's URL is not changed.
			DatabaseInfo shared = databasedef.getInfo();
			DatabaseInfo info = new DatabaseInfo();
			info.setDriver(shared.getDriver());
			info.setUser(shared.getUser());
			info.setPassword(shared.getPassword());
			// The URL is the configured URL followed by the base directory's absolute path,
			// "/lib/" and the database name. For example, URL "U", base directory "/app" and name
			// "db" give "U/app/lib/db".
			info.setUrl(new StringBuffer().append(shared.getUrl())
							.append(databasedef.getBasedir().getAbsolutePath())
							.append("/lib/")
							.append(shared.getName())
							.toString());
			connect = new DatabaseConnectionHsql(info);
		}
		return connect;
	}

	/**
	 * 接続切断
	 *
	 * @throws ClassNotFoundException クラス未定義
	 * @throws SQLException DBエラー
	 */
	public synchronized void closeConnection() throws ClassNotFoundException, SQLException{
		// After closing, the field is cleared so the next getConnection builds a new connection;
		// calling this twice is harmless.
		if(connect != null){
			connect.finalize();
			connect = null;
		}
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
		String[] ret = new String[2];
		// The order matters: the drop comes first so the create that follows can't clash with an
		// existing table.
		ret[0] = getDrop(tablename);
		ret[1] = getCreate(tablename, keys, datatypes);
		return ret;
	}

	/**
	 * drop発行
	 *
	 * @param tablename テーブル名
	 * @return SQL
	 */
	public String getDrop(String tablename){
		return new StringBuffer()
		.append(DROP)
		.append(tablename)
		.toString();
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
		StringBuffer ret = new StringBuffer(CREATE);
		ret.append(tablename);
		ret.append(" ( ");
		// The loop runs over datatypes, so keys needs at least as many entries. Names and types
		// are paired by index, for example "id INTEGER,name VARCHAR".
		for(int i = 0; i < datatypes.length; i++){
			ret.append(keys[i])
				.append(" ")
				.append(datatypes[i]);
			if(i < datatypes.length - 1){
				ret.append(",");
			}
		}
		ret.append(")");
		return ret.toString();
	}

	/**
	 * 最終行の取得
	 *
	 * @param table テーブル
	 * @param keys 取得カラム
	 * @return コマンド
	 */
	public String getLastLine(String table, String[] keys){
		// TODO hsqlにも最終行はあるはず。調べる
		return new StringBuffer()
			.append(getSelectEx(table, keys, null, null, true, -1, -1))
			.append(WHERE)
			.append(keys[0])
			.append("=")
			.append(LAST_INSERT_ID)
			.toString();
	}

	/**
	 * insert発行
	 *
	 * @param tablename テーブル名
	 * @param key カラム名リスト
	 * @return SQL
	 */
	public String getInsert(String tablename, String[] key){
		StringBuffer ret = new StringBuffer(INSERT);
		ret.append(tablename);
		ret.append(" (");
		ret.append(Tool.join(key, ","));
		ret.append(") VALUES (");
		// Writes one "?" for each column name, so values are bound by position in the order of
		// key.
		for(int i = 0; i < key.length; i++){
			ret.append("?");
			if(i < key.length - 1){
				ret.append(",");
			}
		}
		ret.append(")");
		return ret.toString();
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
		// Gives one row per distinct value of the result column, with the largest value of the max
		// column in that group.
		return new StringBuffer()
			.append(SELECT)
			.append(" ")
			.append(tabledef.getKeyname(resultindex))
			.append(" , ")
			.append("MAX(")
			.append(tabledef.getKeyname(maxindex))
			.append(")")
			.append(" from ")
			.append(tabledef.getTableName())
			.append(" group by ")
			.append(tabledef.getKeyname(resultindex))
			.toString();
	}

	/**
	 * 一ヶ月の取得を行うSQLコマンド生成
	 *
	 * @param tabledef テーブル定義
	 * @param timeindex タイムインデックス
	 * @return SQLコマンド
	 */
	public String readRecently(DatabaseTableDefinition tabledef, int timeindex){
		//TODO hsqlはこれでうまくいくのか検討すること。
		String sql = getSelectEx(tabledef.getTableName(), tabledef.getKeyname(), null, null, true, -1, -1);
		// This works because the select above has no where, order or limit, so the where can be
		// appended to its end. The condition keeps rows whose time column is within the last
		// month.
		sql = new StringBuffer()
		.append(sql)
		.append(WHERE)
		.append(tabledef.getKeyname(timeindex))
		.append(" > NOW() - INTERVAL 1 MONTH - 0")
		.toString();
		return sql;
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
	public String getSelectEx(String table, String[] keys, Where where, String sort, boolean up, int size, int page){
		StringBuffer sql = new StringBuffer();

		sql.append(SELECT);
		sql.append(" ");
		// With paging, the LIMIT text comes before the column list, for example size 10 and page 2
		// give "select  LIMIT 10 10 a,b from T".
		sql.append(getLimit(size, page));
		sql.append(" ");
		sql.append(Tool.join(keys, ","));
		sql.append(" from ");
		sql.append(table);
		sql.append(getWhere(where));
		sql.append(getOrder(sort, up));

		return sql.toString();
	}

	/**
	 * 件数読み取り
	 *
	 * @param table テーブル
	 * @param where where条件
	 * @return コマンド
	 */
	public String getCount(String table, Where where){
		StringBuffer sql = new StringBuffer();

		sql.append(SELECT);
		sql.append(" COUNT(*) from ");
		sql.append(table);
		sql.append(getWhere(where));

		return sql.toString();
	}

	/**
	 * 列挙読み取り
	 *
	 * @param table テーブル
	 * @param key 読み取りキー
	 * @param where where条件
	 * @return コマンド
	 */
	public String getKinds(String table, String key, Where where){
		StringBuffer sql = new StringBuffer();

		sql.append(SELECT);
		sql.append(" DISTINCT ");
		sql.append(key);
		sql.append(" from ");
		sql.append(table);
		sql.append(getWhere(where));
		// The distinct values are always sorted ascending by the same column.
		sql.append(getOrder(key, true));

		return sql.toString();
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
	public String getJoinSelect(
			String tablea, String tableb,
			String[] keysa, String[] keysb,
			Where where,
			String join, String sort, boolean up, int size, int page){
		StringBuffer sql = new StringBuffer();

		sql.append(SELECT);
		sql.append(" ");
		sql.append(getLimit(size, page));
		sql.append(" ");

		String a = getKeynames(tablea, keysa);
		String b = getKeynames(tableb, keysb);
		sql.append(a);
		// The comma is written only when both column lists are non-empty, because either table's
		// list can be empty (null keys).
		if(a.length() != 0 && b.length() != 0){
			sql.append(",");
		}
		sql.append(b);
		sql.append(" from ");
		sql.append(tablea);
		sql.append(",");
		sql.append(tableb);
		String wherestr = getWhere(where);
		sql.append(wherestr);
		// If there are no caller conditions, the join equality starts the where clause; otherwise
		// it is joined to them with "and".
		if(wherestr.equals("")){
			sql.append(WHERE);
		}
		else{
			sql.append(" and ");
		}
		sql.append(tablea);
		sql.append(".");
		sql.append(join);
		sql.append("=");
		sql.append(tableb);
		sql.append(".");
		sql.append(join);
		sql.append(getOrder(sort, up));

		return sql.toString();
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
	public String getJoinSelectNot(String tablea, String tableb,
			String[] keysa,
			Where where,
			String join, String sort, boolean up, int size, int page){
		StringBuffer sql = new StringBuffer();

		sql.append(SELECT);
		sql.append(" ");
		sql.append(getLimit(size, page));
		sql.append(" ");
		sql.append(getKeynames(tablea, keysa));
		sql.append(",");
		// The second table's join column is also selected; in the rows this query keeps it is
		// always null.
		sql.append(new StringBuffer().append(tableb).append(".").append(join).toString());
		sql.append(" from ");
		sql.append(tablea);
		// The left join keeps every row of the first table. The "IS NULL" test on the second
		// table's join column below then keeps only rows with no match there.
		sql.append(" left join ");
		sql.append(tableb);
		sql.append(" on ");
		sql.append(new StringBuffer().append(tablea).append(".").append(join).toString());
		sql.append("=");
		sql.append(new StringBuffer().append(tableb).append(".").append(join).toString());
		String wherestr = getWhere(where);
		sql.append(wherestr);
		if(wherestr.equals("")){
			sql.append(WHERE);
		}
		else{
			sql.append(" and ");
		}
		sql.append(new StringBuffer().append(tableb).append(".").append(join).toString());
		sql.append(" IS NULL");
		// The sort column is qualified with the first table's name, because both tables share the
		// join column's name.
		sql.append(getOrder(sort == null ? null : new StringBuffer().append(tablea).append(".").append(sort).toString(), up));

		return sql.toString();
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
	public String getJoinSelect3(String tablea, String tableb, String tablec,
			String[] keys,
			Where where,
			String joina, String joinb,
			String sort, boolean up, int size, int page){
		StringBuffer sql = new StringBuffer();

		sql.append(SELECT);
		sql.append(" ");
		sql.append(getLimit(size, page));
		sql.append(" ");
		// Only the second table's columns are selected; the third table serves as a link table
		// joined to each of the other two.
		sql.append(getKeynames(tableb, keys));
		sql.append(" from ");
		sql.append(tablea);
		sql.append(",");
		sql.append(tableb);
		sql.append(",");
		sql.append(tablec);
		String wherestr = getWhere(where);
		sql.append(wherestr);
		if(wherestr.equals("")){
			sql.append(WHERE);
		}
		else{
			sql.append(" and ");
		}
		// tablea and tablec are matched on joina, and tableb and tablec on joinb.
		sql.append(tablea);
		sql.append(".");
		sql.append(joina);
		sql.append("=");
		sql.append(tablec);
		sql.append(".");
		sql.append(joina);
		sql.append(" and ");
		sql.append(tableb);
		sql.append(".");
		sql.append(joinb);
		sql.append("=");
		sql.append(tablec);
		sql.append(".");
		sql.append(joinb);
		sql.append(getOrder(sort, up));

		return sql.toString();
	}

	/**
	 * 削除コマンド
	 *
	 * @param table テーブル
	 * @param where 条件
	 * @return コマンド
	 */
	public String getDelete(String table, Where where){
		StringBuffer sql = new StringBuffer();

		sql.append(DELETE);
		sql.append(table);
		sql.append(getWhere(where));

		return sql.toString();
	}

	/**
	 * 更新コマンド
	 *
	 * @param table テーブル
	 * @param keys 更新可能キー列
	 * @param where 更新条件
	 * @return コマンド。
	 */
	public String getUpdate(String table, String[] keys, Where where){
		StringBuffer sql = new StringBuffer();

		sql.append(UPDATE);
		sql.append(table);
		sql.append(" SET ");
		// Each updatable column gets a "?" placeholder, for example "update T SET a=?,b=?", with
		// where-clause values written directly or as their own placeholders.
		for(int i = 0; i < keys.length; i++){
			sql.append(keys[i]);
			sql.append("=");
			sql.append("?");
			if(i < keys.length - 1){
				sql.append(",");
			}
		}
		sql.append(getWhere(where));
		return sql.toString();
	}

	/**
	 * テーブルの最初の行を抽出するSQLコマンド
	 *
	 * @param table テーブル
	 * @param where where条件
	 * @param key 抽出キー
	 * @return SQLコマンド
	 */
	public String readFirst(String table, Where where, String key){
		StringBuffer sql = new StringBuffer();

		sql.append(SELECT);
		// The first row here means the smallest value of the key column among rows matching the
		// where.
		sql.append(" MIN(");
		sql.append(key);
		sql.append(") from ");
		sql.append(table);
		sql.append(getWhere(where));

		return sql.toString();
	}

	/**
	 * Database作成
	 *
	 * @throws ClassNotFoundException クラスが存在しない
	 * @throws SQLException DBエラー
	 */
	public void createDatabase()throws ClassNotFoundException, SQLException{
	}

	/**
	 * 指定ページ情報をSQLのLIMIT句にして返します。
	 *
	 * @param size ページサイズ
	 * @param page ページ位置
	 */
	protected static String getLimit(int size, int page){
		StringBuffer sql = new StringBuffer();

		// Same rule as the base version (both values must be positive, offset = size*(page-1)),
		// but the output is separated by a space: size 10 and page 3 give " LIMIT 20 10".
		if(size > 0 && page > 0){
			int offset = size * (page - 1);

			sql.append(" LIMIT ");
			sql.append(String.valueOf(offset));
			sql.append(" ");
			sql.append(String.valueOf(size));
		}

		return sql.toString();
	}
}
