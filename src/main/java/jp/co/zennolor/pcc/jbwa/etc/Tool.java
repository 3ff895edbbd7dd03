/*
 * Static helpers: delimiter splitting with trimming and quote removal, case-insensitive wildcard
 * matching, hex and byte-array conversions, big-endian packing of integers, bit access counted
 * from the last byte, and small file and array utilities. split feeds intSplit and byteSplit and
 * calls deleteDQ on each token. equalsWild combines a forward and a backward scan. reverseBytes is
 * built from getBinary and setBinary.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tool
{

  private Tool()
  {}

  /**
   * Splits at the first splitter only: "a=b=c" with '=' gives {"a", "b=c"}. When there is no
   * splitter the result is {data, ""}, and null gives {"", ""}.
   */
  public static String[] divide(String data, int splitter) {
    String[] ret = {"", ""};
    if (data == null) {
      return ret;
    }
    int split = data.indexOf(splitter);

    if (split < 0) {
      ret[0] = data;
      return ret;
    }

    ret[0] = data.substring(0, split);
    ret[1] = data.substring(split + 1, data.length());

    return ret;
  }

  public static String deleteDQ(String data)
  {
    //文字列の両端にダブルクォーテーションがあれば削除
    data = data.trim();
    //ダブルクォーテーションだけのデータとかは外さない
    if (data.length() < 2) {
      return data;
    }
    // Removes one pair only, and only when the trimmed text both starts and ends with a quote, so
    // "\"abc\"" becomes abc.
    if (data.indexOf('\"') == 0 && data.lastIndexOf('\"') == data.length() - 1) {
      data = data.substring(1, data.length() - 1);
    }
    return data;
  }

  public static String[] split(String data, int split)
  {
    int cast = 0;
    int num = 0;
    int tmp = 0;
    if (data == null) {
      return new String[0];
    }
    // The first pass counts tokens as separators plus one, so "" yields one empty token and "a,,b"
    // yields three. The second pass cuts, trims and strips quotes, so "a, \"b\" ,c" gives {"a",
    // "b", "c"}.
    while (tmp >= 0) {
      tmp = data.indexOf(split, cast);
      num++;
      cast = tmp + 1;
    }
    String[] ret = new String[num];
    for (int i = 0; i < num; i++) {
      tmp = data.indexOf(split, cast);
      if (tmp >= 0) {
        ret[i] = data.substring(cast, tmp).trim();
      }
      else {
        ret[i] = data.substring(cast, data.length()).trim();
      }
      ret[i] = deleteDQ(ret[i]);
      cast = tmp + 1;
    }

    return ret;
  }

  public static int[] intSplit(String data, int split) throws NumberFormatException
  {
    String[] get;
    get = split(data, split);
    int[] ret = new int[get.length];
    for (int i = 0; i < get.length; i++) {
      // Empty data yields one empty token, which makes parseInt throw NumberFormatException; null
      // data yields an empty array.
      ret[i] = Integer.parseInt(get[i]);
    }

    return ret;
  }

  public static byte[] byteSplit(String data, int split) throws NumberFormatException
  {
    return byteSplit(data, split, 10);
  }

  public static byte[] byteSplit(String data, int split, int radix) throws NumberFormatException
  {
    String[] get;
    if (data == null) {
      return null;
    }
    else if (data.length() == 0) {
      return new byte[0];
    }
    get = split(data, split);
    byte[] ret = new byte[get.length];
    for (int i = 0; i < get.length; i++) {
      // The cast keeps the low 8 bits: with radix 16, "ff,10" gives {-1, 16}, and "256" in radix
      // 10 gives 0.
      ret[i] = (byte)Integer.parseInt(get[i], radix);
    }
    return ret;
  }

  public static byte[] byteSplit(String data) throws NumberFormatException
  {
    // Reads two hex digits per byte and ignores an odd trailing character, so "0aFF" gives {10,
    // -1}.
    byte[] ret = new byte[data.length() / 2];
    for (int i = 0; i < ret.length; i++) {
      ret[i] = (byte)Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
    }
    return ret;
  }

  //*とか?とかのワイルドカードの含む文字列が一致してるか確認する
  public static boolean equalsWild(String pattern, String text)
  {
    boolean ret;
    if (pattern == null || text == null) {
      return false;
    }
    if (pattern.indexOf('*') < 0 && pattern.indexOf('?') < 0) {
      return pattern.equalsIgnoreCase(text);
    }
    pattern = pattern.toLowerCase();
    text = text.toLowerCase();
    // The position of the first '*' picks the scans. When it ends the pattern, only the prefix
    // scan runs ("ab*" matches "abc"). When it starts the pattern, only the suffix scan runs
    // ("*.txt" matches "a.txt"). Otherwise both run, so text between the first and last '*' is not
    // compared ("a*x*c" matches "abc"), and a pattern with only '?' must match the full length.
    int ast = pattern.indexOf('*');
    if (ast < -1 || ast == pattern.length() - 1) //後ろ*のみ
    {
      ret = wildCheck(pattern, text);
    }
    else if (ast == 0) //前*のみ
    {
      ret = wildCheckReverse(pattern, text);
    }
    else //前後*、途中*、?のみ
    {
      ret = wildCheck(pattern, text) && wildCheckReverse(pattern, text);
    }
    return ret;
  }

  /**
   * Scans from the left, where '?' matches any one character. Reaching a '*' succeeds at once; a
   * pattern without one must cover the text exactly.
   */
  private static boolean wildCheck(String pattern, String text)
  {
    int i;
    for (i = 0; i < pattern.length(); i++) {
      if (pattern.charAt(i) == '*') {
        return true;
      }
      if (i >= text.length()) {
        return false;
      }
      if (pattern.charAt(i) != '?' && pattern.charAt(i) != text.charAt(i)) {
        return false;
      }
    }
    return i == text.length();
  }

  /**
   * Mirrors wildCheck, scanning from the right ends of both strings.
   */
  private static boolean wildCheckReverse(String pattern, String text)
  {
    int i;
    for (i = 0; i < pattern.length(); i++) {
      if (pattern.charAt(pattern.length() - i - 1) == '*') {
        return true;
      }
      if (i >= text.length()) {
        return false;
      }
      if (pattern.charAt(pattern.length() - i - 1) != '?' && pattern.charAt(pattern.
              length() - i - 1) != text.charAt(text.length() - i - 1)) {
        return false;
      }
    }
    return i == text.length();
  }

  /**
   * Each element's toString is used as the pattern and obj's toString as the text.
   */
  public static int wildIndexOf(List list, Object obj)
  {
    for (int i = 0; i < list.size(); i++) {
      if (equalsWild(list.get(i).toString(), obj.toString())) {
        return i;
      }
    }
    return -1;
  }

  public static String replaceString(String mainstring, String oldstring, String newstring)
  {
    int cast = 0, first;
    if (mainstring == null || oldstring == null ||
            newstring == null) {
      return mainstring;
    }
    else if (mainstring.length() == 0 || oldstring.length() == 0) {
      return mainstring;
    }
    else if (oldstring.equals(newstring)) {
      return mainstring;
    }
    // Replaces every non-overlapping match from left to right, resuming after each one, so "aaa"
    // with "aa" replaced by "b" gives "ba".
    StringBuffer ret = new StringBuffer();
    do {
      first = mainstring.indexOf(oldstring, cast);
      if (first < 0) {
        ret.append(mainstring.substring(cast, mainstring.length()));
        break;
      }
      else {
        ret.append(mainstring.substring(cast, first));
        ret.append(newstring);
        cast = first + oldstring.length();
      }
    }
    while (true);
    return ret.toString();
  }

  public static String byteToString(byte[] data)
  {
    return byteToString(data, "");
  }

  public static String byteToString(byte[] data, String split)
  {
    int tmp;
    if (data == null) {
      return null;
    }
    StringBuffer ret = new StringBuffer();
    if (split == null) {
      split = "";
    }
    // Each byte is made unsigned and printed as two lowercase hex digits, with split only between
    // bytes, so {10, -1} with ":" gives "0a:ff".
    for (int j = 0; j < data.length; j++) {
      if (data[j] < 0) {
        tmp = data[j] + 256;
      }
      else {
        tmp = data[j];
      }
      ret.append(Integer.toHexString(tmp / 16));
      ret.append(Integer.toHexString(tmp % 16));
      if (j + 1 < data.length) {
        ret.append(split);
      }
    }
    return ret.toString();
  }

  public static int bufferIndexOf(StringBuffer buf, String searchw, int from)
  {
    int j, cast = 0;
    for (int i = Math.max(from, 0); i < buf.length() - searchw.length() + 1; i++) {
      if (buf.charAt(i) == searchw.charAt(0)) {
        for (j = 1; j < searchw.length() && buf.charAt(i + j) == searchw.charAt(j); j++) {
        }
        if (j >= searchw.length()) {
          return i;
        }
      }
    }
    return -1;
  }
  
  public static void writeToFile(byte[] data, String filename)
  {
    try
    {
      // Overwrites any existing file, closes the stream even when the write fails, and rethrows an
      // IOException unchecked.
      FileOutputStream bin = new FileOutputStream(filename);
      try
      {
        bin.write(data);
      }
      finally
      {
        bin.close();
      }
    }
    catch(IOException e)
    {
      throw new RuntimeException(e);
    }
  }

  public static long bytesToLong(byte[] data, int from, int length, boolean unsigned)
  {
    long datatmp, tmp = 0;

    if (data == null || data.length == 0) {
      return 0;
    }
    // Big-endian, with the first byte most significant: {0xFF, 0xFE} read with a length of 2 sums
    // to 65534.
    for (int i = 0; i < length; i++) {
      if (data[i + from] < 0) {
        datatmp = 256 + data[i + from];
      }
      else {
        datatmp = data[i + from];
      }
      tmp += datatmp << (8 * (length - i - 1));
    }
    // For signed reads shorter than 8 bytes, a set top bit subtracts 2^(8*length), so 65534 -
    // 65536 = -2. At 8 bytes the shifts already give the signed value.
    if (data[from] < 0 && !unsigned && length < 8) {
      tmp -= 1L << (8 * length);
    }
    return tmp;
  }

  public static byte[] longToBytes(long longvalue, int count)
  {
    byte[] ret = new byte[count];
    boolean minus = false;
    // A negative value is encoded from -v-1 and each byte is then inverted, giving two's
    // complement: -2 with a count of 2 encodes 1 as {0x00, 0x01}, which inverts to {0xFF, 0xFE}.
    // Higher bytes beyond count are dropped.
    if (longvalue < 0) {
      minus = true;
      longvalue = -longvalue - 1;
    }
    for (int i = 0; i < count; i++) {
      ret[i] = (byte)((longvalue >> (8 * (count - i - 1))) % 256);
      if (minus) {
        ret[i] = (byte)(255 - ret[i]);
      }
    }
    return ret;
  }

  public static String join(Object data, String spliter)
  {
    if (data == null) {
      return "";
    }
    StringBuffer ret = new StringBuffer();
    try {
      // java.lang.reflect.Array handles any array type, primitive arrays included. A non-array
      // makes getLength throw IllegalArgumentException, and the object's own toString is returned
      // instead.
      for (int i = 0; i < Array.getLength(data); i++) {
        ret.append(Array.get(data, i).toString());
        if (i < Array.getLength(data)-1)
        {
            ret.append(spliter);
        }
      }
    }
    catch (IllegalArgumentException e) {
      return data.toString();
    }
    return ret.toString();
  }
    
    public static String digitchange(long value, String data, int least){
        // Pads only when 0 <= value < 10^least, adding data once for each 10^i, with i from 1 to
        // least-1, that exceeds value. So 7 with "0" and a least of 3 gives "007", and 1000 comes
        // back unpadded.
        if (value < (long) Math.pow(10, (double) least) && value >= 0) {
            String ret = "";
            for (int i = 1; i < (int) least; i++) {
                if (value / (long) Math.pow(10, (double) i) < 1) {
                    ret = ret + data;
                }
            }
            ret = ret + value;
            return ret;
        }
        else {
            return String.valueOf(value);
        }
    }
  
  public static byte[] subbytes(byte[] data, int from, int length)
  {
    // The result has exactly length bytes, and positions past the end of data stay 0: from 2 with
    // a length of 5 on a 4-byte array copies 2 bytes, then leaves 3 zeros.
    byte[] ret = new byte[length];
    Arrays.fill(ret, (byte)0);
    if(from >= data.length)
    {
      return ret;
    }
    if(from + length > data.length)
    {
      System.arraycopy(data, from, ret, 0, data.length - from);
    }
    else
    {
      System.arraycopy(data, from, ret, 0, length);
    }
    return ret;
  }
  
  public static long getSum(byte[] bytes)
  {
    long sum = 0;
    
    if(bytes == null) return 0;
    // Sums unsigned byte values, so {-1, 1} gives 256.
    for(int i=0;i<bytes.length; i++)
    {
      if(bytes[i] >= 0)
      {
        sum += bytes[i];
      }
      else
      {
        sum += 256 + bytes[i];
      }
    }
    return sum;
  }
  
  public static int getBinary(byte[] bytes, int bit)
  {
    // Bit 0 is the lowest bit of the last byte, so bit 9 falls on bit 1 of the second-to-last
    // byte. Bits outside the array read as 0.
    int position = bytes.length - 1;
    if(bit >= 8)position -= bit/8;
    int localbit = bit % 8;
    if(position >= bytes.length || position < 0)
      return 0;
    else
      return getBinary(bytes[position], localbit);
  }
  
  public static byte[] setBinary(byte[] bytes, int bit, boolean value)
  {
    // Works on a copy. Adding or subtracting 1<<localbit only when the bit differs amounts to
    // setting or clearing it.
    byte[] ret = new byte[bytes.length];
    System.arraycopy(bytes, 0, ret, 0, bytes.length);
    int position = bytes.length - 1;
    if(bit >= 8)position -= bit/8;
    int localbit = bit % 8;
    if(position >= bytes.length || position < 0)
      return ret;
    else
    {
      int now = getBinary(bytes[position], localbit);
      if(now == 1 && !value)
        ret[position] -= 1<<localbit;
      else if(now == 0 && value)
        ret[position] += 1<<localbit;
      return ret;
    }
  }
  
  public static int getBinary(byte bytevalue, int bit)
  {
    // The arithmetic shift keeps the sign, so a negative byte can give -1, which is turned back
    // into 1: (byte)0x80 at bit 7 gives -128>>7 = -1.
    int ret = (bytevalue>>bit) % 2;
    if(ret<0)
      ret *= -1;
    return ret;
  }
  
  public static byte[] reverseBytes(byte[] original)
  {
    byte[] ret = new byte[original.length];
    // Result bit i takes original bit n*8-1-i, mirroring the whole bit string, so {0x01, 0x00}
    // becomes {0x00, 0x80}.
    for(int i=0; i<original.length*8; i++)
    {
      ret = setBinary(ret, i, getBinary(original, original.length*8 - i - 1) == 1);
    }
    return ret;
  }

  public static byte[] fileToBytes(File file) throws IOException
  {
    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
    ByteArrayOutputStream ba = new ByteArrayOutputStream();
    int tmp;
    while(true)
    {
      tmp = bis.read();
      if(tmp == -1)break;
      ba.write(tmp);
    }
    byte[] data = ba.toByteArray();
    ba.close();
    bis.close();
    return data;
  }

  public static String[] removeArray(String[] org, String remove)
  {
    // Null elements are kept, and a null argument returns org itself.
    if(org == null || remove == null)return org;
    ArrayList ret = new ArrayList();
    for(int i=0; i<org.length; i++)
    {
      if(!remove.equals(org[i]))ret.add(org[i]);
    }
    String[] retobj = new String[ret.size()];
    ret.toArray(retobj);
    return retobj;
  }

  public static String toStack(Exception e)
  {
    java.io.StringWriter writer = new java.io.StringWriter();
    e.printStackTrace(new java.io.PrintWriter(writer));
    return writer.toString();
  }
}
