/*
 * Builds SQL Server statement text for table setup, reads, joins, inserts, updates and deletes,
 * and keeps one shared connection. The string builders only return SQL; the caller runs it and
 * binds values to the ? placeholders of getInsert and getUpdate in column order. getSelectEx is
 * the base for getLastLine and readRecently, which append their own where clause to its output.
 * Most select builders end with getWhere, getOrder and getLimit from the base class, in that
 * order. getConnection creates the connection lazily and closeConnection drops it, both
 * synchronized on this object so callers share one instance.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.sql.SQLException;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * データベースの共通関数類。
 *
 */

public class  DatabaseUtilityMsde extends DatabaseUtilityBase {

	/**
	 * LAST_INSERT_ID and LAST_INSERT_ID2 wrap a table name as IDENT_CURRENT('name'), the SQL
	 * Server function that gives the last identity value produced for that table.
	 */
	private static final String LAST_INSERT_ID = "IDENT_CURRENT('";
	private static final String LAST_INSERT_ID2 = "')";
	/**
	 * DROP and DROP2 place the table name twice: once as a quoted literal looked up in sysobjects,
	 * and once as the drop target, so the drop runs only when the table exists.
	 */
	private static final String DROP = "IF EXISTS(SELECT name FROM sysobjects WHERE name='";
	private static final String DROP2 = "') drop table ";
	private static final String CREATE = "create table ";
	private static final String DELETE = "delete from ";
	private static final String UPDATE = "update ";
	private static final String INSERT = "insert into ";
	private static final String SELECT = "select";
	
	public static final String LIMIT=" @LIMIT@";
	
	/**
	 * 保持しているコネクション。
	 * 何もなければnullにする
	 */
	private DatabaseConnection connect;
	
	/**
	 * コンストラクタ
	 */
	public DatabaseUtilityMsde( DatabaseDefinition databasedef_in ) {
		super( databasedef_in );
	}
	
	/**
	 * コネクションを返す
	 */
	public synchronized DatabaseConnection getConnection() throws ClassNotFoundException {
		// The connection is created only on the first call, and later calls return the same
		// instance until closeConnection clears it.
		if (connect==null) {
			/**
			 * 接続先ＤＢ情報を取得する。
			 */
			DatabaseInfo info = databasedef.getInfo();
			/**
			 * 接続を生成する。
			 */
			connect = new DatabaseConnectionMsde(info);
		}
		/**
		 * 接続を返す
		 */
		return connect;
	}

	/**
	 * コネクションを閉じる
	 */
	public synchronized void closeConnection() throws ClassNotFoundException, SQLException {
		if (connect!=null) {
			connect.finalize();
			// Clearing the field makes the next getConnection open a new connection instead of
			// returning the closed one.
			connect = null;
		}
	}
	
	/**
	 * ＤＢテーブルを作り直す
	 * @param tablename ＤＢ名
	 * @param keys カラム名
	 * @param datatypes 型
	 */
	public String[] initializeDB(String tablename,String[] keys,String[] datatypes) {
		// The drop comes first in the returned pair, so running the array in order removes any old
		// table before the new one is created.
		String[] ret = new String[2];
		ret[0] = getDrop(tablename);
		ret[1] = getCreate(tablename, keys, datatypes);
		return ret;
	}


	/**
	 * ＤＢテーブルを作り直す（drop部分）
	 */
	public String getDrop(String tablename) {
		return DROP+tablename+DROP2+tablename;
	}
	
