/*
 * Connects to MySQL through DriverManager, with a URL, user and password taken either from a
 * DatabaseInfo or from the four-string constructor. Each public operation calls check(), which
 * opens the connection and one shared plain Statement through init() when they are missing or
 * closed. The connection then stays open across calls until finalize() runs close(). write sends
 * its rows as one PreparedStatement batch, execute runs SQL through the shared statement's batch,
 * and read turns result rows into Vectors of typed values. The public operations are synchronized,
 * so one thread at a time uses the shared statement.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Vector;

/**
 * MySQL(JDBC2.0以上)データベースとの接続を行います。
 */
public class DatabaseConnectionMysql extends DatabaseConnection
{
	/** ********************************
	 * SQL接続のコネクションです。
	 */
	private Connection conn = null;
	
	/** ********************************
	 * Stetementです。
	 */
	private Statement stmt = null;
	
	/** ********************************
	 * SQLデータベースのアドレスです。
	 */
	private String dbaddress;
	
	/** ********************************
	 * SQLデータベースのユーザ名です。
	 */
	private String user;

	/** ********************************
	 *SQL データベースのパスワードです。
	 */
	private String password;
	
	
	/**
	 * SQLデータベースとの接続を行います。
	 * @param databaseinfo データベースデータを入れてください。
	 * @throws ClassNotFoundException DBクラスが見つかりませんでした。
	 */
	public DatabaseConnectionMysql(DatabaseInfo databaseinfo
			) throws ClassNotFoundException
	{
		dbaddress = databaseinfo.getUrl();
		user = databaseinfo.getUser();
		password = databaseinfo.getPassword();
		
		// データベースに接続するためのドライバの読み込み
		Class.forName(databaseinfo.getDriver());
}


	/**
	 * SQLデータベースとの接続を行います。
	 * @param dbaddress データベースのアドレスを入れてください。
	 * @param user ユーザ名を入れてください。
	 * @param password パスワードです。
	 * @param driver ドライバーの名前です。
	 * @throws ClassNotFoundException DBクラスが見つかりませんでした。
	 */
	public DatabaseConnectionMysql(String dbaddress, String user, String password, String driver) throws ClassNotFoundException
	{
		this.dbaddress = dbaddress;
		this.user = user;
		this.password = password;
		
		// データベースに接続するためのドライバの読み込み
		Class.forName(driver);
	}


