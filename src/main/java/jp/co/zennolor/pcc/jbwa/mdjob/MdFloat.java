package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * BW device job type(MDFLOAT data type).
 */
public class MdFloat implements MdNumber
{
	/**
	 * MDFLOAT type number.
	 */
	public static final int MDTYPE = 11;
	/**
	 * MDFLOAT type name.
	 */
	public static final String MDNAME = "FLOAT";
	/**
	 * Default MDFLOAT length.
	 */
	public static final int LENGTH = 4;
	/**
	 * Holds the raw IEEE 754 single-precision bit pattern in LENGTH bytes. All-zero bytes decode
	 * as 0.0f.
	 */
	private byte[] bytedata = new byte[LENGTH];

	/**
	 * Make instance by nothing object.
	 */
	public MdFloat()
	{
		setDefault();
	}

	/**
	 * Make instance by string.
	 * @param value If it is null, 0.0 was set.
	 */
	public MdFloat(String value)
	{
		this();
		setValue(value);
	}

	/**
	 * Make instance by byte array.
	 * @param value If it is null, 0.0 was set.
	 */
	public MdFloat(byte[] value)
	{
		this();
		setValue(value);
	}

	/**
	 * Make instance by initial input value.
	 * @param value first input value.
	 */
	public MdFloat(float value)
	{
		this();
		setValue(value);
	}

	/**
	 * Trasnform MdFloat data to byte array.
	 * @return byte array.
	 */
	public byte[] toByteArray()
	{
		byte[] ret = new byte[bytedata.length];
		System.arraycopy(bytedata, 0, ret, 0, bytedata.length);
		return ret;
	}

	/**
	 * Trasnform MdFloat class value to float.
	 * <br>If float class data is illegal value, 0.0 was set(It is default value).
	 * @return float value.
	 */
	public float toFloat()
	{
		// The cast keeps the low 32 bits, which is the whole 4-byte pattern read from the buffer.
		int byteInt = (int)Tool.bytesToLong(bytedata, 0, bytedata.length, true);
		return Float.intBitsToFloat(byteInt);
	}

	/**
	 * Trasnform MdFloat class value to int.
	 * <br>If float class data is illegal or big value, 0 or sign int value was set.
	 * <br>Refer javadoc of toFloat.
	 * @return int value.
	 */
	public int toInt()
	{
		// Java narrowing rules apply here. NaN gives 0, and out-of-range values clamp to
		// Integer.MIN_VALUE or MAX_VALUE.
		return (int)(toFloat());
	}

	/**
	 * Trasnform MdFloat class value to long.
	 * <br>If float class data is illegal or big value, 0 or sign long value was set.
	 * <br>Refer javadoc of toFloat.
	 * @return long value.
	 */
	public long toLong()
	{
		return (long)toFloat();
	}

	/**
	 * Trasnform MdFloat class value to string.
	 * <br>Refer javadoc of toFloat.
	 * @return String value.
	 */
	public String toString()
	{
		return String.valueOf(toFloat());
	}

	/**
	 * Set byte array to MdFloat class.
	 * @param value If it is null, 0.0 was set.
	 */
	public void setValue(byte[] value)
	{
		// Clearing first zero-fills any bytes a short input does not reach. Input bytes past the
		// fourth are ignored.
		setDefault();
		if(value == null)
			return;

		System.arraycopy
		(
			value, 0, bytedata, 0, (value.length < bytedata.length) ? value.length : bytedata.length
		);
	}

	/**
	 * Set String to MdFloat class.
	 * @param value If it is null, 0.0 was set.
	 */
	public void setValue(String value)
	{
		// Null and unparsable text both store 0.0f instead of throwing.
		if(value == null)
		{
			setDefault();
			return;
		}

		try
		{
			setValue(Float.parseFloat(value));
		}
		catch(NumberFormatException e)
		{
			setDefault();
		}
	}

	/**
	 * Set float to MdFloat class.
	 * @param value input float value.
	 */
	public void setValue(float value)
	{
		// Raw bits are stored, so NaN payloads are kept and 0.0f and -0.0f compare unequal in
		// equals.
		int byteint = Float.floatToRawIntBits(value);
		setValue(Tool.longToBytes(byteint, LENGTH));
	}

	/**
	 * Set int to MdFloat class.
	 * @param value input int value.
	 */
	public void setValue(int value)
	{
		// Conversion to float keeps only 24 significant bits, so 16777217 is stored as
		// 16777216.0f.
		setValue((float)value);
	}

	/**
	 * Set long to MdFloat class.
	 * @param value input long value.
	 */
	public void setValue(long value)
	{
		setValue((float)value);
	}

	/**
	 * Get MDFLOAT class length : always 4(MdFloat.LENGTH).
	 * @return 4.
	 */
	public int getLength()
	{
		return bytedata.length;
	}

	/**
	 * Get MDFLOAT type value: MdFloat.MDTYPE.
	 * @return 11.
	 */
	public int getType()
	{
		return MDTYPE;
	}

	/**
	 * Get MDFLOAT type name: MdFloat.MDNAME.
	 * @return Name of the data type.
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
		// The copy goes through the byte array constructor, so it owns a separate buffer.
		return new MdFloat(this.toByteArray());
	}

	public boolean equals(Object other)
	{
		if(!(other instanceof MdFloat))
			return false;

		return Arrays.equals(this.bytedata, ((MdFloat)other).bytedata);
	}

	public int hashCode()
	{
		// This is consistent with equals. Values with the same integer part share a hash.
		return this.toInt();
	}
}