	/**
	 * ＤＢテーブルを作り直す（create部分）
	 */
	public String getCreate(String tablename,String[] keys,String[] datatypes) {
		StringBuffer ret = new StringBuffer(CREATE);
		ret.append(tablename);
		ret.append( " ( " );
		// The loop runs over datatypes.length, so keys needs at least that many entries or keys[i]
		// throws, and any extra keys are ignored. For keys {id,name} and types {int,text} the
		// result is "create table t ( id int,name text)".
		for( int i=0 ; i<datatypes.length ; i++ ) {
			ret.append( keys[i] ).append( " " ).append( datatypes[i] );
			if ( i<datatypes.length-1 ) { ret.append( "," ); }
		}
		ret.append( ")" );
		return ret.toString();
	}

	
	/**
	 * このDBにコミットした最終行だけを取得する
	 */
	public String getLastLine(String table , String[] keys ) {
		// keys[0] is compared with the table's current identity value, so the first column is
		// treated as the identity column and keys must not be empty. Size -1 and page -1 stop
		// getLimit from adding anything ahead of this where clause.
		return getSelectEx( table, keys, null, null, true, -1, -1 )+" where "+ keys[0]+"="+LAST_INSERT_ID+table+LAST_INSERT_ID2;
	}
	

	
	/**
	 * データを挿入する
	 */
	public String getInsert( String tablename , String[] key ) {
		StringBuffer ret = new StringBuffer(INSERT);
		ret.append( tablename );
		ret.append( " (" );
		ret.append( Tool.join(key,",") );
		ret.append( ") VALUES (" );
		// One ? is written per column, separated by commas: three keys give "VALUES (?,?,?)".
		for( int i=0 ; i<key.length ; i++ ) {
			ret.append( "?" );
			if ( i<key.length-1 ) {
				ret.append( "," );
			}
		}
		ret.append( ")" );
		return new String( ret );
	}



	/**
	 * 注目したgroupごとの最大の時刻のデータだけを抽出して返す
	 */
	public String readMaxGroupBy( DatabaseTableDefinition tabledef , int maxindex , int resultindex ) {
		// Returns each result-column value together with the largest value of the maxindex column
		// within that group.
		return SELECT+" "+tabledef.getKeyname( resultindex )+" , MAX("+tabledef.getKeyname(maxindex)+") from "+tabledef.getTableName()+" group by "+tabledef.getKeyname(resultindex);
	}
	
	/**
	 * 指定カラムの時刻が直近１か月以内のものだけを抽出して返す
	 */
	public String readRecently( DatabaseTableDefinition tabledef , int timeindex ) {
		String sql = getSelectEx( tabledef.getTableName(), tabledef.getKeyname(), null, null, true, -1, -1 );
		// DATEADD(month, -1, GETDATE()) is one calendar month before the server's current time, so
		// only rows newer than that pass.
		sql += " where "+ tabledef.getKeyname(timeindex)+" > DATEADD(month, -1, GETDATE())";
		return sql;
	}
	

	/**
	 * sortを踏まえたSQL文を生成
	 */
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
		// The fragments are appended in SQL clause order: where, then order, then the paging
		// marker.
		sql.append( getWhere( where ) );
		sql.append( getOrder( sort , up ) );
		sql.append( getLimit(size , page) );

