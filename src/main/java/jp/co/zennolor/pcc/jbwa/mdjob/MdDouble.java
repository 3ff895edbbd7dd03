package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * BW device job type(MDDOUBLE data type).
 */
public class MdDouble implements MdNumber
{
	/**
	 * MDDOUBLE type number.
	 */
	public static final int MDTYPE = 12;
	/**
	 * MDDOUBLE type name.
	 */
	public static final String MDNAME = "DOUBLE";
	/**
	 * Default MDDOUBLE length.
	 */
	public static final int LENGTH = 8;
	/**
	 * Holds the raw IEEE 754 bit pattern in LENGTH bytes. All-zero bytes decode as 0.0, which is
	 * the value every setter falls back to.
	 */
	private byte[] bytedata = new byte[LENGTH];

	/**
	 * Make instance by nothing object.
	 */
	public MdDouble()
	{
		setDefault();
	}

	/**
	 * Make instance by string.
	 * @param value If it is null, 0.0 was set.
	 */
	public MdDouble(String value)
	{
		this();
		setValue(value);
	}

	/**
	 * Make instance by byte array.
	 * @param value If it is null, 0.0 was set.
	 */
	public MdDouble(byte[] value)
	{
		this();
		setValue(value);
	}

	/**
	 * Make instance by initial input value.
	 * @param value First input value.
	 */
	public MdDouble(double value)
	{
		this();
		setValue(value);
	}

	/**
	 * Trasnform MdDouble data to byte array.
	 * @return byte array.
	 */
	public byte[] toByteArray()
	{
		byte[] ret = new byte[bytedata.length];
		System.arraycopy(bytedata, 0, ret, 0, bytedata.length);
		return ret;
	}

	/**
	 * Trasnform MdDouble class value to double.
	 * <br>If double class data is illegal value, 0.0 was set(It is default value).
	 * @return double value.
	 */
	public double toDouble()
	{
		// The full 8-byte buffer becomes the 64-bit pattern, and toInt, toLong, toString and
		// hashCode all read through here.
		long byteLong = Tool.bytesToLong(bytedata, 0, bytedata.length, true);
		return Double.longBitsToDouble(byteLong);
	}

	/**
	 * Trasnform MdDouble class value to int.
	 * <br>If double class data is illegal or big value, 0 or sign int value was set.
	 * <br>Refer javadoc of toDouble.
	 * @return int value.
	 */
	public int toInt()
	{
		// Java narrowing rules apply here. NaN gives 0, and values outside the int range clamp to
		// Integer.MIN_VALUE or MAX_VALUE, so 1e20 gives 2147483647.
		return (int)toDouble();
	}

	/**
	 * Trasnform MdDouble class value to long.
	 * <br>If double class data is illegal or big value, 0 or sign long value was set.
	 * <br>Refer javadoc of toDouble.
	 * @return long value.
	 */
	public long toLong()
	{
		return (long)toDouble();
	}

	/**
	 * Trasnform MdDouble class value to string.
	 * <br>Refer javadoc of toDouble.
	 * @return String value.
	 */
	public String toString()
	{
		return String.valueOf(toDouble());
	}

	/**
	 * Set byte array to MdDouble class.
	 * @param value If it is null, 0.0 was set.
	 */
	public void setValue(byte[] value)
	{
		// Clearing first makes a short input leave the tail zero. A 3-byte array fills bytes 0-2
		// and bytes 3-7 stay 0. Bytes past LENGTH are ignored.
		setDefault();
		if(value == null)
			return;

		System.arraycopy
		(
			value, 0, bytedata, 0, (value.length < bytedata.length) ? value.length : bytedata.length
		);
	}

	/**
	 * Set String to MdDouble class.
	 * @param value If it is null, 0.0 was set.
	 */
	public void setValue(String value)
	{
		// Null and unparsable text both store 0.0 instead of throwing.
		if(value == null)
		{
			setDefault();
			return;
		}

		try
		{
			setValue(Double.parseDouble(value));
		}
		catch(NumberFormatException e)
		{
			setDefault();
		}
	}

	/**
	 * Set double to MdDouble class.
	 * @param value input double value.
	 */
	public void setValue(double value)
	{
		// Raw bits are stored, so NaN payloads are kept and equals compares bit patterns. For
		// example, 0.0 and -0.0 are not equal.
		long bytelong = Double.doubleToRawLongBits(value);
		setValue(Tool.longToBytes(bytelong, LENGTH));
	}

	/**
	 * Set int to MdDouble class.
	 * @param value input int value.
	 */
	public void setValue(int value)
	{
		setValue((double)value);
	}

	/**
	 * Set long to MdDouble class.
	 * @param value input long value.
	 */
	public void setValue(long value)
	{
		// Conversion to double loses precision above 2^53, so 9007199254740993L is stored as
		// 9007199254740992.0.
		setValue((double)value);
	}

	/**
	 * Get MDDOUBLE class length : always 8(MdDouble.LENGTH).
	 * @return 8.
	 */
	public int getLength()
	{
		return bytedata.length;
	}

	/**
	 * Get MDDOUBLE type value: MdDouble.MDTYPE.
	 * @return 12.
	 */
	public int getType()
	{
		return MDTYPE;
	}

	/**
	 * Get MDDOUBLE type name.
	 * @return MdDouble.MDNAME.
	 */
	public String getName()
	{
		return MDNAME;
	}

	private void setDefault()
	{
		Arrays.fill(bytedata, (byte)0);
	}

	public Object clone()
	{
		// The copy goes through the byte array constructor, so it gets its own buffer.
		return new MdDouble(this.toByteArray());
	}

	public boolean equals(Object other)
	{
		if(!(other instanceof MdDouble))
			return false;

		// Equality is by bytes, not by numeric value. Two identical NaN patterns are equal here.
		return Arrays.equals(this.bytedata, ((MdDouble)other).bytedata);
	}

	public int hashCode()
	{
		// This stays consistent with equals because equal bytes give the same double. Values with
		// the same integer part collide, e.g. 1.2 and 1.7 both hash to 1.
		return this.toInt();
	}
}
