package jp.co.zennolor.pcc.jbwa.mdjob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import jp.co.zennolor.pcc.jbwa.etc.Csv;
import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * Job definition manager.
 */
public class MdJobDefinition
{
	/**
	 * Each element is an int[4] holding tag ID, type, length and offset, in the order
	 * getDefinition reads them. It is null only after the no-arg constructor, and size() treats
	 * that as empty.
	 */
	private Vector job_definition;

	/**
	 * Constructor.
	 * There is no definition as default.
	 */
	public MdJobDefinition()
	{
		job_definition = null;
	}

	/**
	 * Constructor.
	 * To set definition by byte array. 
	 * @param device_definition
	 */
	public MdJobDefinition(byte[] device_definition)
	{
		setDefinition(device_definition);
	}

	/**
	 * Constructor.
	 * To set definition by two dimentional integer array.
	 * @param device_definition Device definition to add.
	 */
	public MdJobDefinition(int[][] device_definition)
	{
		setDefinition(device_definition);
	}

	/**
	 * Trasform form CSV String to MdJobDeginiiton instance.
	 * <br>CSV definition is same as the receipted CSV format:<br>
	 * TagID, type(0, 1) and time(2).<br>
	 * Each value is appared one line(Header is not use).
	 * <br>Type is int number or "data", "parameter".
	 * <br>Time is attribute. "0" = data, "1" = parameter.
	 * <br>Offset value one number. In increment order.
	 * @param obj CSV object.
	 * @return MdJobDefinition instance converted from CSV.
	 */ 
	public static MdJobDefinition valueOf(String obj)
	{
		Csv incsv = new Csv(obj);
		// Each row takes the CSV column count. Three columns get automatic offsets and four are
		// kept as given. Only column 1 may be a type name; the other columns must be integers, or
		// NumberFormatException propagates.
		int[][] intobj = new int[incsv.getRowSize()][incsv.getColSize()];
		for(int i = 0; i < incsv.getRowSize(); i ++)
		{
			int[] row = new int[incsv.getColSize()];
			for(int j = 0; j < row.length; j ++)
			{
				if(j == 1)
				{
					try
					{
						row[j] = Integer.parseInt(incsv.getValue(i, j));
					}
					catch(NumberFormatException nfe)
					{
						// A type that is not numeric is converted by name through
						// MdJobUtility.stringToInt.
						row[j] = MdJobUtility.stringToInt(incsv.getValue(i, j));
					}
				}
				else
				{
					row[j] = Integer.parseInt(incsv.getValue(i, j));
				}
			}
			intobj[i] = row;
		}
		return new MdJobDefinition(intobj);
	}

	private void setDefinition(int[][] device_definition)
	{
		// Only the width of the first row decides the path. A width other than 3 or 4 leaves
		// job_definition unchanged.
		if
		(
			device_definition == null ||
			device_definition[0] == null ||
			device_definition[0].length == 4
		)
		{
			job_definition = new Vector();
			for(int i = 0; i < device_definition.length; i ++)
				job_definition.addElement(device_definition[i]);
		}
		else if(device_definition[0].length == 3)
		{
			setDifinitionAuto(device_definition);
		}
	}

	/**
	 * The offset is the running sum of the previous lengths. Lengths 4, 8 and 2 give offsets 0, 4
	 * and 12.
	 */
	private void setDifinitionAuto(int[][] device_definition)
	{
		int offset = 0;
		job_definition = new Vector();
		for(int i = 0; i < device_definition.length; i ++)
		{
			int[] set_define = new int[4];
			System.arraycopy(device_definition[i], 0, set_define, 0, 3);
			set_define[3] = offset;
			job_definition.addElement(set_define);
			offset += device_definition[i][2];
		}
	}

	/**
	 * Each entry is four fields. A field is 2 bytes, or the 0xFFFF marker followed by 4 bytes. An
	 * entry cut short at the end of the input is dropped, not stored partly.
	 */
	private void setDefinition(byte[] device_definition)
	{
		ByteArrayInputStream input = new ByteArrayInputStream(device_definition);
		job_definition = new Vector();
		int readbytes = 0;
		byte[] readed_define = new byte[4];

		try
		{
			while(true)
			{
				int[] decoded_define = new int[4];
				for(int i = 0; i < 4; i ++)
				{
					readbytes = input.read(readed_define, 0, 2);
					// This is end of the job definition.
					if(readbytes < 2)
					{
						input.close();
						return;
					}
					// The 0xFFFF marker means the real value follows in the next 4 bytes.
					if(readed_define[0] == (byte)0xFF && readed_define[1] == (byte)0xFF)
					{
						readbytes = input.read(readed_define, 0, 4);
						// This is end of the job definition.
						if(readbytes < 4)
						{
							input.close();
							return;
						}
						decoded_define[i] = (int)Tool.bytesToLong(readed_define, 0, 4, true);
					}
					else
					{
						decoded_define[i] = (int)Tool.bytesToLong(readed_define, 0, 2, true);
					}
				}
				job_definition.addElement(decoded_define);
			}
		}
		// This is same as end of the job deffinition. do nothing.
		catch(IOException e){}
	}

