package jp.co.zennolor.pcc.jbwa.mdjob;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * BW device job type (Byte data type).
 */
public class MdIpAddress implements MdData
{
	/**
	 * Default MDBYTE length.
	 */
	public static final int LENGTH = 4;
	/**
	 * Data type of the MdIpAddress instance.
	 */
	public static final int MDTYPE = 1;
	/**
	 * MDBYTE type name.
	 */
	public static final String MDNAME = "BYTE";
	/**
	 * Holds four octets as signed Java bytes. getUnsigned maps them back to 0-255 for output.
	 */
	private byte[] bytedata = new byte[LENGTH];

	/**
	 * Create instance.
	 */
	public MdIpAddress()
	{
		setDefault();
	}

	/**
	 * Create instance.
	 * @param value IP address in array.
	 */
	public MdIpAddress(byte[] value)
	{
		this();
		setValue(value);
	}

	/**
	 * Create instance.
	 * @param value IP address in array.
	 */
	public MdIpAddress(int[] value)
	{
		this();
		setValue(value);
	}

	/**
	 * Create instance.
	 * @param value IP address in string.
	 */
	public MdIpAddress(String value)
	{
		this();
		setValue(value);
	}

	/**
	 * Create instance.
	 * @param value IP address.
	 */
	public MdIpAddress(InetAddress value)
	{
		this();
		setValue(value);
	}

	/**
	 * Get IP address in byte array.
	 * @return IP address in byte array.
	 */
	public byte[] toByteArray()
	{
		byte[] ret = new byte[bytedata.length];
		System.arraycopy(bytedata, 0, ret, 0, bytedata.length);
		return ret;
	}

	public String toString()
	{
		// Builds dotted decimal text from unsigned octets, so a stored byte of -1 prints as 255.
		StringBuffer ret = new StringBuffer();
		for(int i = 0; i < bytedata.length; i ++)
		{
			ret.append(getUnsigned(bytedata[i]));
			if(i != bytedata.length - 1)
				ret.append('.');
		}
		return ret.toString();
	}

	/**
	 * Get IP address in integer array.
	 * @return IP address in integer array. 0 - 255.
	 */
	public int[] toIntArray()
	{
		int[] ret = new int[bytedata.length];
		for(int i = 0; i < bytedata.length; i ++)
			ret[i] = getUnsigned(bytedata[i]);
		return ret;
	}

	/**
	 * Get IP address in InetAddress class.
	 * @return IP address in InetAddress class.
	 * @throws UnknownHostException UnknownHostException.
	 */
	public InetAddress toInetAddress() throws UnknownHostException
	{
		// InetAddress.getByAddress accepts only 4- or 16-byte arrays and throws
		// UnknownHostException otherwise.
		return InetAddress.getByAddress(bytedata);
	}

	/**
	 * Set IP address in byte array.
	 * @param value New IP address in byte array.
	 */
	public void setValue(byte[] value)
	{
		setDefault();
		if(value == null)
			return;

		System.arraycopy
		(
			value, 0, bytedata, 0, (value.length < bytedata.length) ? value.length : bytedata.length
		);
	}

	/**
	 * Set IP address in String.
	 * @param value
	 */
	public void setValue(String value)
	{
		// Null and empty text both give all-zero octets.
		if(value == null || value.length() == 0)
		{
			setDefault();
			return;
		}

		String[] ip = Tool.split(value, '.');
		// Each octet is set on its own. Missing fields become 0, unparsable fields become 0, and
		// fields past the fourth are ignored.
		for(int i = 0; i < LENGTH; i ++)
		{
			if(ip.length <= i)
			{
				bytedata[i] = (byte)0;
			}
			else
			{
				try
				{
					// The cast keeps the low 8 bits, so 300 is stored as 44 and 256 as 0.
					bytedata[i] = (byte)(Integer.parseInt(ip[i]));
				}
				catch(NumberFormatException nfe)
				{
					bytedata[i] = (byte)0;
				}
			}
		}
	}

	/***
	 * Get length of the instance.
	 * @return 4.
	 */
	public int getLength()
	{
		return bytedata.length;
	}

	/**
	 * Get value of the instance's data type.
	 * @return MdIpAddress.MDTYPE value.
	 */
	public int getType()
	{
		return MDTYPE;
	}

	/**
	 * Get name of the instance's data type.
	 * @return MdIpAddress.MDNAME value.
	 */
	public String getName()
	{
		return MDNAME;
	}

	/**
	 * Set IP address in integer array.
	 * @param value New IP address in integer array.
	 * This value should be array whose length is four and int value is in 0 - 255.
	 */
	public void setValue(int[] value)
	{
		if(value == null)
		{
			setDefault();
			return;
		}

		// A short array pads with 0 and a long one is truncated. Each value is cast to its low 8
		// bits.
		for(int i = 0; i < bytedata.length; i ++)
		{
			if(value.length <= i)
				bytedata[i] = 0;
			else
				bytedata[i] = (byte)value[i];
		}
	}

	/**
	 * Set IP address.
	 * @param value IP address.
	 */
	public void setValue(InetAddress value)
	{
		bytedata = value.getAddress();
	}

	/**
	 * Clone.
	 */
	public Object clone()
	{
		return new MdIpAddress(this.toByteArray());
	}

	private void setDefault()
	{
		Arrays.fill(bytedata, (byte)0);
	}

	/**
	 * Converts a signed byte to 0-255, e.g. -1 becomes 255 and -128 becomes 128.
	 */
	private int getUnsigned(byte data)
	{
		int ret = (int)data;

		if(ret < 0)
			ret += 256;

		return ret;
	}

	public boolean equals(Object other)
	{
		if(!(other instanceof MdIpAddress))
			return false;

		return Arrays.equals(this.bytedata, ((MdIpAddress)other).bytedata);
	}

	public int hashCode()
	{
		return (int)Tool.getSum(bytedata);
	}
}
