/*
 * Builds SQL statement text in a SQL Server dialect and holds one connection per instance, created
 * on first request. Each builder appends fixed fragments and caller-supplied names in order:
 * select list, from, the where text from getWhere, then getOrder, then getLimit. Insert and update
 * statements use "?" placeholders, so callers bind values positionally in key order. The
 * connection and SQL building are independent; only getConnection and closeConnection touch shared
 * state, and both synchronize on the instance.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.sql.SQLException;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * Microsoft SQL Server用のDatabaseUtility
 */
public class DatabaseUtilityOdbc extends DatabaseUtilityBase {
	/**
	 * The table name is placed between these two fragments, giving IDENT_CURRENT('T') for table T,
	 * which getLastLine compares against the first key.
	 */
	private final static String LAST_INSERT_ID = "IDENT_CURRENT('";
	private final static String LAST_INSERT_ID2 = "')";

	/**
	 * Wrapped around the table name twice by getDrop, so the drop only runs when sysobjects has a
	 * row with that name.
	 */
	private final static String DROP = "IF EXISTS(SELECT name FROM sysobjects WHERE name='";
	private final static String DROP2 = "') drop table ";
	private final static String CREATE = "create table ";

	private final static String DELETE = "delete from ";
	private final static String UPDATE = "update ";
	private final static String INSERT = "insert into ";
	
	private final static String SELECT = "select";
	
	/**
	 * getLimit emits this token followed by ",offset,size" rather than a dialect paging clause.
	 */
	public final static String LIMIT = " @LIMIT@";
	
	/**
	 * Created lazily by getConnection and set back to null by closeConnection, so the next
	 * getConnection builds a new one.
	 */
	private DatabaseConnection connect;
	
	public DatabaseUtilityOdbc(DatabaseDefinition databasedef_in){
		super(databasedef_in);
	}

	/**
	 * Synchronized so that concurrent first calls create only one DatabaseConnectionMsde from the
	 * definition's DatabaseInfo.
	 */
	public synchronized DatabaseConnection getConnection() throws ClassNotFoundException{
		if(connect == null){
			DatabaseInfo info = databasedef.getInfo();
			connect = new DatabaseConnectionMsde(info);
		}
		return connect;
	}

	/**
	 * Does nothing when no connection is open; otherwise finalizes it and clears the field.
	 */
	public synchronized void closeConnection() throws ClassNotFoundException, SQLException{
		if(connect != null){
			connect.finalize();
			connect = null;
		}
	}

	/**
	 * Returns the drop statement at index 0 and the create statement at index 1, so running them
	 * in array order recreates the table from scratch.
	 */
	public String[] initializeDB(String tablename, String[] keys, String[] datatypes){
		String[] ret = new String[2];

		ret[0] = getDrop(tablename);
		ret[1] = getCreate(tablename, keys, datatypes);

		return ret;
	}

	public String getDrop(String tablename){
		return DROP + tablename + DROP2 + tablename;
	}

	/**
	 * For table T, keys {"id","name"} and datatypes {"int","varchar(10)"}, this yields "create
	 * table T ( id int,name varchar(10))".
	 */
	public String getCreate(String tablename, String[] keys, String[] datatypes){
		StringBuffer ret = new StringBuffer(CREATE);
		ret.append(tablename);
		ret.append(" ( ");
		// The loop length comes from datatypes, so keys must have at least as many entries.
		for(int i = 0; i < datatypes.length; i++){
			ret.append(keys[i]);
			ret.append(" ");
			ret.append(datatypes[i]);
			if(i<datatypes.length-1){
				ret.append(",");
			}
		}
		ret.append(")");
		return ret.toString();
	}

	/**
	 * Selects every listed key with no where, sort or paging, then appends a where clause matching
	 * keys[0] against the table's current identity value.
	 */
	public String getLastLine(String table, String[] keys){
		return getSelectEx(table, keys, null, null, true, -1, -1)
		+ " where " + keys[0] + "=" + LAST_INSERT_ID + table + LAST_INSERT_ID2;
	}

