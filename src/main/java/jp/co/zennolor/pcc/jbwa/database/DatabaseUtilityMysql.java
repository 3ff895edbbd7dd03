/*
 * Builds MySQL statement text for table setup, reads, joins, inserts, updates and deletes, and
 * keeps one shared connection. Each builder only returns SQL; the caller runs it and binds values
 * to the ? placeholders of getInsert and getUpdate in column order. getSelectEx is reused by
 * getLastLine and readRecently, which append their own where clause. The select builders attach
 * getWhere, getOrder and getLimit from the base class in clause order. getConnection opens the
 * connection on first use and closeConnection discards it, both synchronized so callers share a
 * single instance.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.sql.SQLException;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * データベースの共通関数類。
 *
 */

public class  DatabaseUtilityMysql extends DatabaseUtilityBase {

	/**
	 * LAST_INSERT_ID() gives the last auto-increment value created on the current connection; the
	 * table name plays no part in it.
	 */
	private static final String LAST_INSERT_ID = "LAST_INSERT_ID()";
	/**
	 * IF EXISTS lets the drop run without error when the table is absent.
	 */
	private static final String DROP = "drop table IF EXISTS ";
	private static final String CREATE = "create table ";
	private static final String DELETE = "delete from ";
	private static final String UPDATE = "update ";
	private static final String INSERT = "insert into ";
	private static final String SELECT = "select";
	
	/**
	 * 保持しているコネクション。
	 */
	private DatabaseConnection connect;
	
	/**
	 * コンストラクタ
	 */
	public DatabaseUtilityMysql( DatabaseDefinition databasedef_in ) {
		super( databasedef_in );
	}
	
	/**
	 * コネクションを返す。
	 */
	public synchronized DatabaseConnection getConnection() throws ClassNotFoundException {
		
		if ( connect==null ) {
			// The connection is built once from the definition's info and reused until
			// closeConnection clears it.
			connect = new DatabaseConnectionMysql( databasedef.getInfo() );
		}
		
		return connect;
	}

	/**
	 * コネクションを閉じる
	 */
	public synchronized void closeConnection() throws ClassNotFoundException, SQLException {
		if ( connect!=null ) {
			connect.finalize();
			// Setting the field to null makes the next getConnection create a new connection.
			connect = null;
		}
	}

	/**
	 * ＤＢテーブルを作り直す。
	 * @param tablename ＤＢ名
	 * @param keys カラム名
	 * @param datatypes 型
	 */
	public String[] initializeDB(String tablename,String[] keys,String[] datatypes) {
		String[] ret = new String[2];
		// The drop is placed before the create, so running the pair in order replaces any existing
		// table.
		ret[0] = getDrop(tablename);
		ret[1] = getCreate(tablename,keys,datatypes);
		return ret;
	}


	/**
	 * ＤＢテーブルを作り直す（drop部分）
	 */
	public String getDrop(String tablename) {
		return DROP+tablename;
	}
	
	/**
	 * ＤＢテーブルを作り直す（create部分）
	 */
	public String getCreate(String tablename,String[] keys,String[] datatypes) {
		StringBuffer ret = new StringBuffer(CREATE);
		ret.append(tablename);
		ret.append( " ( " );
		// datatypes.length drives the loop, so keys needs at least as many entries. Keys {id,name}
		// with types {int,text} give "create table t ( id int,name text)".
		for( int i=0 ; i<datatypes.length ; i++ ) {
			ret.append( keys[i] ).append( " " ).append( datatypes[i] );
			if ( i<datatypes.length-1 ) { ret.append( "," ); }
		}
		ret.append( ")" );
		return ret.toString();
	}

	
	/**
	 * このDBにコミットした最終行だけを取得する。
	 */
	public String getLastLine(String table , String[] keys) {
		// The first key is compared with LAST_INSERT_ID(), so it must be the auto-increment column
		// and keys must not be empty. The insert must also have run on the same connection for the
		// value to match.
		return getSelectEx( table, keys, null, null, true, -1, -1 )+" where "+ keys[0]+"="+LAST_INSERT_ID;
	}
	


	/**
	 * データを挿入する。
	 */
	public String getInsert( String tablename , String[] key ) {
		StringBuffer ret = new StringBuffer(INSERT);
		ret.append( tablename );
		ret.append( " (" );
		ret.append( Tool.join(key,",") );
		ret.append( ") VALUES (" );
		// The placeholder count equals the column count: two keys give "VALUES (?,?)".
		for( int i=0 ; i<key.length ; i++ ) {
			ret.append( "?" );
			if ( i<key.length-1 ) {
				ret.append( "," );
			}
		}
		ret.append( ")" );
		return new String( ret );
	}

