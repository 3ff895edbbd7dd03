/*
 * Static helpers for the user-management service: log4j tracing whose level comes from the log4j
 * properties file, path normalising, a repeating-key XOR cipher with a hex text form, MD5 hex
 * digests, date text conversion, CSV join and split, properties-file read and write, regex
 * escaping, and building UserManagementException. Every method is static. The trace overloads
 * share the lazily created category field and the traceTitle prefix, so no setup call is needed
 * before logging. Several helpers build on others: getOutTraceLvl reads the level through
 * getPropertieFile and parseCSV, newException joins its message with toCSV, toCSV escapes its
 * delimiters with toRegExpEsc, and encCrypt and decCrypt rely on encHex and decHex.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

/**
 * 共通処理. 
 */
public class Common
{
    /**
     *  呼び出し元識別タイトル.
     */
    public static String traceTitle = "";

    /**
     *  暗号の鍵文字列.
     */
    public static final String CRYPTKEY = "UserManagementService";



    /**
     *  ログ出力カテゴリ.
     */
    public static Category category = null;
    
    /**
     * Constructor.
     */
    public Common()
    {
    }
    
    /**
     * Returns the trace level configured for this package's log4j category, numbered 1 for FATAL
     * up to 5 for DEBUG, which is the same numbering the trace(int, ...) switch uses.
     */
    public static int getOutTraceLvl() 
    {
    	// The result stays 3 (WARN) when the file or key is absent, when the value is empty, or on
    	// any exception, which is printed rather than thrown.
    	int iRet = 3;

    	try
    	{
            // The key is "log4j.category." followed by the package name of UserManagement, and
            // getPropertieFile returns null when either the file or the key is missing.
            String sLog = Common.getPropertieFile(SysConf.LOG4JPROPERTIESFILENAME
                                        ,"log4j.category." + UserManagement.class.getPackage().getName());
            String[] asConf = (null == sLog ? null : Common.parseCSV(sLog));
            // Only the first CSV field holds the level; any later fields are appender names.
            // Example: "debug, A1" parses to ["debug", " A1"], and "DEBUG" gives 5. The field is
            // not trimmed, so " DEBUG" and any unknown name both give 3.
            iRet = ((null == asConf || 0 >= asConf.length)          ? 3
                   : (asConf[0].toUpperCase().equals("FATAL") ? 1 
                     :(asConf[0].toUpperCase().equals("ERROR") ? 2 
                     :(asConf[0].toUpperCase().equals("WARN") ? 3 
                     :(asConf[0].toUpperCase().equals("INFO") ? 4 
                     :(asConf[0].toUpperCase().equals("DEBUG") ? 5 : 3))))));
        
        }catch(Exception ex){
        	ex.printStackTrace();
        }
        return iRet;
    }
    
    /**
     * ログ出力.
     *
     * @param      sTx : ログメッセージ.
     */
    public static void trace(String sTx)
    {
    	// The single-argument form logs at level 4 (INFO).
    	trace(4, sTx);
    }

    /**
     * ログ出力(処理通過).
     *
     * @param      sProcName   : 処理名.
     * @param      sClassName  : クラス名.
     * @param      sMethodName : メソッド名.
     * @param      sArg        : 引数.
     */
    public static void trace(String sProcName, String sClassName, String sMethodName
                       , String sArg)
    {
        // Example: trace("Login", "UserService", "check", null) logs "[PASS]Login:
        // UserService.check", and a non-null argument is appended in parentheses.
        trace("[PASS]"+sProcName +": "+ sClassName +"."+ sMethodName
             +(null != sArg ? "("+ sArg +")" : ""));
    }

    /**
     * ログ出力.
     *
     * @param      iLv  : ログレベル.
     * @param      sTx : ログメッセージ.
     */
    public static void trace(int iLv, String sTx)
    {
        // Passes a null Throwable, so no stack trace is written.
        trace(iLv , sTx , null);
    }