	/**
	 * Produces one "?" per column; for keys {"a","b"} the result is "insert into T (a,b) VALUES
	 * (?,?)".
	 */
	public String getInsert(String tablename, String[] key){
		StringBuffer ret = new StringBuffer(INSERT);
		ret.append(tablename);
		ret.append(" (");
		ret.append(Tool.join(key, ","));

		ret.append(") VALUES (");
		for(int i = 0; i < key.length; i++){
			ret.append("?");
			if(i<key.length-1){
				ret.append(",");
			}
		}
		ret.append(")");

		return ret.toString();
	}

	/*
	 * テーブルを割り振られたキーの最大値をとりだす
	 * maxindex : 最大値をとる項目の番号
	 * resultindex : 結果に出力する項目の番号
	 */
	public String readMaxGroupBy(DatabaseTableDefinition tabledef, int maxindex, int resultindex){
		//select id,max(times) from TABLE group by id
		return "select " + tabledef.getKeyname(resultindex) + " , MAX(" + tabledef.getKeyname(maxindex) + ")" + " from " + tabledef.getTableName() + " group by " + tabledef.getKeyname(resultindex);
	}


	/*
	 * 直近1か月のレコードを取得するselect文
	 */
	public String readRecently(DatabaseTableDefinition tabledef, int timeindex){
		// Passes -1 for size and page so getLimit adds nothing, leaving the where clause as the
		// last part of the statement.
		String sql = getSelectEx(tabledef.getTableName(), tabledef.getKeyname(), null, null, true, -1, -1);

		//where句をつける
		sql = sql + " where " + tabledef.getKeyname(timeindex) + " > NOW() - INTERVAL 1 MONTH - 0";

		return sql;
	}


	/*
	 * keysをソートなどもする
	 */
	public String getSelectEx(String table, String[] keys, 
			Where where, String sort, boolean up, int size, int page){
		StringBuffer sql = new StringBuffer();

		sql.append("select");
		sql.append(" ");
		sql.append(Tool.join(keys, ","));
		sql.append(" from ");
		sql.append(table);

		// The order of these three appends fixes the clause order where, order, limit; getWhere
		// and getOrder are expected to return an empty string when there is nothing to add.
		sql.append(getWhere(where));
	
		sql.append(getOrder(sort, up));

		sql.append(getLimit(size, page));

		return sql.toString();
	}

	public String getCount(String table, Where where){
		StringBuffer sql = new StringBuffer();

		sql.append("select");
		sql.append(" COUNT(*) from ");
		sql.append(table);

		sql.append(getWhere(where));

		return sql.toString(); 
	}

	/* select DISTINCT key from table GROUP BY key order by key asc */
	public String getKinds(String table, String key, Where where){
		// DISTINCT together with GROUP BY on the same key, then ascending order on that key, lists
		// each value once in sorted order.
		StringBuffer sql = new StringBuffer();

		sql.append("select");
		sql.append(" DISTINCT ");
		sql.append(key);
		sql.append(" from ");
		sql.append(table);

		sql.append(getWhere(where));

		sql.append(" GROUP BY ");
		sql.append(key);

		sql.append(getOrder(key,true));

		return sql.toString();
	}

	/*
	 * SQL文でJOINを使うselect文
	 */
	public String getJoinSelect(String tablea, String tableb,
			String[] keysa, String[] keysb, Where where, String join,
			String sort, boolean up, int size, int page){

		StringBuffer sql = new StringBuffer();

		sql.append("select");
		sql.append(" ");

		// Column lists come from getKeynames for each table; either may be empty.
		String a = getKeynames(tablea, keysa);
		String b = getKeynames(tableb, keysb);
		sql.append(a);
		// The comma goes in only when both lists are non-empty, so an empty list on one side
		// leaves no stray separator.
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

		// The join condition has to be joined to whatever getWhere produced: it opens the where
		// clause when none was emitted, otherwise it is added with "and".
		if(wherestr.equals("")){
			sql.append(" where ");
		} else {
			sql.append(" and ");
		}

		sql.append(tablea);
		sql.append(".");
		sql.append(join);
		sql.append("=");
		sql.append(tableb);
		sql.append(".");
		sql.append(join);
	
		sql.append(getOrder(sort,up));

		sql.append(getLimit(size, page));

		return sql.toString();
	}
	
