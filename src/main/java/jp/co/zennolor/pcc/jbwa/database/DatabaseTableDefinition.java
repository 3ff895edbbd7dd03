/*
 * Describes one table as parallel arrays indexed by column: key names, Java type names, database
 * type names and default value strings. Lookups by key name give a column's index or Java type.
 * exchangeTypeByType turns a configured string into an Integer, Long, Timestamp, Date or String
 * according to a type name, and both exchangeType and getDefault use it.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;

public class DatabaseTableDefinition {
    private String tablename;
    /**
     * Index i of each array describes the same column, so the arrays are expected to have equal
     * length.
     */
    private String[] keyname,datatype,databasetype,defaultval;
    
    /**
     * コンストラクタ
     */
    public DatabaseTableDefinition() {
    }
    
    /**
     * コンストラクタ
     */
    public DatabaseTableDefinition(String tablename,String[] keyname,String[] datatype,String[] databasetype,String[] defaultval) {
        this.tablename = tablename;
        this.keyname = keyname;
        this.datatype = datatype;
        this.databasetype = databasetype;
        this.defaultval = defaultval;
    }

    /**
     * テーブル名の取得
     */
    public String getTableName() {
        return tablename;
    }
    
    /**
     * キー名の取得
     */
       public String[] getKeyname() {
        // Returns the stored array itself, so changes made through it show up in this definition.
        return keyname;
    }    
       public String getKeyname(int index) {
        return keyname[index];
    }    
       
       /**
        * データベースタイプの取得
        */
       public String[] getDatabasetype() {
        return databasetype;
    }    
       public String getDatabasetype(int index) {
        return databasetype[index];
    }   
       /**
        * jAVAタイプの取得
        */
      public String[] getDatatype() {
        return datatype;
    }    
       public String getDatatype(int index) {
        return datatype[index];
    }    
       /**
        * 初期値の取得
        */
       public Object getDefault(int index) {
           // Null when the index is out of range or no defaults were given; otherwise the default
           // string converted by the column's Java type, which is null when that default is null.
           if (index >=0 && defaultval!=null && index < defaultval.length)
               return exchangeTypeByType(datatype[index],defaultval[index]);
           return null;
    }    
       
   /**
    * 指定したキーの添え字の取得
    * キーが存在しなければ-1を返します。
    */
   public int getKeyIndex(String key) {
       // Matches exactly and case-sensitively; a null or unknown key gives -1.
       if (key==null) return -1;
       for (int i=0;i<getKeyname().length;i++) {
           if (getKeyname(i).equals(key))
               return i;
       }
       return -1;
   }

   /**
    * 指定したキー名のJavaTypeの取得
    */
   public String getDatatype(String the_keyname) {
       // Unlike getKeyIndex, this match ignores case, and it returns null when no key matches.
       for (int i=0;i<getKeyname().length;i++) {
           if (getKeyname(i).equalsIgnoreCase(the_keyname))
               return getDatatype(i);
       }
       return null;
   }

   /**
    * 引数のキーから返すべき適切な型に文字列を変換します
    */
   public Object exchangeType(String keyname,String data) {
       // keyname must name a column; otherwise the type is null, and non-null data throws
       // NullPointerException at the first comparison in exchangeTypeByType.
       return exchangeTypeByType(getDatatype(keyname),data);
   }
   
   public Object exchangeTypeByType(String datatype,String data) {
       // Matches type names exactly, so a lowercase "integer" falls through to the final return
       // and stays a String.
       if (data==null) return null;
       if (datatype.equals(DatabaseDefinition.BYTES)) {
           // A bytes value comes back as the same String, not converted.
           return data;
       }
       else if (datatype.equals(DatabaseDefinition.INTEGER)) {
           try {
             return new Integer(data);
           }catch (NumberFormatException e) {
               // Unparsable text becomes 0 instead of failing, so "12a" gives Integer 0.
               return new Integer(0);
           }
       }else if (datatype.equals(DatabaseDefinition.STRING)) {
           return data;
       }else if (datatype.equals(DatabaseDefinition.TIMESTAMP)) {
           try {
              // Reads the string as milliseconds since the epoch, so "1000" gives one second past
              // it; unparsable text gives the epoch itself.
              return new Timestamp(Long.parseLong(data));
           }catch (NumberFormatException e) {
               return new Timestamp(0);
           }
       }else if (datatype.equals(DatabaseDefinition.DATE)) {
           try {
              return  new Date(Long.parseLong(data));
           }catch (NumberFormatException e) {
               return new Date(0);
           }
       }else if (datatype.equals(DatabaseDefinition.LONG)) {
           try {
             return new Long(data);
           }catch (NumberFormatException e) {
               return new Long(0);
           }
       }
       // An unknown type name returns the input string unchanged.
       return data;
   }

   public String toString(){
       StringBuffer buf = new StringBuffer();
           buf.append("tablename=" + getTableName());
           buf.append("[");

       for( int i = 0; i < getKeyname().length; i++ ){
           buf.append( getKeyname()[i] );
           if( i < getKeyname().length-1 )
               buf.append(",");
       }
           buf.append("]");

       return buf.toString();
   }
   /**
    * Equal only when the names and all four arrays match element by element.
    */
   public boolean equals(Object other) {
       if (!(other instanceof DatabaseTableDefinition))
           return false;
       DatabaseTableDefinition othertable = (DatabaseTableDefinition)other;
       if (!othertable.tablename.equals(tablename))
           return false;
       if (!Arrays.equals(othertable.keyname,keyname))
           return false;
       if (!Arrays.equals(othertable.datatype,datatype))
           return false;
       if (!Arrays.equals(othertable.databasetype,databasetype))
           return false;
       if (!Arrays.equals(othertable.defaultval,defaultval))
           return false;
       return true;
   }
   public int hashCode() {
       // Uses only the name's length, so equal definitions always share a hash; "users" gives 5.
       if (tablename==null)
           return 0;
       return tablename.length();
   }
}