	/**
	 * Get size of terms in this obejct.
	 * @return size of terms in this obejct.
	 */
	public int size()
	{
		if(job_definition == null)
			return 0;

		return job_definition.size();
	}

	/**
	 * Get TagID value of this object.
	 * @param index term number of this object. Start is zero.
	 * @return TagID value of this object. If illegal index was input, -1.
	 */
	public int getTagID(int index)
	{
		return getDefinition(index, 0);
	}

	/**
	 * Get type value of this object.
	 * @param index term number of this object. Start is zero.
	 * @return type value of this object. If illegal index was input, -1.
	 */
	public int getType(int index)
	{
		return getDefinition(index, 1);
	}

	/**
	 * Get length value of this object.
	 * @param index term number of this object. Start is zero.
	 * @return length value of this object. If illegal index was input, -1.
	 */
	public int getLength(int index)
	{
		return getDefinition(index, 2);
	}

	/**
	 * Get offset value of this object.
	 * @param index term number of this object. Start is zero.
	 * @return offset value of this object. If illegal index was input, -1.
	 */
	public int getOffset(int index)
	{
		return getDefinition(index, 3);
	}

	/**
	 * Get configuration data type by specified tag number.
	 * <br>If this tag is not found, -1.
	 * @param tag Tag value to get type.
	 * @return Data type of this tag.
	 */
	public int getTypeByTag(int tag)
	{
		return getTypeByTag(tag, 1);
	}

	/**
	 * Get nth index of the configuration data type by specified tag number.
	 * <br>If this tag is not found, -1.
	 * @param tag Tag value to get type.
	 * @param tagno Tag count. Start is 1.
	 * @return Data type of this tag.
	 */
	public int getTypeByTag(int tag, int tagno)
	{
		int index = getTagIndex(tag, tagno);
		if(index < 0)
			return -1;

		return getType(index);
	}

	/**
	 * Get configuration data length by specified tag number.
	 * <br>If this tag is not found, -1.
	 * @param tag Tag value to get data length.
	 * @return Data length of this tag.
	 */
	public int getLengthByTag(int tag)
	{
		return getLengthByTag(tag, 1);
	}

	/**
	 * Get nth index of the configuration data length by specified tag number.
	 * <br>If this tag is not found, -1.
	 * @param tag Tag value to get data length.
	 * @param tagno Tag count. Start is 1.
	 * @return Data length of this tag.
	 */
	public int getLengthByTag(int tag, int tagno)
	{
		int index = getTagIndex(tag, tagno);
		if(index < 0)
			return -1;

		return getLength(index);
	}

	/**
	 * Get configuration offset of data by specified tag number.
	 * <br>If this tag is not found, -1.
	 * @param tag Tag to find offset.
	 * @return Data offset of this tag.
	 */
	public int getOffsetByTag(int tag)
	{
		return getOffsetByTag(tag, 1);
	}

	/**
	 * Get nth index of the configuration offset of data by specified tag number.
	 * <br>If this tag is not found, -1.
	 * @param tag Tag to find offset.
	 * @param tagno Tag count. Start is 1.
	 * @return Data offset of this tag.
	 */
	public int getOffsetByTag(int tag, int tagno)
	{
		int index = getTagIndex(tag, tagno);
		if(index < 0)
			return -1;

		return getOffset(index);
	}