    /**
     * ログ出力.
     *
     * @param      iLv  : ログレベル.
     * @param      sTx : ログメッセージ.
     * @param      Th : 例外.
     */
    public static void trace(int iLv, String sTx, Throwable Th)
    {
        
    	// The category is created and log4j is configured only while the shared static field is
    	// still null. The first trace call of the process therefore does the setup, and later
    	// calls reuse it.
    	if(null == category)
        {
        	try
            {
        		category = Category.getInstance(UserManagement.class.getPackage().getName());
                // Configuration reads the file named by SysConf.LOG4JPROPERTIESFILENAME. Setup
                // errors are printed, not rethrown.
                PropertyConfigurator.configure(SysConf.LOG4JPROPERTIESFILENAME);
            }catch(Exception ex){
            	ex.printStackTrace();
            }
        }
        //ログ出力

        sTx = "["+ (1==iLv? "" : 
					2==iLv? "" :
					3==iLv? "" :
					4==iLv? "" :
					5==iLv? "" :"") +"] "
					+ traceTitle
					+ new DecimalFormat("0000000000").format(Thread.currentThread().hashCode())
					+" "+ toDateStr(new Date()) +" - "+ sTx;
		// Each line is the bracket prefix, then traceTitle, then the thread hash code padded to
		// ten digits (1234 becomes "0000001234"), then the time as yyyy/MM/dd HH:mm:ss, then " - "
		// and the message. Levels 1 to 5 map to fatal, error, warn, info and debug.
		switch(iLv)
		{
			//呼び出し元アプリログレベル １：FATAL
            case 1:  category.fatal(sTx , Th);
                     break;
            //呼び出し元アプリログレベル ２：ERROR
            case 2:  category.error(sTx , Th);
                     break;
            //呼び出し元アプリログレベル ３：WARN
            case 3:  category.warn(sTx , Th);
                     break;
            //呼び出し元アプリログレベル ４：INFO
            case 4:  category.info(sTx , Th);
                     break;
            //呼び出し元アプリログレベル ５：DEBUG
            case 5:  category.debug(sTx , Th);
                     break;
            // Any level outside 1 to 5, such as 0 or 9, is logged as debug.
            default: category.debug(sTx , Th);
                     break;
        }
    }

    /**
     * フォルダ名正規化.
     *
     * @param      sPath : パス.
     *
     * @return     Normalized the directory path.
     */
    public static String fmtDirName(String sPath)
    {
        // Backslashes become slashes first, so the trailing-slash test only has to look for one
        // kind of separator. Example: "C:\data\in" becomes "C:/data/in/". A null path throws
        // NullPointerException.
        sPath = sPath.replace('\\','/');

        // matches must cover the whole string, so this tests whether the path already ends with
        // '/'; a path that does is returned unchanged.
        if(!sPath.matches(".*/"))
        {
            sPath += '/';
        }
        return sPath;
    }

    /**
     * ファイル名正規化.
     *
     * @param      sPath   : パス.
     *
     * @return     Normalized the file path.
     */
    public static String fmtFileName(String sPath)
    {
        // Only the separators change here; unlike fmtDirName, no trailing slash is added.
        return sPath.replace('\\','/');
    }

    /**
     * 暗号.
     *
     * @param      sIn : 生データ.
     *
     * @return     sIn 暗号化されたデータ.
     */
    public static String encCrypt(String sIn)
    {
        //生データ
        byte abRaw[] = sIn.getBytes();
        // Both the input and the key are turned into bytes with the platform default charset, so
        // decCrypt only gives the text back under the same default charset.
        byte abKey[] = CRYPTKEY.getBytes();
        // The key is walked from its last byte backwards and wraps round. With the 21-byte key,
        // input byte 0 is XORed with key[20], byte 20 with key[0], and byte 21 with key[20] again.
        for(int ii=abKey.length-1,jj=0; abRaw.length>jj; ++jj)
        {
            abRaw[jj] ^= abKey[ii];
            if(0 > --ii)
            {
                //キー終端の場合はキーの先頭に戻す
                ii = abKey.length-1;
            }
        }
        // The hex form keeps the result printable, at two characters per input byte.
        return encHex(abRaw);
    }

    /**
     * 復号.
     *
     * @param      sIn : 暗号化されたデータ.
     *
     * @return     sIn 復号データ.
     */
    public static String decCrypt(String sIn)
    {
        //生データ
        byte abRaw[] = decHex(sIn);
        // XOR with the same byte undoes itself, so decryption only works if this key walk starts
        // at the same index as in encCrypt.
        byte abKey[] = CRYPTKEY.getBytes();
        for(int ii=abKey.length-1,jj=0; abRaw.length>jj; ++jj)
        {
            abRaw[jj] ^= abKey[ii];
            if(0 > --ii)
            {
                //キー終端の場合はキーの先頭に戻す
                ii = abKey.length-1;
            }
        }
        // The bytes are decoded with the platform default charset.
        return new String(abRaw);
    }

