package jp.co.zennolor.pcc.jbwa.mdjob;

import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * This class has information of operate job, command or parameter, and its functions.
 */
public class MdJobOperation
{
	/**
	 * All jobs spooled in the System.
	 */
	public static final int ALLJOB = 0xFFFFFFFF;

	/**
	 * Delete job data.
	 */
	public static final int DELETE = 0x4;

	/**
	 * Print job.
	 */
	public static final int EXECUTE = 0x8;

	/**
	 * Hold printing job data for while.
	 */
	public static final int PAUSE = 0x10;

	/**
	 * Print job of Hold state、fail、cancel.
	 */
	public static final int RESTART = 0x20;

	/**
	 * Move job data to top queue.This is job setting.
	 */
	public static final int TOPQUEUE = 0x40;

	/**
	 * Copy job data. This is job setting and not operation.
	 */
	public static final int COPYJOB = 0x80;
	/**
	 * Each field maps to one 4-byte slot of the 16-byte operation array, in declaration order.
	 */
	private int spoolindex;
	private int jobid;
	private int command;
	private int parameter;

	/**
	 * Make instance. Delete printing job .
	 */
	public MdJobOperation()
	{
		// By default the operation deletes job 1 in spool 1 with parameter 0.
		this.spoolindex = 1;
		this.jobid = 1;
		this.command = DELETE;
		this.parameter = 0;
	}

	/**
	 * Make instance. Parameter is default value 0.
	 * @param spoolindex Spool index to operate.
	 * @param jobid Job ID to operate.
	 * @param command Job command.
	 */
	public MdJobOperation(int spoolindex, int jobid, int command)
	{
		this(spoolindex, jobid, command, 0);
	}

	/**
	 * Make instance.
	 * @param spoolindex Spool index to operate.
	 * @param jobid Job ID to operate.
	 * @param command Job command.
	 * @param parameter Job parameter.
	 */
	public MdJobOperation(int spoolindex, int jobid, int command, int parameter)
	{
		this.spoolindex = spoolindex;
		this.jobid = jobid;
		this.command = command;
		this.parameter = parameter;
	}

	/**
	 * Make instance from byte array data.
	 * @param operation Job operation byte array data.
	 */
	public MdJobOperation(byte[] operation)
	{
		this.setOperation(operation);
	}

	/**
	 * Set spool index.
	 * @param spoolindex Spool index to set.
	 */
	public void setSpoolIndex(int spoolindex)
	{
		this.spoolindex = spoolindex;
	}

	/**
	 * Set job ID.
	 * @param jobid Job ID to set.
	 */
	public void setJobId(int jobid)
	{
		this.jobid = jobid;
	}

	/**
	 * Set job command.
	 * @param command Command to operate.
	 */
	public void setCommand(int command)
	{
		this.command = command;
	}

	/**
	 * Set job parameter.
	 * @param parameter Job parameter.
	 */
	public void setParameter(int parameter)
	{
		this.parameter = parameter;
	}

	/**
	 * Get spool index value of this operation.
	 * @return spool index.
	 */
	public int getSpoolIndex()
	{
		return this.spoolindex;
	}

	/**
	 * Get job ID value of this operation.
	 * @return job ID.
	 */
	public int getJobId()
	{
		return this.jobid;
	}

	/**
	 * Get job command value of this operation.
	 * @return job command.
	 */
	public int getCommand()
	{
		return this.command;
	}

	/**
	 * Get job parameter value of this operation.
	 * @return job parameter.
	 */
	public int getParameter()
	{
		return this.parameter;
	}

	/**
	 * If command variable of this instance is setted by specified command, true.
	 * @param command command to want to get.
	 * @return command value is setted, true.
	 */
	public boolean isCommand(int command)
	{
		// This is an arithmetic bit test for a single positive power of two. With command 0x18,
		// EXECUTE gives 24 % 16 = 8 >= 8 (true), DELETE gives 24 % 8 = 0 (false). A negative
		// stored command keeps its sign under %, so the result is false.
		if((this.command % (command * 2)) >= command)
			return true;
		else
			return false;
	}

	/**
	 * Set job operation by byte array.
	 * @param operation Operation.
	 */
	public void setOperation(byte[] operation)
	{
		// Input shorter than 16 bytes is zero padded, and bytes past the sixteenth are ignored.
		byte[] bytedata = new byte[16];
		Arrays.fill(bytedata, (byte)0);
		if(operation.length < bytedata.length)
			System.arraycopy(operation, 0, bytedata, 0, operation.length);
		else
			System.arraycopy(operation, 0, bytedata, 0, bytedata.length);

		// The fields sit at offsets 0, 4, 8 and 12, the same as the layout getOperation writes.
		this.spoolindex = (int)Tool.bytesToLong(bytedata, 0, 4, false);
		this.jobid = (int)Tool.bytesToLong(bytedata, 4, 4, false);
		this.command = (int)Tool.bytesToLong(bytedata, 8, 4, false);
		this.parameter = (int)Tool.bytesToLong(bytedata, 12, 4, false);
	}

	/**
	 * Get operation byte array of this job operation.
	 * @return Operation.
	 */
	public byte[] getOperation()
	{
		// Four 4-byte fields are placed in the order setOperation expects.
		byte[] ret = new byte[4*4];

		System.arraycopy(Tool.longToBytes(this.spoolindex, 4), 0, ret, 0, 4);
		System.arraycopy(Tool.longToBytes(this.jobid, 4), 0, ret, 4, 4);
		System.arraycopy(Tool.longToBytes(this.command, 4), 0, ret, 8, 4);
		System.arraycopy(Tool.longToBytes(this.parameter, 4), 0, ret, 12, 4);

		return ret;
	}

	/**
	 * Get job operation byte array of operation.
	 * @param spoolindex Spool index to operate.
	 * @param jobid Job ID to operate.
	 * @param command Job command.
	 * @param param Job parameter.
	 * @return operation data of this operation.
	 */
	public static byte[] getOperation(int spoolindex, int jobid, int command, int param)
	{
		return new MdJobOperation(spoolindex, jobid, command, param).getOperation();
	}

	/**
	 * Get job operation byte array of operation. Parameter is default value: 0.
	 * @param spoolindex Spool index to operate.
	 * @param jobid Job ID to operate.
	 * @param command Job command.
	 * @return operation data of this operation.
	 */
	public static byte[] getOperation(int spoolindex, int jobid, int command)
	{
		return getOperation(spoolindex, jobid, command, 0);
	}

	public boolean equals(Object other)
	{
		if(!(other instanceof MdJobOperation))
			return false;

		MdJobOperation mjo = (MdJobOperation)other;

		if(this.spoolindex != mjo.spoolindex)
			return false;
		else if(this.jobid != mjo.jobid)
			return false;
		else if(this.command != mjo.command)
			return false;
		else if(this.parameter != mjo.parameter)
			return false;
		else
			return true;
	}

	public int hashCode()
	{
		// The int sum wraps on overflow. It stays consistent with equals because equal fields give
		// equal sums.
		return this.spoolindex + this.jobid + this.command + this.parameter;
	}

	public String toString()
	{
		StringBuffer ret = new StringBuffer();
		ret.append("{");
		ret.append("spoolindex=");
		ret.append(String.valueOf(this.spoolindex));
		ret.append(",jobid=");
		ret.append(String.valueOf(this.jobid));
		ret.append(",command=");
		ret.append(String.valueOf(this.command));
		ret.append(",parameter=");
		ret.append(String.valueOf(this.parameter));
		ret.append("}");
		return ret.toString();
	}
}
