/*
 * Runs SQL through a JDBC driver. Each public call opens a fresh connection and a scrollable,
 * read-only statement, and closes both when the call succeeds. The first constructor builds a
 * commons-dbcp pool over DriverManager and binds its DataSource in JNDI under key, and
 * getNewConnect looks it up there. The second constructor, or a failed JNDI bind, leaves context
 * null, so getNewConnect goes straight to DriverManager. write, execute and read all call check to
 * reopen the shared conn and stmt fields, so these methods are synchronized.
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
import java.util.Calendar;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.StackObjectPool;

/**
 * ODBCによるMicrosoftSQLサーバを扱う為にDatabaseConnectionのメソッドを上書きしている
 *
 */
public class DatabaseConnectionOdbc extends DatabaseConnection {

    /**
     * Opened by init through check at the start of each public operation and closed by close at
     * its end; closing a pooled connection hands it back to the pool.
     */
    private Connection conn = null;

    /**
     * Created on conn as TYPE_SCROLL_INSENSITIVE so that read can jump straight to a starting row
     * with ResultSet.absolute.
     */
    private Statement stmt = null;

    private String dbaddress;
    /**
     * データベースユーザ
     */
    private String user;

    /**
     * データベースパスワード
     */
    private String password;

    /***
     * ODBCプーリング時の識別子名
     */
    private String key;
    /**
     * ODBCプーリング時のコンテキスト
     */
    private InitialContext context;

    public DatabaseConnectionOdbc(DatabaseInfo databaseinfo) throws ClassNotFoundException  {
        dbaddress = databaseinfo.getUrl();
        user = databaseinfo.getUser();
        password = databaseinfo.getPassword();
        // Names the JNDI binding, so instances built from DatabaseInfo objects with the same name
        // share one name, and the rebind below lets the newest pool replace the earlier one.
        key = "ODBC"+databaseinfo.getName();
        // Loads the driver class so DriverManager can find it when connections are made, and
        // throws ClassNotFoundException if the class is absent.
        Class.forName(databaseinfo.getDriver());

        // Holds idle connections that callers close, so later borrowers can reuse them.
        ObjectPool pool = new StackObjectPool();
        // Raw connections come from DriverManager with the stored URL and credentials; the
        // poolable factory below wraps them with no statement pool, no validation query, read-only
        // off and auto-commit on.
        ConnectionFactory connectionFactory =
            new DriverManagerConnectionFactory(dbaddress, user, password);
            // 生成時にプールへファクトリとして登録される
            PoolableConnectionFactory wrapperFactory =
                new PoolableConnectionFactory(
                        connectionFactory,
                        pool,
                        null,
                        null,
                        false,
                        true);

        // Borrows from the same pool that the factory registered itself with.
        PoolingDataSource poolingDataSource =
            new PoolingDataSource(pool);

         // If no JNDI context is available or binding fails, context becomes null and
         // getNewConnect falls back to unpooled DriverManager connections.
         try {
            context = new InitialContext();
            context.rebind(key, poolingDataSource);
        } catch (NamingException e) {
            context = null;
        }
    }

    /**
     * Builds an unpooled instance: context stays null, so every connection comes straight from
     * DriverManager, and key is set to "DAMY".
     */
    public DatabaseConnectionOdbc(String dbaddress,String user,String password,String driver)
         throws ClassNotFoundException {
        this.dbaddress = dbaddress;
        this.user = user;
        this.password = password;
        key = "DAMY";
        Class.forName(driver);
    }

    /**
     * このオブジェクトのファイナライズ処理用メソッドです。ガベージコレクション
     * 後に呼ばれます。
     */
    public void finalize() throws ClassNotFoundException, SQLException{
        close();
    }
    /**
     * コネクション及びステートメントの初期化を行います。
     */
    private void init() throws SQLException {
        // Always replaces both fields; callers reach it only through check, when conn is null or
        // already closed.
        conn = getNewConnect();
        if (conn != null) {
            stmt = conn.createStatement(
                          ResultSet.TYPE_SCROLL_INSENSITIVE,
                          ResultSet.CONCUR_READ_ONLY);
        }
    }

    /**
     * コネクション及びステートメントをクローズします。
     */
    private void close() throws SQLException{
        // Closes the statement before its connection.
        if (stmt != null) stmt.close();
        if (conn != null) conn.close();
    }