    /**
     * 16進数文字列変換.
     *
     * @param abInp バイト配列.
     *
     * @return 変換後の文字列.
     */
    public static String encHex(byte abInp[])
    {
        StringBuffer sbOt = new StringBuffer();
        for(int ii=0; abInp.length>ii; ++ii)
        {
            // OR-ing with 0x100 forces three hex digits, so substring(1) keeps exactly two,
            // including a leading zero. Example: byte 10 gives 0x10a, "10a", then "0a"; byte -1
            // gives 0x1ff, then "ff". The digits are lowercase.
            sbOt.append(Integer.toHexString(0x100|(abInp[ii]&0xff)).substring(1));
        }
        return sbOt.toString();
    }

    /**
     * 文字列変換.
     *
     * @param  sInp 変換前文字列.
     *
     * @return 変換後バイナリ.
     */
    public static byte[] decHex(String sInp)
    {
        // An odd-length input drops its last character. Example: "0aff" gives {10, -1}.
        byte abOt[] = new byte[sInp.length()/2];
        for(int ii = 0; abOt.length>ii; ++ii)
        {
            // parseInt accepts either letter case, 255 cast to byte becomes -1, and any non-hex
            // pair throws NumberFormatException.
            abOt[ii] = (byte)Integer.parseInt(sInp.substring(ii*2,ii*2+2),16);
        }
        return abOt;
    }

    /**
     * MD5変換.
     *
     * @param      sIn 変換前文字列.
     *
     * @return     変換後文字列(32字).
     *
     * @exception  Exception 一般.
     */
    public static String encCryptMD5(String sIn) throws Exception
    {
        // The 16-byte digest becomes 32 lowercase hex characters, and the input is encoded with
        // the default charset.
        return  encHex(MessageDigest.getInstance("MD5").digest(sIn.getBytes()));
    }

    /**
     * 時間変換.
     *
     * @param      Dt : 時間.
     *
     * @return     日付文字列. yyyy/MM/dd HH:mm:ss
     */
    public static String toDateStr(Date Dt)
    {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // trace calls this from any thread. It uses the default time zone.
        SimpleDateFormat dmSf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return  dmSf.format(Dt);
    }

    /**
     * 時間変換.
     *
     * @param      sDt : 日付文字列.
     *
     * @return     時間.
     *
     * @exception  Exception 一般.
     */
    public static Date toDate(String sDt) throws Exception
    {
        // find is used instead of matches, so the date may sit inside longer text. Fields may have
        // one or two digits, as in "2020/1/5 9:03:07".
        Pattern pt = Pattern.compile("(\\d{4})/(\\d{1,2})/(\\d{1,2}) (\\d{1,2}):(\\d{1,2}):(\\d{1,2})");
        Matcher mt = pt.matcher(sDt);
        // The result stays null when no date is found.
        Date    Dt = null;

        if(mt.find())
        {
            // getInstance starts from the current time, and set does not touch milliseconds, so
            // those keep the current value. The calendar is lenient, so month 13 rolls into the
            // next year.
            Calendar cl = Calendar.getInstance();
            // One is subtracted from the month because Calendar months start at 0.
            cl.set(Integer.parseInt(mt.group(1))
                  ,Integer.parseInt(mt.group(2))-1
                  ,Integer.parseInt(mt.group(3))
                  ,Integer.parseInt(mt.group(4))
                  ,Integer.parseInt(mt.group(5))
                  ,Integer.parseInt(mt.group(6)));
            Dt = cl.getTime();
        }
        return Dt;
    }

    /**
     * 文字列生成.
     *
     * @param bIn 文字.
     * @param iCt 文字数.
     *
     * @return 文字列.
     */
    public static String fillStr(byte bIn, int iCt)
    {
        // Makes iCt copies of the byte, decoded with the default charset. Example:
        // fillStr((byte)'*', 3) gives "***". A negative count throws NegativeArraySizeException.
        byte abOt[] = new byte[iCt];
        Arrays.fill(abOt, bIn);
        return new String(abOt);
    }

    /**
     * CSV出力.
     *
     * @param      sCSV : 文字列.
     *
     * @return     CSV文字列.
     */
    public static String toCSV(String sCSV[])
    {
        // Uses '"' as the quote and ',' as the separator.
        return toCSV(sCSV, '"', ',');
    }