	/*
	 * tableaのうちtablebに結合できない行のみを取り出すselect文
	 */
	public String getJoinSelectNot(String tablea, String tableb,
                String[] keysa, Where where, String join,
                String sort, boolean up, int size, int page){
	       // A left join followed by "tableb.join IS NULL" keeps only the tablea rows that have no
	       // matching tableb row.
	       StringBuffer sql = new StringBuffer();
	       sql.append("select");
	       sql.append(" ");
	       sql.append(getKeynames(tablea, keysa));
	       sql.append(",");
	       sql.append(tableb + "." + join);
	
	       sql.append(" from ");
	       sql.append(tablea);
	
	       sql.append(" left join ");
	       sql.append(tableb);
	    
	       sql.append(" on ");
	       sql.append(tablea + "." + join);
	       sql.append("=");
	       sql.append(tableb + "." + join);
	     
	       String wherestr = getWhere(where);
	       sql.append(wherestr);
	
	       if(wherestr.equals("")){
	       sql.append(" where ");
	       } else {
	       sql.append(" and ");
	       }
	       sql.append(tableb + "." + join);
	       sql.append(" IS NULL");
	       
	       // The sort column is qualified with tablea because both joined tables can have columns
	       // with the same name.
	       sql.append(getOrder(sort == null ? null : tablea + "." + sort,up));
	       
	       sql.append(getLimit(size, page));
	       
	       return sql.toString();
	 }
	
	public String getJoinSelect3(String tablea, String tableb,String tablec, 
			String[] keys, Where where, String joina, String joinb,
			String sort, boolean up, int size, int page){

		// Joins tablea and tableb through tablec: joina links tablea to tablec and joinb links
		// tableb to tablec, in the same where/and pattern as getJoinSelect.
		StringBuffer sql = new StringBuffer();

		sql.append("select");
		sql.append(" ");

		// Only tableb's columns are selected; tablea and tablec serve only to filter.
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
			sql.append(" where ");
		} else {
			sql.append(" and ");
		}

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

		sql.append(getOrder(sort,up));
		
		sql.append(getLimit(size, page));
		
		return sql.toString();
	}

	public String getDelete(String table, Where where){
		StringBuffer sql = new StringBuffer();

		sql.append(DELETE);
		sql.append(table);

		sql.append(getWhere(where));

		return sql.toString();
	}

	public String getUpdate(String table, String[] keys, Where where){
		StringBuffer sql = new StringBuffer();
		sql.append(UPDATE);
		sql.append(table);
		sql.append(" SET ");

		// One "key=?" per entry in key order, so the placeholders from the SET list are numbered
		// before any in the where text.
		for(int i = 0; i < keys.length; i++){
			sql.append(keys[i]);
			sql.append("=");
			sql.append("?");
			if(i<keys.length-1){
				sql.append(",");
			}
		}

		sql.append(getWhere(where));

		return sql.toString();
	}

	/**
	 * (ODBC)IPごとのkey(times)の一番下のフロアフロアの取得
	 * select MIN(times) from key where ip = 192.168.20.2 group by ip
	 */
	public String readFirst(String table, Where where, String key) {
		StringBuffer sql = new StringBuffer();

		sql.append("select");
		sql.append(" MIN(");
		sql.append(key);
		sql.append(") from ");
		sql.append(table);
	
		sql.append(getWhere(where));
	
		// Groups by every key held in the where object, in its index order, so the result has one
		// minimum per combination of those keys.
		sql.append(" group by ");
	
		for(int i=0; i < where.size(); i++){
			sql.append(where.getKey(i));
			if(i != where.size()-1){
				sql.append(",");
			}
		}
	
		return sql.toString();
	}

	/**
	 * Intentionally has no statements; calling it has no effect.
	 */
	public void createDatabase() throws ClassNotFoundException, SQLException{
		
	}
	
	/**
	 * Adds nothing unless both size and page are positive; page is 1-based.
	 */
	protected static String getLimit(int size, int page){
		StringBuffer sql = new StringBuffer();
		// For size 20 and page 3, offset is 20*(3-1) = 40 and the result is " @LIMIT@,40,20".
		if(size > 0 && page > 0){
			//ページをsize個でページ番号をpageとし、sizeとoffsetを求める
			int offset = size*(page-1);
			
			sql.append(LIMIT);
			sql.append(",");
			sql.append(String.valueOf(offset));
			sql.append(",");
			sql.append(String.valueOf(size));
		}
		
		return sql.toString();
	}
}