	public String readMaxGroupBy( DatabaseTableDefinition tabledef , int maxindex , int resultindex ) {
		// Yields each distinct value of the resultindex column together with the maximum of the
		// maxindex column within that group.
		return SELECT+" "+tabledef.getKeyname( resultindex )+" , MAX("+tabledef.getKeyname(maxindex)+") from "+tabledef.getTableName()+" group by "+tabledef.getKeyname(resultindex);
	}
	

	public String readRecently( DatabaseTableDefinition tabledef , int timeindex ) {
		String sql = getSelectEx( tabledef.getTableName(), tabledef.getKeyname(), null, null, true, -1, -1 );
		// Keeps only rows whose time column is later than one month before the current time.
		sql += " where "+ tabledef.getKeyname(timeindex)+" > NOW() - INTERVAL 1 MONTH - 0";
		return sql;
	}
	
	public String getSelectEx(String table, String keys[], Where where , String sort , boolean up , int size , int page ) {
		StringBuffer sql = new StringBuffer();
		/*
		 *	SQL 文を生成
		 */
		sql.append( SELECT );
		sql.append( " " );
		sql.append( Tool.join( keys, "," ) );
		sql.append( " from " );
		sql.append( table );
		// Where, order and paging are appended in clause order. A size or page at or below zero
		// leaves the paging part empty.
		sql.append( getWhere( where ) );
		sql.append( getOrder( sort , up ) );
		sql.append( getLimit(size , page) );
		return sql.toString();
	}
	
	public String getCount( String table , Where where ) {
		StringBuffer sql = new StringBuffer();
		/*
		 *	SQL 文を生成
		 */
		sql.append( SELECT );
		sql.append( " count(*) from " );
		sql.append( table );
		sql.append( getWhere( where ) );
		return sql.toString();
	}

	public String getKinds( String table , String key , Where where ) {
		StringBuffer sql = new StringBuffer();

		/*
		*	SQL 文を生成
		*/
		sql.append( SELECT );
		// Here DISTINCT alone removes duplicates, and the values are always sorted with up set to
		// true.
		sql.append( " DISTINCT " );
		sql.append( key );
		sql.append( " from " );
		sql.append( table );
		sql.append( getWhere( where ) );
		sql.append( getOrder( key , true ) );
		return sql.toString();
	}

	
	public String getJoinSelect( String tablea , String tableb , String keysa[] , String keysb[] ,Where where ,String join , String sort , boolean up , int size , int page ) {
		StringBuffer sql = new StringBuffer();

		/**
		*	SQL 文を生成
		*/
		sql.append( SELECT );
		sql.append( " " );
		String a=getKeynames(tablea,keysa);
		String b=getKeynames(tableb,keysb);
		sql.append( a );
		// A comma separates the two column lists only when both are non-empty.
		if ( a.length()!=0 && b.length()!=0 ) {
			sql.append(",");
		}
		sql.append( b );
		sql.append( " from " );
		sql.append( tablea );
		sql.append( "," );
		sql.append( tableb );
		String wherestr = getWhere(where);
		sql.append( wherestr );
		// The result of getWhere decides the joiner: an empty string starts a where clause, and
		// anything else chains the join condition with and.
		if (wherestr.equals("")) {
			sql.append(" where ");
		} else {
			sql.append(" and ");
		}
		sql.append( tablea ).append( "." ).append( join );
		sql.append( "=" );
		sql.append( tableb ).append( "." ).append( join );
		sql.append( getOrder( sort , up ) );
		sql.append( getLimit(size , page) );
		return sql.toString();
	}


	/**
	 * left join でselectを生成するための関数
	 * Tableaにあるのに、tablebにないものを返す
	 */
	public String getJoinSelectNot( String tablea , String tableb , String keysa[] ,Where where ,String join , String sort , boolean up , int size , int page ) {
		StringBuffer sql = new StringBuffer();
		sql.append( SELECT );
		sql.append( " " );
		sql.append( getKeynames(tablea,keysa) );
		sql.append( "," );
		sql.append( tableb ).append( "." ).append( join );
		sql.append( " from " );
		sql.append( tablea );
		sql.append( " left join " );
		sql.append( tableb );
		sql.append( " on " );
		sql.append( tablea ).append( "." ).append( join );
		sql.append( "=" );
		sql.append( tableb ).append( "." ).append( join );
		String wherestr = getWhere(where);
		sql.append( wherestr );
		if (wherestr.equals("")) {
			sql.append(" where ");
		} else {
			sql.append(" and ");
		}
		// After the left join, unmatched tablea rows carry nulls in tableb's columns, so this test
		// keeps only those rows.
		sql.append( tableb ).append( "." ).append( join );
		sql.append(" IS NULL");
		// Qualifying the sort with tablea ties it to that table when tableb has a column of the
		// same name. A null sort is passed through unchanged.
		sql.append( getOrder( sort==null ? null : tablea+"."+sort , up ) );
		sql.append( getLimit(size , page) );

		return sql.toString();
	}
	