	/**
	 * Get byte array of this job definition.
	 * If length of the definition is over 0xFFFF, its data is on four bytes and
	 * 0xFFFF is set before.
	 * @return Byte array if this object.
	 */
	public byte[] getByteDefinition()
	{
		ByteArrayOutputStream byte_define = new ByteArrayOutputStream();
		try
		{
			for(int i = 0; i < size(); i ++)
			{
				// Fields are written in stored order (tag, type, length, offset) so that
				// setDefinition(byte[]) reads them back the same way.
				for(int j = 0; j < ((int[])job_definition.get(i)).length; j ++)
				{
					int tmp_define = ((int[])job_definition.get(i))[j];
					// Values of 0xFFFF and up use the marker form, so a real 0xFFFF is never taken
					// as the marker. For example, 70000 becomes FF FF plus 4 bytes, while 65534
					// takes 2 bytes.
					if(tmp_define >= 0xFFFF)
					{
						byte_define.write(0xFF);
						byte_define.write(0xFF);
						byte_define.write(Tool.longToBytes(tmp_define, 4));
					}
					else
					{
						byte_define.write(Tool.longToBytes(tmp_define, 2));
					}
				}
			}
		}
		catch(IOException ioe){}

		return byte_define.toByteArray();
	}

	public boolean equals(Object other)
	{
		if(!(other instanceof MdJobDefinition))
			return false;

		MdJobDefinition mjd = (MdJobDefinition)other;

		if(this.size() != mjd.size())
			return false;

		for(int i = 0; i < this.size(); i ++)
		{
			if(this.getTagID(i) != mjd.getTagID(i))
				return false;
			else if(this.getType(i) != mjd.getType(i))
				return false;
			else if(this.getLength(i) != mjd.getLength(i))
				return false;
			else if(this.getOffset(i) != mjd.getOffset(i))
				return false;
		}

		return true;
	}

	public int hashCode()
	{
		// Hashing by size alone stays consistent with equals, because equal definitions always
		// have equal size.
		return this.size();
	}

	/**
	 * Get number of view tag term in this object.
	 * @param tag tag value to find the number.
	 * @return the number of the specified tag.
	 */
	public int getTagCount(int tag)
	{
		int time = 0;
		for(int i = 0; i < this.size(); i ++)
		{
			if(this.getTagID(i) == tag)
				time ++;
		}
		return time;
	}

	/**
	 * If this object has specified tag value, return true.
	 * @param tag tag value to find.
	 * @return true if this object has specified tag value.
	 */
	public boolean containsTag(int tag)
	{
		if(this.getTagIndex(tag, 1) < 0)
			return false;
		else
			return true;
	}

	private int getDefinition(int index, int entry)
	{
		// An out-of-range index returns -1, which cannot be told apart from a stored -1.
		if(index < 0 || index >= size())
			return -1;
		else
			return ((int[])job_definition.get(index))[entry];
	}

	/**
	 * count is 1-based. Zero or a negative count never matches and gives -1.
	 */
	private int getTagIndex(int tag, int count)
	{
		int time = 0;
		for(int i = 0; i < size(); i ++)
		{
			if(getTagID(i) == tag)
			{
				time ++;
				if(time == count)
					return i;
			}
		}
		return -1;
	}

	/**
	 * Trasform this object to CSV format.
	 * <br>CSV definition is same as the receipted CSV format:<br>
	 * TagID, type(0, 1) and time(2).<br>
	 * Each value is appared one line(Header is not use).<br>
	 * <br>Type is int number or "data", "parameter".<br>
	 * <br>Time is attribute. "0" = data, "1" = parameter.<br>
	 * <br>Offset value one number. In increment order.<br>
	 * @return CSV format data.
	 */
	public String getCsv()
	{
		Csv ret = new Csv();
		for(int i = 0; i < size(); i ++)
		{
			// Only tag, type and length are written and the offset is dropped. Reading the CSV
			// back through valueOf recomputes offsets as running sums, so stored offsets that were
			// not contiguous are not preserved.
			String[] row = new String[3];
			int[] nowvalue = (int[])job_definition.get(i);
			for(int j = 0; j < row.length; j ++)
			{
				if(j == 1)
				{
					row[j] = MdJobUtility.intToString(nowvalue[j]);
				}
				else
				{
					row[j] = String.valueOf(nowvalue[j]);
				}
			}
			ret.addRow(row);
		}
		return ret.toString();
	}

	public String toString()
	{
		StringBuffer ret = new StringBuffer();
		ret.append("{");
		for(int i = 0; i < size(); i ++)
		{
			ret.append("[");
			int[] nowvalue = (int[])job_definition.get(i);
			ret.append(String.valueOf(nowvalue[0]));
			ret.append(",");
			ret.append(String.valueOf(nowvalue[1]));
			ret.append(",");
			ret.append(String.valueOf(nowvalue[2]));
			ret.append(",");
			ret.append(String.valueOf(nowvalue[3]));
			ret.append("]");
		}
		ret.append("}");
		return ret.toString();
	}
}
