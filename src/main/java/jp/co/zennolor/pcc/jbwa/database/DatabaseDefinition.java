/*
 * Reads a database configuration XML through SAX callbacks into one DatabaseInfo and a list of
 * DatabaseTableDefinition objects. Elements count only inside a database root element. Connection
 * settings go into info, while colname, coltype, javatype and default values collect in parallel
 * temporary lists. When a table element ends, those lists become one table definition. After
 * parsing, callers look tables up by name and convert configured strings to each column's declared
 * Java type.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.zennolor.pcc.jbwa.xml.ConfigFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DatabaseDefinition extends DefaultHandler{

    public static final String ROOT = "database";

    private ArrayList list = new ArrayList();
    private DatabaseInfo info = new DatabaseInfo();

    /**
     * Holds the character data gathered since the most recent start tag, which endElement stores.
     */
    private String text;

    /**
     * 解析セクション
     */
    private String section;

    /**
     * テーブル定義テンポラリデータ
     */
    private String tablename_tmp;
    /**
     * Parallel lists filled while one table is parsed. Index n of each list belongs to the nth col
     * only as long as every col supplies colname, coltype and javatype.
     */
    private ArrayList  colname_tmp = new ArrayList();
    private ArrayList coltype_tmp = new ArrayList();
    private ArrayList javatype_tmp = new ArrayList();
    private ArrayList defaultval_tmp = new ArrayList();

    private File basedir;

    public static final String DATABASEDRV = "databaseDrv";
    public static final String DATABASEURL = "databaseURL";
    public static final String DATABASEUSER = "databaseuser";
    public static final String DATABASEPASS = "databasepasswd";
    public static final String DATABASENAME = "databasename";
    public static final String TABLE = "table";
    public static final String COL = "col";
    public static final String TABLENAME = "tablename";

    public static final String COLNAME = "colname";
    public static final String COLTYPE = "coltype";
    public static final String JAVATYPE = "javatype";
    public static final String DEFAULT = "default";

    /**
     * Java type names used in javatype elements; DatabaseConnectionOdbc matches them ignoring
     * case, while DatabaseTableDefinition matches them exactly.
     */
    public static final String BYTES = "bytes";
    public static final String INTEGER = "Integer";
    public static final String STRING = "String";
    public static final String TIMESTAMP = "Timestamp";
    public static final String DATE = "Date";
    public static final String LONG = "Long";

    public DatabaseDefinition() {
    }
    public DatabaseDefinition(String filename) throws SAXException,ParserConfigurationException,IOException {
        this();
        section = null;
        // Parses the file with this object as the handler. basedir becomes the grandparent of the
        // returned file, so conf/db/x.xml gives conf.
        setBasedir(ConfigFile.parse(filename,this).getParentFile().getParentFile());
        colname_tmp.clear();
        coltype_tmp.clear();
        javatype_tmp.clear();
        defaultval_tmp.clear();
        tablename_tmp = null;
        // Releases the temporaries after parsing; startElement creates new ones at each table
        // start.
        colname_tmp = null;
        coltype_tmp = null;
        javatype_tmp = null;
        defaultval_tmp = null;
        text = null;
        list.trimToSize();
    }

    public void 	startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // The root start tag opens the section, and other elements are handled only inside it.
        if (ROOT.equals(qName))
            section = qName;
        else if (ROOT.equals(section)) {
            if (qName.equals(TABLE)) {
                colname_tmp = new ArrayList();
                coltype_tmp = new ArrayList();
                javatype_tmp = new ArrayList();
                defaultval_tmp = new ArrayList();
            }
            else if (qName.equals(COL)) {
                // Adds a null default for each col, so the defaults list keeps one entry per
                // column when default is omitted; a later default element overwrites this last
                // slot.
                defaultval_tmp.add(null); //defaultが省略されてもマッチカウントを同じにするため
            }
       }
        // Resets text at every start tag, so at an end tag it holds only what followed the last
        // start tag.
        text="";
    }

    public void  endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Ending the root clears the section, so any elements after it are ignored.
        if (ROOT.equals(qName))
            section = "";
        else if (ROOT.equals(section)) {
         // A repeated setting element overwrites the earlier value.
         if (qName.equals(DATABASEURL))
             info.setUrl(text);
         else if (qName.equals(DATABASEDRV))
             info.setDriver(text);
         else if (qName.equals(DATABASEUSER))
             info.setUser(text);
         else if (qName.equals(DATABASEPASS))
             info.setPassword(text);
         else if (qName.equals(DATABASENAME))
             info.setName(text);

         else if (qName.equals(COLNAME))
             colname_tmp.add(text);
         else if (qName.equals(COLTYPE))
             coltype_tmp.add(text);
         else if (qName.equals(JAVATYPE))
             javatype_tmp.add(text);
         else if (qName.equals(TABLENAME))
             tablename_tmp = text;
         else if (qName.equals(TABLE)) {

             String[] colname = new String[colname_tmp.size()];
             String[] coltype = new String[coltype_tmp.size()];
             String[] javatype = new String[javatype_tmp.size()];
             String[] defaultval = new String[defaultval_tmp.size()];
             colname_tmp.toArray(colname);
             coltype_tmp.toArray(coltype);
             javatype_tmp.toArray(javatype);
             defaultval_tmp.toArray(defaultval);
             // The argument order passes javatype as the datatype parameter and coltype as the
             // databasetype parameter.
             DatabaseTableDefinition def = new DatabaseTableDefinition(tablename_tmp,colname,javatype,coltype,defaultval);
             addDefinition(def);
         }
         else if (qName.equals(DEFAULT))
             defaultval_tmp.set(defaultval_tmp.size()-1,text);
        }

    }

    public void 	characters(char[] ch, int start, int length) throws SAXException {
                // SAX may deliver one text node in several chunks, so each call appends to text.
                text = text+(new String(ch,start,length));
    }

    public DatabaseTableDefinition getTable(String name) {
        // Linear search on exact, case-sensitive names. When names repeat, the first one added
        // wins, and null is returned if none match.
        for (int i=0;i<list.size();i++) {
            if ( ((DatabaseTableDefinition)list.get(i)).getTableName().equals(name) )
                return (DatabaseTableDefinition)list.get(i);
        }
        return null;
    }

    /**
     * テーブル配列の取得
     */
    public DatabaseTableDefinition[] getTables() {
        // Copies into a new array, so callers cannot change the stored list through it.
        ArrayList dataarray = new ArrayList();
        for (int i=0;i<list.size();i++) {
            dataarray.add(list.get(i));
        }
        DatabaseTableDefinition[] ret = new DatabaseTableDefinition[dataarray.size()];
        dataarray.toArray(ret);
        return ret;
    }

    /**
     * 指定したテーブルと識別子名から変換済みの値を取得します。
     * テーブルが存在しなければnullを返します。
     */
    public Object getDatabaseValue(String tablename,String keyname,String org){
        DatabaseTableDefinition table = getTable(tablename);
        if (table == null) return null;
        return table.exchangeType(keyname,org);
    }

    /**
     * 定義の追加
     */
    public void addDefinition(DatabaseTableDefinition def){
        list.add(def);
    }

    public DatabaseInfo getInfo() {
        return info;
    }

    /**
     * 設定ファイルのルートの設定
     */
    public void setBasedir(File basedir) {
        this.basedir = basedir;
    }
    /**
     * 設定ファイルのルートディレクトリの取得
     */
    public File getBasedir() {
        return basedir;
    }

    /**
     * Produces info's text, then "{", the table texts joined by CRLF, then "}" and CRLF.
     */
    public String toString(){
        StringBuffer buf = new StringBuffer();
            buf.append(info);
            buf.append("{");
        DatabaseTableDefinition[] tables = getTables();
        for( int i = 0; i < tables.length; i++ ){
            buf.append( tables[i].toString() );
            if( i < tables.length-1 )
                buf.append("\r\n");
        }
            buf.append("}\r\n");

        return buf.toString();
    }
}