    /**
     * CSV出力.
     *
     * @param      sCSV : 文字列.
     * @param      cQu  : 文字連結子.
     * @param      cCm  : 文字分割子.
     *
     * @return     CSV文字列.
     */
    public static String toCSV(String sCSV[], char cQu, char cCm)
    {
        // A character class is built from the quote and the separator. Both are escaped with
        // toRegExpEsc, so punctuation such as '|' stays literal inside the brackets.
        Pattern ptn = Pattern.compile("["
             +Common.toRegExpEsc(Character.toString(cQu)+cCm) +"]");
        StringBuffer sbRet = new StringBuffer();
        for(int ii=0; sCSV.length>ii; ++ii)
        {
            if(0 < ii)
            {
                // A separator goes before every field except the first, so an empty array gives
                // "".
                sbRet.append(cCm);
            }
            // Fields containing neither character are written as they are. Any other field is
            // quoted, with its inner quotes doubled. Example: {"a", "b,c", "say \"hi\""} gives
            // a,"b,c","say ""hi""".
            if(!ptn.matcher(sCSV[ii]).find())
            {
                sbRet.append(sCSV[ii]);
            }
            else
            {
                //連結子または分割子を含む場合は連結子で囲む
                sbRet.append(cQu
                           +sCSV[ii].replaceAll(Character.toString(cQu)
                                               ,Character.toString(cQu)+cQu)
                           +cQu);
            }
        }
        return sbRet.toString();
    }

    /**
     * CSV入力.
     *
     * @param      sCSV : CSV文字列.
     *
     * @return     文字列.
     */
    public static String[] parseCSV(String sCSV)
    {
        return parseCSV(sCSV, '"', ',');
    }

    /**
     * CSV入力.
     *
     * @param      sCSV : CSV文字列.
     * @param      cQu  : 文字連結子.
     * @param      cCm  : 文字分割子.
     *
     * @return     文字列.
     */
    public static String[] parseCSV(String sCSV, char cQu, char cCm)
    {
        // The text is cut at each quote character into segments. iEls counts the segments, so
        // even-numbered ones lie outside quotes and odd-numbered ones inside.
        ArrayList lsRet = new ArrayList();
        // sVal holds a field still being built across segments; null means no field is pending.
        String sVal   = null;
        //処理位置
        int ii   = 0;
        //クォーテーションで区切られた区間数
        int iEls = 0;
        while(sCSV.length()>ii)
        {
            // iEd is the next quote, or the end of the text if there is none.
            int iEd = sCSV.indexOf(cQu,ii);
            //クォーテーションが無い場合
            if(0 > iEd)
            {
                iEd = sCSV.length();
            }

            // An empty outside segment directly after a quoted one means two adjacent quotes,
            // which adds one literal quote. Example: "a""b" gives a"b. Otherwise the outside text
            // is split at separators.
            if(0 == iEls%2)
            {
                //クォーテーションが連続している場合
                if(0 < iEls && (iEd <= ii))
                {
                    //クォーテーション文字と解釈
                    sVal = (null == sVal ? "" : sVal) + cQu;
                }
                else
                {
                    //次のクォーテーションまで分割子ごとに処理
                    for(int jj=ii; iEd>=jj; )
                    {
                        //分割子の位置
                        int jEd = sCSV.indexOf(cCm,jj);
                        // When no separator is left, the quote or the end of text becomes the
                        // limit. Text after the last separator is then kept pending in sVal, since
                        // a quoted part may continue it.
                        if(0 > jEd)
                        {
                            jEd = iEd;
                        }

                        //分割子がクォーテーションより前にある場合
                        if(iEd > jEd)
                        {
                            // A separator before the quote closes a field. Any pending sVal, such
                            // as text from a quoted part, is put in front of it, and the pending
                            // value is then cleared.
                            String sTmp = sCSV.substring(jj,jEd);
                            if(null == sVal)
                            {
                                lsRet.add(sTmp);
                            }
                            else
                            {
                                sTmp = sVal + sTmp;
                                lsRet.add(sTmp);
                                sVal = null;
                            }
                        }
                        else
                        {
                            //分割子が無い場合
                            sVal = (null == sVal ? "" : sVal) + sCSV.substring(jj,iEd);
                        }
                        //次の分割子を探す
                        jj = jEd + 1;
                    }
                }
            }
            else
            {
                //クォーテーション項目の値
                sVal = (null == sVal ? "" : sVal) + sCSV.substring(ii,iEd);
            }
            //次のクォーテーションを探す
            ii = iEd + 1;
            // Each increment switches between outside and inside quotes.
            ++iEls;
        }

        // The last pending field is added here. That gives "a," as ["a", ""] and "x,\"y,z\"" as
        // ["x", "y,z"], while "" gives an empty array.
        if(null != sVal)
        {
            lsRet.add(sVal);
        }
        return (String[])lsRet.toArray(new String[0]);
    }