    /**
     * 新しいコネクションを返します。
     * @return Connection 新しいコネクション
     */
    public synchronized Connection getNewConnect() throws SQLException {
        try {
            if (context != null) {
                // Looks up the DataSource by key on every call, so a rebind under the same key by
                // another instance changes which pool serves this one.
                DataSource dataSource = (DataSource) context.lookup(key);
                return dataSource.getConnection();
            }
            else {
                return DriverManager.getConnection(dbaddress, user, password);
            }
        } catch (NamingException e) {
            // The naming failure reaches the caller as an SQLException that carries only its text.
            throw new SQLException(e.toString());
        }
    }

    /**
     * テーブルにレコードの書き込みを行います。
     * 引数として、ＳＱＬ文と
     * 引数の順番に応じて型名の文字列の配列
     * 対応するレコードを格納したVectorを渡します。
     * Vectorには型名に対応した型のオブジェクトを
     * 「型名の配列」、レコードの順番に応じて詰めます。
     */
    public synchronized void write(String psql,
                                   String[] types,
                                   Vector data) throws SQLException {
        // An empty data vector returns before any connection is opened.
        if (data.size() <= 0) return;
        check();
        // A new PreparedStatement is made for each call, and all rows go into one batch on it.
        PreparedStatement ps = conn.prepareStatement(psql);
        // PreparedStatementにパラメータを追加。
        for (int j = 0; j < data.size(); j++) {
            // Entry i of types binds element i of each row to parameter i+1. A row shorter than
            // types throws ArrayIndexOutOfBoundsException, and a type name that matches no branch
            // leaves that parameter unset.
            for (int i = 0; i < types.length; i++) {
                Object current = ((Vector)data.get(j)).get(i);

                if (types[i].equalsIgnoreCase(DatabaseDefinition.INTEGER)) {
                    // A null value needs setNull with an explicit SQL type, because setInt takes a
                    // primitive.
                    if (current == null)
                        ps.setNull(i+1, java.sql.Types.INTEGER);
                    else
                       ps.setInt(i+1,((Integer)current).intValue());

                }else if (types[i].equalsIgnoreCase(DatabaseDefinition.STRING)) {
                    ps.setString(i+1,(String)current);

                }else if (types[i].equalsIgnoreCase(DatabaseDefinition.TIMESTAMP)) {
                    // A Calendar is converted to a Timestamp by its millisecond time; any other
                    // value must already be a Timestamp or null, or the cast throws
                    // ClassCastException.
                    if (current instanceof Calendar) {
                        current = new Timestamp(((Calendar)current).getTimeInMillis());
                    }
                    ps.setTimestamp(i+1,(Timestamp)current);

                }else if (types[i].equalsIgnoreCase(DatabaseDefinition.BYTES)) {
                    ps.setBytes(i+1,(byte[])current);

                }else if (types[i].equalsIgnoreCase(DatabaseDefinition.DATE)) {
                    if (current instanceof Calendar) {
                        current = new Date(((Calendar)current).getTimeInMillis());
                    }
                    ps.setDate(i+1,(Date)current);

                }else if (types[i].equalsIgnoreCase(DatabaseDefinition.LONG)) {
                    if (current == null)
                        ps.setNull(i+1, java.sql.Types.BIGINT);
                    else
                     ps.setLong(i+1,((Long)current).longValue());
                 }

            }
            ps.addBatch();
        }
        try {
            // The whole batch runs in one call; on failure the message carries the SQL text and
            // every row.
            ps.executeBatch();
        }catch (SQLException e) {
            throw new SQLException("SQL="+psql+"\r\n data="+data+"\r\n"+e);
        }
        // Closing happens only after the batch succeeds; the next call reopens the connection
        // through check.
        close();
    }

    /**
     * 文字列をDBへ同期的に処理を行う。
     */
    public synchronized void execute(String[] sql)throws SQLException {
        // A null array returns without connecting. The statements run in order, and the first
        // failure stops the rest and reports the failing SQL.
        if (sql ==null) return;
        check();
        for (int i = 0; i < sql.length; i++) {
            try {
                stmt.execute(sql[i]);
            }
            catch (SQLException e) {
                throw new SQLException("SQL="+sql[i] + "\r\n"+e);
            }
        }
        close();
    }
    /**
     * Single-statement form of the array version, with the same null check, error text and
     * closing.
     */
    public synchronized void execute(String sql)throws SQLException {
        if (sql ==null) return;
        check();
        try {
            stmt.execute(sql);
        }
        catch (SQLException e) {
            throw new SQLException("SQL="+sql + "\r\n"+e);
        }
        close();
    }