	/**
	 * リソースを解放します。
	 * 再度、コンストラクしても復帰できます。
	 * @throws ClassNotFoundException DBクラスが見つかりませんでした。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	public void finalize() throws ClassNotFoundException, SQLException
	{
		close();
	}
	
	/**
	 * コネクションの設定をします。
	 * 最初,実行するところです。何度, 呼ばれてもかまいません。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	private void init() throws SQLException
	{
		conn = getNewConnect();
		if(conn!=null)
			stmt = conn.createStatement();
	}
	
	/**
	 * リソースの解放をします。内部で使用します。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	private void close() throws SQLException
	{
		if(stmt!=null)
			stmt.close();
		if(conn!=null)
			conn.close();
	}

	/**
	 * 新たなコネクションを取得します。
	 * @return 新たなConnection を返します。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	public Connection getNewConnect() throws SQLException
	{
		// Every call opens a new connection; check() decides when one is needed.
		return DriverManager.getConnection(dbaddress, user, password);
	}

	
	/**
	 * データベースにSQLを実行します。
	 * 負荷が高いときは自動的に待ち状態が可能です。
	 * @param psql 付加を書き込むSQL文を入れてください。
	 * @param types SQLのインデックス数に合わせて付加を書き込むのMySQLとの
	 * 型が似ているタイプを入れてください。対応タイプは"Date","Timestamp","Integer",
	 * "Long","String","bytes"です。
	 * @param data 付加を書き込むSQLの付加をすべて含んだVectorを入れてください。
	 * Vectorの中に付加を分けて入れます。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	synchronized public void write(String psql,String[] types,Vector data) throws SQLException
	{
		
		// Empty data returns before check(), so no connection is opened.
		if(data.size()<=0)
			return;
		
		check();
		PreparedStatement ps;
		ps=conn.prepareStatement(psql);
		try
		{
		
		Object current;

	    for(int j=0;j<data.size();j++)
	    {
			for(int i=0;i<types.length;i++)
			{
				// Element i of row j binds parameter i+1 as types[i], and a row shorter than types
				// makes get(i) throw. Integer and Long bind SQL NULL for null, and a Calendar
				// becomes a Timestamp or Date through its milliseconds.
				current=((Vector)data.get(j)).get(i);
				if(types[i].equalsIgnoreCase("Integer"))
				{
					if(current==null)
						ps.setNull(i+1,Types.INTEGER);
					else
						ps.setInt(i+1,((Integer)current).intValue());
				}
				else if(types[i].equalsIgnoreCase("String"))
				{
					ps.setString(i+1,(String)current);
				}
				else if(types[i].equalsIgnoreCase("Timestamp"))
				{
					if(current instanceof Calendar)
						current = new Timestamp(((Calendar)current).getTimeInMillis());
					ps.setTimestamp(i+1,(Timestamp)current);
				}
				else if(types[i].equalsIgnoreCase("bytes"))
				{
					ps.setBytes(i+1,(byte[])current);
				}
				else if(types[i].equalsIgnoreCase("Date"))
				{
					if(current instanceof Calendar)
						current = new Date(((Calendar)current).getTimeInMillis());
					ps.setDate(i+1,(Date)current);
				}
				else if(types[i].equalsIgnoreCase("Long"))
				{
					if(current==null)
						ps.setNull(i+1,Types.BIGINT);
					else
						ps.setLong(i+1,((Long)current).longValue());
				}
			}
			// Rows are collected into one batch and sent by a single executeBatch(). A failure is
			// rethrown with the SQL, the data Vector and the driver error as message text, and the
			// finally block closes the PreparedStatement either way.
			ps.addBatch();
	    }
	    
	    try
	    {
	    	ps.executeBatch();
	    }
	    catch(SQLException e)
	    {
	    	throw new SQLException(
	    			new StringBuffer().append("SQL=")
	    			.append(psql)
	    			.append("\r\n data=")
	    			.append(data)
					.append("\r\n")
					.append(e)
					.toString());
	    }
		}
		finally
		{
			ps.close();
		}
	}
	
	/**
	 * データベースにSQLを実行します。
	 * 負荷が高いときは自動的に待ち状態が可能です。
	 * @param sql 付加を書き込むSQL文を入れてください。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	synchronized public void execute(String[] sql) throws SQLException
	{
		
		if(sql==null)
			return;
		
		check();
		
			for(int i=0;i<sql.length;i++)
	    {
	    	// All statements join the shared statement's batch and run in one executeBatch() call.
	    	// Each one must be an update or DDL statement, because JDBC rejects batched statements
	    	// that return result sets.
	    	stmt.addBatch(sql[i]);
	    }
	    stmt.executeBatch();
	}
	
	/**
	 * データベースにSQLを実行します。
	 * 負荷が高いときは自動的に待ち状態が可能です。
	 * @param sql 付加を書き込むSQL文を入れてください。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	synchronized public void execute(String sql) throws SQLException
	{
		
		if(sql==null)
			return;
		
		check();
		
		// A single statement also goes through the batch, so the same rule against statements that
		// return result sets applies.
		stmt.addBatch(sql);
	    stmt.executeBatch();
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
	synchronized public Vector read(String sql,String[] types) throws SQLException
	{
		Vector returndata = new Vector();
		check();
		
		// The query runs on the shared plain Statement, and each read closes its result set before
		// returning.
		ResultSet rs = stmt.executeQuery(sql);
		Vector adddata;
		
		// first() is false for an empty result, which gives an empty Vector; otherwise the
		// do-while reads from row one until next() is false.
		if(rs.first())
		{
			do
			{
				adddata = new Vector(types.length);
				for(int j=0;j<types.length;j++)
				{
					// Each row gets one element per recognised types entry, read from column j+1.
					// With types {"Long","String"}, a row (NULL, "a") gives [null, "a"], because
					// wasNull() turns the 0 that getLong returns into null.
					if(types[j].equalsIgnoreCase("Integer"))
					{
						int get = rs.getInt(j+1);
						if(rs.wasNull())
							adddata.addElement(null);
						else
							adddata.addElement(new Integer(get));
					}
					else if(types[j].equalsIgnoreCase("String"))
					{
						adddata.addElement(rs.getString(j+1));
					}
					else if(types[j].equalsIgnoreCase("bytes"))
					{
						adddata.addElement(rs.getBytes(j+1));
					}
					else if(types[j].equalsIgnoreCase("Timestamp"))
					{
						adddata.addElement(rs.getTimestamp(j+1));
					}
					else if(types[j].equalsIgnoreCase("Date"))
					{
						adddata.addElement(rs.getDate(j+1));
					}
					else if(types[j].equalsIgnoreCase("Long"))
					{
						long getl = rs.getLong(j+1);
						if(rs.wasNull())
							adddata.addElement(null);
						else
							adddata.addElement(new Long(getl));
					}
				}
				returndata.addElement(adddata);
			}while(rs.next());
		}
		rs.close();
		returndata.trimToSize();
		return returndata;
	}

	
	/**
	 * コネクションの接続をチェックします。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	private void check() throws SQLException
	{
		// A live connection from an earlier call is reused; only a null or closed one triggers
		// init().
		if(conn==null || conn.isClosed())
			init();
	}
}
