/*
 * Converts a byte count into a short display string with a G, M or k suffix, and parses such
 * strings back into a count. The constructors store the divisor and locale first, then call
 * setOriginal or setOriginalString, which fill the shared fields org, num and unit. toString joins
 * num and unit. The static format methods build a throwaway instance for one conversion.
 * Comparison and equality look only at org.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class ByteUnit implements Comparable{
    // 表示単位係数
    public static final int  BYTE   = 1024;
    public static final int  NORMAL = 1000;

    // 表示丸め用
    public static final String  GIGA = "G";
    public static final String  KIRO = "k";
    public static final String  MEGA = "M";

    /**
     * org is the raw count; num is the locale-formatted mantissa and unit its suffix, both derived
     * from org or from the parsed string.
     */
    private long    org     = 0L;
    private String  unit    = "";
    private String  num     = "";
    private int     base    = BYTE;
    /**
     * A null locale makes getFormat use the JVM default locale.
     */
    private Locale  locale  = null;

    public ByteUnit() {
        this(0L, BYTE, null);
    }
    public ByteUnit(Locale in) {
        this(0L, BYTE, in);
    }
    public ByteUnit(int base_in, Locale in) {
        this(0L, base_in, in);
    }

    public ByteUnit(long in) {
        this(in, BYTE, null);
    }

    public ByteUnit(long in, Locale locale_in) {
        this(in, BYTE, locale_in);
    }

    public ByteUnit(long in, int base_in) {
        this(in, base_in, null);
    }
    public ByteUnit(long in, int base_in, Locale locale_in) {
        base = base_in;
        locale = locale_in;
        setOriginal(in);
    }
    /**
     * Divides by base once per step while the value stays at or above base, stopping after three
     * divisions. With base 1024, 1536 gives 1.5 and "k", 3221225472 gives 3 and "G", and anything
     * larger still ends at G with a mantissa of 1024 or more.
     */
    public void setOriginal(long in) {
        org = in;
        double val = in;
        if (val >= (double)base) {
            val = val / (double)base;
            if (val >= (double)base) {
                val = val / (double)base;
                if (val >= (double)base) {
                    val = val / (double)base;
                    unit = GIGA;
                } else {
                    unit = MEGA;
                }
            } else {
                unit = KIRO;
            }
        } else {
            unit = "";
        }

        num = getFormat(val);
    }

    public ByteUnit(String in) {
        this(in, BYTE, null);
    }
    public ByteUnit(String in, Locale in_locale) {
        this(in, BYTE, in_locale);
    }
    public ByteUnit(String in, int base_in) {
        this(in, base_in, null);
    }

    public ByteUnit(String in, int base_in, Locale in_locale) {
        base = base_in;
        locale = in_locale;
        setOriginalString(in);
    }

    /**
     * 単位付き文字列(G/M/k)から元の値を設定します。
     */
    public void setOriginalString(String in) {
        // All three fields are reset first, so a null or empty string leaves a zero count with an
        // empty number and unit.
        num = "";
        org = 0L;
        unit = "";
        if ((in != null) && (in.length() != 0)) {
            try {
                // 丸めがないならそのままの値を利用する
                if (in.lastIndexOf(GIGA) == in.length() - 1) {
                    num = in.substring(0,in.length() - 1);
                    // The parsed double comes first, so the whole product is computed in double
                    // and only then truncated to long.
                    org = (long)(getFormat().parse(num).doubleValue() * base * base * base);
                    unit = GIGA;
                } else if (in.lastIndexOf(MEGA) == in.length() - 1) {
                    num = in.substring(0,in.length() - 1);
                    org = (long)(getFormat().parse(num).doubleValue() * base * base);
                    unit = MEGA;
                } else if (in.lastIndexOf(KIRO) == in.length() - 1) {
                    num = in.substring(0,in.length() - 1);
                    org = (long)(getFormat().parse(num).doubleValue() * base);
                    unit = KIRO;
                } else {
                    num = in;
                    org = Long.parseLong(in);
                    unit = "";
                }
            } catch (ParseException e) {}
        }
    }

    public String getNumber() {
        return num;
    }
    public String getUnit() {
        return unit;
    }
    public long getOriginal() {
        return org;
    }
    /**
     * A fresh NumberFormat is built on every call, showing between zero and two fraction digits.
     */
    private NumberFormat getFormat() {
        NumberFormat target = null;
        if (locale == null) {
            target = NumberFormat.getNumberInstance();
        } else {
            target = NumberFormat.getNumberInstance(locale);
        }
        target.setMaximumFractionDigits(2);
        target.setMinimumFractionDigits(0);
        return target;
    }

    private String getFormat(double target) {
        return getFormat().format(target);
    }

    public static String format(long in, int base_in, Locale locale_in) {
        ByteUnit ret = new ByteUnit(in, base_in, locale_in);
        return ret.toString();
    }
    public static String format(long in, Locale locale_in) {
        return format(in, BYTE, locale_in);
    }
    public static String format(int in, Locale locale_in) {
        return format((long)in, locale_in);
    }

    /**
     * Strings that do not parse as a long are returned unchanged; others are formatted with base
     * 1024.
     */
    public static String format(String in, Locale locale_in) {
        String ret = in;
        try {
            long val = Long.parseLong(in);
            ret = format(val, locale_in);
        } catch (NumberFormatException e) {
        }
        return ret;
    }

    /**
     * Orders by raw count only; the argument must be a ByteUnit or the cast throws
     * ClassCastException.
     */
    public int compareTo(Object in) {
        ByteUnit obj = (ByteUnit)in;
        long other = obj.getOriginal();
        return (org < other) ? -1 : ((org == other) ? 0 : 1);
    }

    public boolean equals(Object in) {
        if (! (in instanceof ByteUnit)) return false;
        return org == ((ByteUnit)in).getOriginal();
    }

    public String toString() {
        return new StringBuffer()
            .append(getNumber())
            .append(getUnit())
            .toString();
    }
}