		return sql.toString();
	}

	public String getCount( String table , Where where ) {
		StringBuffer sql = new StringBuffer();
		
		/*
		 * SQL 文を生成
		 */
		sql.append( SELECT );
		sql.append( " COUNT(*) from " );
		sql.append( table );
		sql.append( getWhere(where) );
		return sql.toString();
	}
	
	public String getKinds( String table , String key , Where where ) {
		StringBuffer sql = new StringBuffer();

		/*
		 * SQL 文を生成
		 */
		sql.append( SELECT );
		// This form uses both DISTINCT and GROUP BY on the same column, and it always sorts with
		// up set to true.
		sql.append( " DISTINCT " );
		sql.append( key );
		sql.append( " from " );
		sql.append( table );
		sql.append( getWhere( where ) );
		sql.append( " GROUP BY " );
		sql.append( key );
		sql.append( getOrder( key , true ) );
		return sql.toString();
	}
	
	

	public String getJoinSelect( String tablea , String tableb , String keysa[] , String keysb[] ,Where where ,String join , String sort , boolean up , int size , int page ) {
		StringBuffer sql = new StringBuffer();

		/*
		*	SQL 文を生成
		*/
		sql.append( SELECT );
		sql.append( " " );
		String a=getKeynames(tablea,keysa);
		String b=getKeynames(tableb,keysb);
		sql.append( a );
		// The comma is written only when both column lists are non-empty, so an empty list on
		// either side leaves no stray comma.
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
		// The join condition has to fit into the where clause. If getWhere returned an empty
		// string, a new where starts here; otherwise the condition is chained with and. With join
		// "id" this adds "tablea.id=tableb.id".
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
		// The left join gives tablea rows that have no match in tableb null tableb columns, so
		// testing tableb.join IS NULL keeps only the unmatched rows.
		sql.append( tableb ).append( "." ).append( join );
		sql.append(" IS NULL");
		// Prefixing the sort column with tablea ties it to that table when both tables have a
		// column of that name. A null sort stays null instead of becoming "tablea.null".
		sql.append( getOrder( sort==null ? null : tablea+"."+sort , up ) );
		sql.append( getLimit(size , page) );
		
		return sql.toString();
	}
	
	public String getJoinSelect3( String tablea , String tableb , String tablec , String keys[] ,Where where ,String joina , String joinb , String sort , boolean up , int size , int page ) {
		StringBuffer sql = new StringBuffer();

		/*
			*	SQL 文を生成
			*/
		sql.append( SELECT );
		sql.append( " " );
		// Only tableb's columns are selected; tablec serves as the link table between the other
		// two.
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
		// tablea matches tablec on joina, and tableb matches tablec on joinb.
		sql.append( tablea ).append( "." ).append( joina ).append( "=" ).append( tablec ).append( "." ).append( joina ).append( " and ");
		sql.append( tableb ).append( "." ).append( joinb ).append( "=" ).append( tablec ).append( "." ).append( joinb );
		sql.append( getOrder( sort , up ) );
		sql.append( getLimit(size , page) );

		return sql.toString();
	}



	/**
	 * 対象データを削除するＳＱＬ文を生成する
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
	 * データを変更するＳＱＬ文を生成する
	 */
	public String getUpdate( String table , String keys[] , Where where ) {
		StringBuffer sql = new StringBuffer();

		/*
		 *	SQL 文を生成
		 */
		sql.append( UPDATE );
		sql.append( table );
		sql.append( " SET " );
		// Each column becomes "name=?", so the SET values are bound in the order of keys: {a,b}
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

	public String readFirst( String table , Where where , String key ) {
		StringBuffer sql = new StringBuffer();

		/*
		 *	SQL 文を生成
		 */
		sql.append( SELECT );
		sql.append( " MIN(" ).append( key ).append( ") from " );
		sql.append( table );
		sql.append( getWhere(where) );
		sql.append(" group by ");
		// The group by list repeats the where keys in order, so keys a and b give " group by a,b".
		// where must not be null, because size() is called on it.
		for( int i=0 ; i<where.size() ; i++ ) {
			sql.append(where.getKey(i));
			if (i!=where.size()-1) {
				sql.append(",");
			}
		}
		return sql.toString();
	}
	
	
	/**
	 * DBを作成する
	 */
	public void createDatabase() throws ClassNotFoundException, SQLException {
		// This connects to the local server itself rather than to the named database, because that
		// database may not exist yet.
		DatabaseConnection connect = new DatabaseConnectionMsde( "jdbc:microsoft:sqlserver://localhost", "sa", "PASSWORD_PLACEHOLDER" , databasedef.getInfo().getDriver());
		String sqls[] = new String[1];
		// The IF NOT EXISTS check against master..sysdatabases makes repeat calls harmless once
		// the database exists.
		sqls[0] = "IF NOT EXISTS(SELECT name FROM master..sysdatabases WHERE (name='"+databasedef.getInfo().getName()+"')) CREATE DATABASE "+databasedef.getInfo().getName();
		connect.execute(sqls);
		// This connection belongs to this method and is closed here; it is separate from the
		// shared one held in connect.
		connect.finalize();
	}

	/**
	 * ページ指定を LIMIT プレースホルダ、offset、size の形で付ける。
	 */
	protected static String getLimit(int size , int page) {
		StringBuffer sql = new StringBuffer();

		// Paging is added only when both size and page are positive, with page counting from 1.
		// For size 20 and page 3 the offset is 20*(3-1)=40, giving " @LIMIT@,40,20".
		if ( size>0 && page>0 ) {
			int offset = size*(page-1);
			sql.append( LIMIT );
			sql.append( "," );
			sql.append( String.valueOf(offset) );
			sql.append( "," );
			sql.append( String.valueOf(size) );
		}
		return sql.toString();
	}

}