	public String getJoinSelect3( String tablea , String tableb , String tablec , String keys[] ,Where where ,String joina , String joinb , String sort , boolean up , int size , int page ) {
		StringBuffer sql = new StringBuffer();

		/**
		*	SQL 文を生成
		*/
		sql.append( SELECT );
		sql.append( " " );
		// Only tableb's columns are returned; tablec links tablea by joina and tableb by joinb.
		sql.append( getKeynames( tableb, keys ) );
		sql.append( " from " );
		sql.append( tablea );
		sql.append( "," );
		sql.append( tableb );
		sql.append( "," );
		sql.append( tablec );
		String wherestr = getWhere(where);
		sql.append( wherestr );
		if (wherestr.equals("")) {
			sql.append(" where ");
		} else {
			sql.append(" and ");
		}
		sql.append( tablea ).append( "." ).append( joina ).append( "=" ).append( tablec ).append( "." ).append( joina ).append( " and ");
		sql.append( tableb ).append( "." ).append( joinb ).append( "=" ).append( tablec ).append( "." ).append( joinb );
		sql.append( getOrder( sort , up ) );
		sql.append( getLimit(size , page) );
 
		return sql.toString();
	}


	
	

	/**
	 * 対象データを削除するＳＱＬ文を生成する。
	 */
	public String getDelete( String table , Where where ) {
		StringBuffer sql = new StringBuffer();

		/*
		*	SQL 文を生成
		*/
		sql.append( DELETE );
		sql.append( table );
		sql.append( getWhere(where) );
		return sql.toString();
	}

	/**
	 * データを変更するＳＱＬ文を生成する。
	 */
	public String getUpdate( String table , String keys[] ,Where where ) {
		StringBuffer sql = new StringBuffer();

		/*
		*	SQL 文を生成
		*/
		sql.append( UPDATE );
		sql.append( table );
		sql.append( " SET " );
		// Each key becomes "key=?" in order, so the bind parameters follow the keys array: {a,b}
		// give "SET a=?,b=?".
		for ( int i=0 ; i<keys.length ; i++ ) {
			sql.append( keys[i] );
			sql.append( "=" );
			sql.append( "?" );
			if ( i< keys.length-1 ) { sql.append( "," ); }
		}
		sql.append( getWhere(where) );
		return sql.toString();
	}

	/**
	 * 当該テーブルから当該項目で最初のデータの key の値を読む
	 * @param	table		テーブル名
	 * @param	where		条件
	 * @param	key			キーの名前
	 * @return	SQLステートメント
	 */
	public String readFirst( String table , Where where , String key ) {
		StringBuffer sql = new StringBuffer();

		/*
		*	SQL 文を生成
		*/
		sql.append( SELECT );
		// Returns the smallest key value among the rows matching where, without any grouping.
		sql.append( " MIN(" ).append( key ).append( ") from " );
		sql.append( table );
		sql.append( getWhere(where) );
		return sql.toString();
	}
	
	
	/**
	 * 
	 * DBを作成する。ローカルのmysql に直接接続。
	 * 
	 */
	public void createDatabase() throws ClassNotFoundException, SQLException {
		// The URL names no database, so this connects to the server itself, because the target
		// database may not exist yet.
		DatabaseConnection connect = new DatabaseConnectionMysql( "jdbc:mysql:///", "root", "" , databasedef.getInfo().getDriver());
		// Both statements run in one execute call, with the database created first so that the
		// grant that follows has an object to refer to.
		String sqls[] = new String[2];
		sqls[0] = "CREATE DATABASE IF NOT EXISTS "+databasedef.getInfo().getName();
		// The grant gives the configured user all privileges on every table of the new database,
		// for connections from localhost.
		sqls[1] = "GRANT ALL PRIVILEGES ON "+databasedef.getInfo().getName()+".* TO "+databasedef.getInfo().getUser()+"@localhost IDENTIFIED BY '"+databasedef.getInfo().getPassword()+"'";
		connect.execute(sqls);
		// This temporary connection is closed here and is separate from the shared one.
		connect.finalize();
	}
	
	
	

}