    /**
     * テーブルからレコードの読み込みを行います。
     * 引数として、ＳＱＬ文と、
     * 引数の順番に応じて型名の文字列の配列を渡します。
     * 戻り値のVectorには型名に対応した型のオブジェクトの
     * Vectorが入っています。読み込まれたレコード一つに対し、引数の順番に応じたVectorを
     * 格納して返します。
     */
    public synchronized Vector read(String sql,String[] types)throws SQLException {
        Vector data,adddata;
        data = new Vector();
        check();
        int offset=1;
        // A size of -1 means no row limit; offset is the 1-based row that absolute moves to first.
        int size =-1;


        // An optional trailing marker such as " @LIMIT@,10,20" selects rows. If splitting it on
        // commas yields three parts, offset becomes 1+10=11, size becomes 20 and the marker is cut
        // from the query. A marker at index 0, or one with another number of parts, stays in the
        // SQL.
        int indexlimit = sql.lastIndexOf(" @LIMIT@");
        if (indexlimit>0) {
            String[] args = Tool.split(sql.substring(indexlimit,sql.length()),',');
            if (args.length == 3) {
                offset+=Integer.parseInt(args[1]);
                size =Integer.parseInt(args[2]);
                sql = sql.substring(0,indexlimit);
            }
        }
        try {
            ResultSet rs = stmt.executeQuery(sql);

            // absolute returns false when offset is past the last row, so the result is then
            // empty.
            if (rs.absolute(offset)) {
                // Reads the current row, then advances. The loop ends after size rows or when next
                // finds no more, and has no bound while size is negative; offset 11 with size 20
                // over 25 rows reads rows 11 to 25.
                for (int i = 0; i < size || size <0 ;i++) {
                    // Gets one element per entry of types, in column order; a type name that
                    // matches no branch adds nothing, which shifts the later elements down.
                    adddata = new Vector(types.length);

                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equalsIgnoreCase(DatabaseDefinition.INTEGER)) {
                            // getInt returns 0 for SQL NULL, so wasNull is checked and null is
                            // stored instead.
                            int get = rs.getInt(j+1);
                            if (rs.wasNull())
                                adddata.addElement(null);
                            else
                                adddata.addElement(new Integer(get));

                        }else if (types[j].equalsIgnoreCase(DatabaseDefinition.STRING)) {
                             adddata.addElement(rs.getString(j+1));

                        }else if (types[j].equalsIgnoreCase(DatabaseDefinition.BYTES)) {
                            adddata.addElement(rs.getBytes(j+1));

                        }else if (types[j].equalsIgnoreCase(DatabaseDefinition.TIMESTAMP)) {
                            adddata.addElement(rs.getTimestamp(j+1));

                        }else if (types[j].equalsIgnoreCase(DatabaseDefinition.DATE)) {
                            adddata.addElement(rs.getDate(j+1));

                        }else if (types[j].equalsIgnoreCase(DatabaseDefinition.LONG)) {
                            long getl = rs.getLong(j+1);
                            if (rs.wasNull())
                                adddata.addElement(null);
                            else
                                adddata.addElement(new Long(getl));

                        }


                    }
                    data.addElement(adddata);
                    if (!rs.next())
                        break;
                }
            }
            rs.close();
            data.trimToSize();
        }
        catch (SQLException e) {
            // Here sql is the query with any limit marker already removed.
            throw new SQLException("SQL="+sql + "\r\n"+e);
        }
        close();
        return data;
    }


    /**
     * お膳立てとして自主的に行います。
     * 現在のデータベース接続状態を調べcloseの場合はイニシャライズを行います。
     */
    private void check() throws SQLException {
        // Opens a new connection and statement when there is none, or when the last one was
        // closed, as close does at the end of every successful call.
        if (conn == null )
        {
            init();
        }
        else if (conn.isClosed()) {
            init();
        }
    }
}