    /**
     * プロパティファイル読み込み.
     *
     * @param      sPth : ファイル名.
     * @param      sKey : キー.
     *
     * @return      レコード. キーは値を返す．
     *
     * @exception  Exception 一般.
     */
    public static String getPropertieFile (String sPth, String sKey) throws Exception
    {
        // Returns null when the path is not a regular file or the key is missing; a missing file
        // throws nothing.
        Properties properties = new Properties();
        //プロパティの読み込み
        if(new File(sPth).isFile())
        {
            FileInputStream fis = null;
            try
            {
                fis = new FileInputStream(sPth);
                properties.load(fis);
            }finally{
                // The stream is closed even when load fails, and the load error still propagates.
                if(null != fis){fis.close();}
            }
        }
        return properties.getProperty(sKey);
    }

    /**
     * プロパティファイル保存.
     *
     * @param      sPth : ファイル名.
     * @param      sKey : キー.
     * @param      sFld : フィールド値.
     *
     * @exception  Exception 一般.
     */
    public static void setPropertieFile (String sPth, String sKey, String sFld) throws Exception
    {
        // Parent directories are created first so that FileOutputStream can create a new file.
        Properties properties = new Properties();

         //ディレクトリ作成
        (new File(sPth)).getCanonicalFile().getParentFile().mkdirs();

        FileOutputStream fos = null;
     
		boolean blnEx;
		boolean blnRetry = true;
		// iCt counts attempts. Only FileNotFoundException is retried; the 60th failure is
		// rethrown, giving 60 attempts with 59 two-second waits, about 118 seconds. Any other
		// exception leaves the loop at once.
		int  iCt = 1;
		do
		{
	        try
	        {
	            //プロパティの読み込み
	            if(new File(sPth).isFile())
	            {
    	            // The file is reloaded on every attempt, so other keys are kept and only sKey
    	            // changes.
    	            FileInputStream fis = null;
                    try
                    {
        	            fis = new FileInputStream(sPth);
            			properties.load(fis);
            		}finally{
            			if(null != fis){fis.close();}
            		}
	            }
	            properties.setProperty(sKey,sFld);
	            fos = new FileOutputStream(sPth);
	            // store rewrites the whole file, with a date comment line and no header, and entry
	            // order is not kept.
	            properties.store(fos, null);
	            fos.flush();
	            blnEx = false;
	        }
	        catch(FileNotFoundException fnfe)
	        {
	        	if(60 > iCt)
            	{
	        		blnEx = true ;
            		iCt++;
		            Thread.sleep(2000);
		            // The logged count is the number of the next attempt, so the first retry logs
		            // 2.
		            Common.trace(" [info]setPropertieFile() retry:"+iCt);
            	}
		        else
		        {
		               blnEx = false;
		               throw fnfe;
		         }      	
	        }finally
	       {
	           // The output stream is closed after every attempt, failed ones included.
	           if(null != fos){fos.close();}
	       }
        } while(blnEx);
    }

    /**
     * 正規表現トレースエスケープ.
     *
     * @param sStr 対象文字列.
     *
     * @return 変換後文字列.
     */
    public static String toRegExpEsc(String sStr)
    {
        StringBuffer sbRet = new StringBuffer();
        // Every ASCII punctuation character gets a backslash in front, so "a.b*" becomes "a\.b\*";
        // appendTail then adds the rest of the text.
        Matcher mt = Pattern.compile("(\\p{Punct})").matcher(sStr);
        while(mt.find())
        {
            //Append to StringBuffer with replace escape string.
            mt.appendReplacement(sbRet,"\\\\$1");
        }
        //Append residual of string
        mt.appendTail(sbRet);
        return sbRet.toString();
    }

    /**
     * 正規表現置換エスケープ.
     *
     * @param      sStr  : 対象文字列.
     *
     * @return     sStr  変換後文字列.
     */
    public static String toRegExpRepEsc(String sStr)
    {
        // Backslashes are doubled before dollars are escaped; the other order would also double
        // the backslashes added for '$'. Example: "$1\x" becomes "\$1\\x", which replaceAll then
        // inserts literally.
        return sStr.replaceAll("\\\\","\\\\\\\\").replaceAll("\\$","\\\\\\$");
    }

    /**
     * 例外生成.
     *
     * @param      iCd       : エラーコード.
     * @param      sMsg      : エラーメッセージ.
     *
     * @return     例外.
     *
     * @exception  Exception 一般.
     */
    public static UserManagementException newException(int iCd, String[] sMsg) throws Exception
    {
        //エラーメッセージ
        String sMs = (null == sMsg ? "" : toCSV(sMsg, '"', ','));

        // The exception is returned, not thrown, and callers throw it. The message is sMsg joined
        // as CSV, or "" when sMsg is null. Example: {"a,b"} gives "\"a,b\"".
        return new UserManagementException(iCd,sMs);
    }
}
