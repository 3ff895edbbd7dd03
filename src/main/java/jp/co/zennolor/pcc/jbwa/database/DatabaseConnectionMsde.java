/*
 * Connects to MSDE/SQL Server in one of two ways: through a commons-dbcp pool bound into JNDI, or,
 * with the four-string constructor, straight through DriverManager. getNewConnect() looks the pool
 * up under key when the JNDI bind succeeded, and uses DriverManager when context is null. Each
 * public operation calls check() to open a connection and a scrollable statement, runs its SQL,
 * and rethrows failures with the SQL text added. On success it calls close(), so the next call
 * starts again from a fresh or pooled connection. The public operations are synchronized, so the
 * shared conn and stmt fields serve one call at a time.
 */
package jp.co.zennolor.pcc.jbwa.database;

import com.microsoft.jdbcx.sqlserver.SQLServerDataSource;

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

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DataSourceConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.StackObjectPool;

/**
 * MSDE/SQLServer2000データベースとの接続を行います。
 */
public class DatabaseConnectionMsde extends DatabaseConnection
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
	 * MSDE/SQLServer2000データベースのアドレスです。
	 */
	private String dbaddress;
	
	/** ********************************
	 * MSDE/SQLServer2000データベースのユーザ名です。
	 */
	private String user;

	/** ********************************
	 *MSDE/SQLServer2000 データベースのパスワードです。
	 */
	private String password;
	
	/** ********************************
	 * データソースの識別子です。
	 */
	private String key;
	
	/**
	 * コンテキストです。
	 */
	private InitialContext context;

	
	/**
	 * MSDE/SQLServer2000データベースとの接続をテーブルごとに行います。
	 * コネクトプールを使います。
	 * @param databaseinfo データベースデータを入れてください。
	 * @throws ClassNotFoundException DBクラスが見つかりませんでした。
	 */
	public DatabaseConnectionMsde(
			DatabaseInfo databaseinfo
			) throws ClassNotFoundException
	{
		dbaddress = databaseinfo.getUrl();
		user = databaseinfo.getUser();
		password = databaseinfo.getPassword();
		// The JNDI name is "MSDE" followed by the database name, so a second instance for the same
		// name rebinds the same entry and replaces the earlier pool.
		key = new StringBuffer().append("MSDE").append(databaseinfo.getName()).toString();
		
		// データベースに接続するためのドライバの読み込み
		Class.forName(databaseinfo.getDriver());

		// データソースを設定する
		SQLServerDataSource dataSource = new SQLServerDataSource();
		dataSource.setUser(user);
		dataSource.setPassword(password);
		// The pooled source connects to the host and port in the URL from databaseinfo, and
		// falls back to localhost on port 1433 for any part the URL does not give.
		dataSource.setPortNumber(1433);
		dataSource.setDatabaseName(databaseinfo.getName());
		dataSource.setServerName("localhost");
		// The defaults are set before this call so that any host or port found in the URL
		// overrides them rather than being overwritten.
		setServerAddress(dataSource, dbaddress);
		dataSource.setSelectMethod("cursor");
		
		ObjectPool pool = new StackObjectPool();
		ConnectionFactory connectionfactory = new DataSourceConnectionFactory(dataSource);
		// The PoolableConnectionFactory is not stored because its constructor registers itself as
		// the pool's factory. The arguments give no statement pool and no validation query, with
		// read-only off and auto-commit on.
		new PoolableConnectionFactory(connectionfactory,pool,null,null,false,true);
		PoolingDataSource datasource = new PoolingDataSource(pool);
		try
		{
			// If the naming environment throws, context becomes null and getNewConnect() uses
			// DriverManager with the URL instead, so construction still succeeds.
			context = new InitialContext();
			context.rebind(key,datasource);
		}
		catch(NamingException e)
		{
			context = null;
		};
			
	}


	/**
	 * MSDE/SQLServer2000データベースとの接続をテーブルごとに行います。
	 * コネクトプールを使いません。
	 * @param dbaddress データベースのアドレスを入れてください。
	 * @param user ユーザ名を入れてください。
	 * @param password パスワードです。
	 * @param driver ドライバーの名前です。
	 * @throws ClassNotFoundException DBクラスが見つかりませんでした。
	 */
	public DatabaseConnectionMsde(
			String dbaddress,
			String user,
			String password,
			String driver
			) throws ClassNotFoundException
	{
		this.dbaddress = dbaddress;
		this.user = user;
		this.password = password;
		// This constructor builds no pool and leaves context null, so getNewConnect() always uses
		// DriverManager and the key "DAMY" is never looked up.
		key = "DAMY";
		
		// データベースに接続するためのドライバの読み込み
		Class.forName(driver);
	}


	/**
	 * URLのホストとポートをデータソースに設定します。
	 * @param dataSource 設定するデータソースです。
	 * @param url データベースのアドレスです。
	 */
	private static void setServerAddress(SQLServerDataSource dataSource, String url)
	{
		if(url==null)
			return;
		int start = url.indexOf("//");
		if(start<0)
			return;
		String server = url.substring(start+2);
		int end = server.indexOf(';');
		if(end>=0)
			server = server.substring(0,end);
		int colon = server.indexOf(':');
		if(colon>=0)
		{
			dataSource.setPortNumber(Integer.parseInt(server.substring(colon+1)));
			server = server.substring(0,colon);
		}
		if(server.length()>0)
			dataSource.setServerName(server);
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
		// The statement must be scroll-insensitive because read() positions the cursor with
		// rs.absolute(offset), which a forward-only result set does not allow.
		if(conn!=null)
			stmt = conn.createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE
				);
	}
	
	/**
	 * リソースの解放をします。内部で使用します。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	private void close() throws SQLException
	{
		if(stmt!=null)
			stmt.close();
		// Closing a pooled connection hands it back to the pool. The fields are not cleared, so
		// the next check() sees isClosed() and opens a connection again.
		if(conn!=null)
			conn.close();
	}

	/**
	 * 新たなコネクションを取得します。
	 * @return 新たなConnection を返します。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	synchronized public Connection getNewConnect() throws SQLException
	{
		try
		{
			// context is non-null only when the first constructor bound the pool, and the lookup
			// runs on every call. A NamingException becomes an SQLException that carries its text.
			if(context!=null)
			{
				DataSource datasource = (DataSource)context.lookup(key);
				return datasource.getConnection();
			}

			return DriverManager.getConnection(dbaddress, user, password);
		}
		catch(NamingException e)
		{
			throw new SQLException(e.toString());
		}
	}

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
	synchronized public void write(
			String psql,
			String[] types,
			Vector data
			) throws SQLException
	{
		
		// An empty data Vector returns before check(), so no connection is taken.
		if(data.size()<=0)
			return;
		
		check();
		PreparedStatement ps;
		ps=conn.prepareStatement(psql);
		
		Object current;
		
	    for(int j=0;j<data.size();j++)
	    {
			// Element i of row j binds parameter i+1 as types[i]. Integer and Long bind SQL NULL
			// for null, and a Calendar becomes a Timestamp or Date through its milliseconds.
			for(int i=0;i<types.length;i++)
			{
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
					// Calendarの場合はTimestampに変換します。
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
			// All rows go into one batch and are sent by a single executeBatch(). On failure, the
			// new message holds the SQL, the whole data Vector and the driver error, and the cause
			// is kept only as text.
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
	    
	    // close() is reached only on success; after a failure conn stays open and the next check()
	    // reuses it.
	    close();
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
			try
			{
				// Statements run in array order. The first failure stops the loop and is rethrown
				// with that statement's text, and the earlier statements have already executed.
				stmt.execute(sql[i]);
			}
			catch(SQLException e)
			{
				throw new SQLException(
						new StringBuffer()
							.append("SQL=")
							.append(sql[i])
							.append("\r\n")
							.append(e)
							.toString());
			}
	    }
	    close();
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

	    try
	    {
			stmt.execute(sql);
	    }
	    catch(SQLException e)
	    {
	    	throw new SQLException(
	    			new StringBuffer()
	    				.append("SQL=")
	    				.append(sql)
	    				.append("\r\n")
						.append(e)
						.toString());
	    }
	    
	    close();
	}

	/**
	 * 設定されているデータベースからテーブルのデータを読み込みます。
	 * 負荷が高いときは自動的に待ち状態が可能です。
	 * 限定数読み込むときは
	 * SELECT * from xxx @LIMIT@,開始ロー,数
	 * とロー数を記述してください。0始まりです。
	 * 
	 * @param sql 読み込むの SQL 文を入れてください。
	 * @param types 戻り値のタイプを 付加を書き込むのMySQLとの
	 * 型が似ているタイプで対応タイプは"Date","Timestamp","Integer",
	 * "Long","String","bytes"です。
	 * @return 2次元の形でDBのデータが取得できます。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	synchronized public Vector read(String sql,String[] types)
								throws SQLException
	{
		Vector returndata = new Vector();
		check();
		
		int offset = 1;
		int size = -1;
		
		// A trailing " @LIMIT@,start,count" picks rows on the client side. For "SELECT * FROM t
		// @LIMIT@,10,5" the tail splits into three parts, so offset becomes 1+10 = 11 and size
		// becomes 5, and the marker is cut off before the query runs. If the split does not give
		// three parts the marker stays in the SQL, and a marker at index 0 is ignored.
		int indexlimit = sql.lastIndexOf(" @LIMIT@");
		if(indexlimit>0)
		{
			String limits[];
			limits = Tool.split(sql.substring(indexlimit,sql.length()),',');
			if(limits.length==3)
			{
				offset += Integer.parseInt(limits[1]);
				size = Integer.parseInt(limits[2]);
				sql = sql.substring(0,indexlimit);
			}
		}
		
		try
		{
			ResultSet rs = stmt.executeQuery(sql);
			
			Vector adddata;
			
			// absolute(offset) is false when the result has fewer than offset rows, which gives an
			// empty Vector. With no marker, size stays -1 and the loop runs until next() is false;
			// otherwise it stops after size rows, which is rows 11 to 15 in the example above.
			if(rs.absolute(offset))
			{
				for(int i=0;i<size || size<0;i++)
				{
					adddata = new Vector(types.length);
					for(int j=0;j<types.length;j++)
					{
						// Integer and Long use wasNull(), so SQL NULL comes back as null rather
						// than 0.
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
					if(!rs.next())
						break;
				}
			}
			rs.close();
			returndata.trimToSize();
		}
		catch(SQLException e)
		{
			// The message shows sql after the marker has been removed.
			throw new SQLException(
					new StringBuffer().append("SQL=")
						.append(sql)
						.append("\r\n")
						.append(e)
						.toString()
					);
		}
		
	    close();
		return returndata;
	}

	
	/**
	 * コネクションの接続をチェックします。
	 * @throws SQLException DBにアクセスできませんでした。
	 */
	private void check() throws SQLException
	{
		if(conn==null || conn.isClosed())
			init();
	}
}
