package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.zennolor.pcc.jbwa.etc.Tool;
import jp.co.zennolor.pcc.jbwa.snmp.Mib;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpOctet;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpUtilityEx;

/**
 * 
 * Scan capability information. 
 * Output color type, quality, resolution is the value that was set for each color type.
 * 
 */
public class ScannerInformation {
	// output color type
	private int[] colorspace;

	// image quality table
	private HashMap quality;

	// resolution table
	private HashMap resolution;

	// output format table
	private HashMap format;

	private String channel;

	public final static int TIMEOUT=10000;
	public final static int RETRY=1;
	private final static String SPLITTER=":";

	public final static int MONOCHROME=9;
	public final static int GRAYSCALE=10;
	public final static int COLOR=4;

	public final static int LITERAL=0;
	public final static int BOTH=1;
	public final static int PICTURE=2;

	public final static String mdScnChannelState="1.3.6.1.4.1.258.405.4.8.1.1.7";
	public final static String mdScnImageOutputColorType="1.3.6.1.4.1.258.405.4.12.1.1.2";
	public final static String mdScnImageOutputImageQuality="1.3.6.1.4.1.258.405.4.12.1.1.3";
	public final static String mdScnImageOutputResolution="1.3.6.1.4.1.258.405.4.12.1.1.4";
	public final static String mdScnImageOutputImageFormat="1.3.6.1.4.1.258.405.4.12.1.1.5";

	private SearchedDevice device;

	public ScannerInformation(SearchedDevice device) {
		this.device = device;
		quality = new HashMap();
		resolution = new HashMap();
		format = new HashMap();
	}

	public SearchedDevice getSearchedDevice() {
		return device;
	}

	/**
	 * Scan capability obtained by the output color
	 * @return the color type that is scanning
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 * 
	 * @see #TIMEOUT
	 * @see #RETRY
	 */
	public int[] getImageCapability() throws InterruptedException, IOException, SnmpTimeoutException {
		// A null colorspace means the tables are not loaded yet. If getData throws, colorspace
		// stays null and the next call queries the device again.
		if (colorspace == null) {
			getData();
		}

		return colorspace;
	}

	/**
	 * Scan capability acquired for each color type to use start preparation function
	 * @param mode color type to acquire the image quality 
	 * @param format output format to acquire the image quality 
	 * @return  The image quality available at pre-scan setting 
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 * @see #getImageCapability
	 * @see #TIMEOUT
	 * @see #RETRY
	 */
	public int[] getQuality(int mode, int format) throws InterruptedException, IOException, SnmpTimeoutException {
		if (colorspace == null) {
			getData();
		}

		// The key is "mode:format", e.g. mode 4 with format 2 gives "4:2". The result is null when
		// the device reported no row for that pair.
		return (int[])quality.get(String.valueOf(mode)+SPLITTER+String.valueOf(format));
	}

	/**
	 * Scan capability acquired for each color type and output format to use start preparation function
	 * @param mode color type to acquire resolution
	 * @param format output format to acquire resolution
	 * @return  resolution corresponding parameters
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 * @see #getImageCapability
	 * @see #getQuality
	 * @see #TIMEOUT
	 * @see #RETRY
	 * @see Resolution
	 */
	public Resolution[] getResolution(int mode, int format) throws InterruptedException, IOException, SnmpTimeoutException {
		if (colorspace == null) {
			getData();
		}

		// Same "mode:format" key as getQuality. The result is null for a pair the device did not
		// report.
		return (Resolution[])resolution.get(String.valueOf(mode)+SPLITTER+String.valueOf(format));
	}
	/**
	 * Scan capability acquired for each color type 
	 * @param mode color type to acquire the format
	 * @return  Scan format available for start preparation function
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 * @see #getImageCapability
	 * @see #TIMEOUT
	 * @see #RETRY
	 */
	public int[] getFormat(int mode) throws InterruptedException, IOException, SnmpTimeoutException {
		if (colorspace == null) {
			getData();
		}

		// Formats are keyed by the color type alone. getIntArray turns an unknown color type into
		// an empty array rather than null.
		ArrayList ret=(ArrayList)format.get(String.valueOf(mode));
		return getIntArray(ret);
	}

	/**
	 * Acquire details scanning function information from device
	 */
	private void getData() throws InterruptedException, IOException, SnmpTimeoutException {
		SnmpUtilityEx snmp = new SnmpUtilityEx(device.getIpAddress(),device.getCommunity(),TIMEOUT,1);
		String[] oid = new String[4];
		oid[0]=mdScnImageOutputColorType;
		oid[1]=mdScnImageOutputImageQuality;
		oid[2]=mdScnImageOutputResolution;
		oid[3]=mdScnImageOutputImageFormat;
		// Each returned row holds the four columns in the order of oid. Column 0 is the color type
		// and column 3 the format; columns 1 and 2 are octet bit masks.
		Mib[] data=snmp.getMibArray(oid);

		ArrayList arcolorspace=new ArrayList();
		for(int i=0;i<data.length;i++) {
			String cp=data[i].getStringValue(0);
			String fo=data[i].getStringValue(3);

			// The first row of a color type creates its format list and later rows append to it,
			// so colorspace keeps the order of first appearance.
			if(!arcolorspace.contains(cp)) {
				arcolorspace.add(cp);
				ArrayList arformat=new ArrayList();
				arformat.add(fo);
				format.put(cp,arformat);
			}else {
				((ArrayList)format.get(cp)).add(fo);
			}
			// A later row with the same color type and format overwrites the earlier quality and
			// resolution entries.
			quality.put(cp+SPLITTER+fo,bytesToInts(((SnmpOctet)data[i].getValue(1)).toBytes()));
			resolution.put(cp+SPLITTER+fo,makeResolution(((SnmpOctet)data[i].getValue(2)).toBytes()));
		}

		// Assigned last, so a non-null colorspace means every table has been filled.
		colorspace=getIntArray(arcolorspace);
	}

	/**
	 * Converts a list of numeric strings to int array
	 * @param list list of numeric strings
	 * @return table which was converted to int, empty if list is null
	 */
	public static int[] getIntArray(ArrayList list) {
		// A null list yields an empty array so callers can loop without a null check.
		if(list==null)
			return new int[0];

		int[] ret=new int[list.size()];
		for(int i=0;i<list.size();i++) {
			// Every element must be a numeric String; anything else throws NumberFormatException.
			ret[i]=Integer.parseInt((String)list.get(i));
		}
		return ret;
	}
	/**
	 * Returns the result SNMP inquiry the parameters of capabilities to create an array of int. 
	 * Method that requires that specify the scan parameters.
	 * @param bits the parameter information that was acquired from the control device usually
	 * @return int Array of valid parameters in the presence of a bit
	 * @see #getIntArray
	 * @see #makeResolution
	 */
	public static int[] bytesToInts(byte[] bits) {
		ArrayList array = new ArrayList();

		for (int i = 0; i < bits.length; i++) {
			for (int j = 0; j < 8; j++) {
				// Value i*8+j is read at bit index (total bits - 1 - value), so value 0 maps to
				// the highest index. With 2 bytes, value 0 reads index 15 and value 15 reads index
				// 0. Results come out in ascending order.
				int bindex = (bits.length * 8) - (i * 8 + j) - 1;

				if (Tool.getBinary(bits, bindex) == 1) {
					array.add(String.valueOf(i * 8 + j));
				}
			}
		}
		return getIntArray(array);
	}

	/** 
	 * Query the SNMP, to determine whether the scanning of image information
	 * @return true if you are possible scanning, or false if your not
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 * @see #TIMEOUT
	 * @see #RETRY
	 */
	public boolean isScan() throws InterruptedException, IOException, SnmpTimeoutException {
		// The channel state is queried only once per instance; later calls reuse the cached
		// answer.
		if (channel == null ) {
			SnmpUtilityEx snmp = new SnmpUtilityEx(device.getIpAddress(), device.getCommunity(), TIMEOUT, RETRY);
			// channel state
			Mib[] channelmib = snmp.getMibArray(mdScnChannelState);

			// The default is "not scanning"; a single row reporting "3" is enough to switch it,
			// and an empty reply keeps "4".
			channel = "4";

			for (int i = 0; i < channelmib.length; i++) {
				if ("3".equals(channelmib[i].getStringValue(0))) {
					channel = "3";
					break;
				}
			}
		}

		return channel.equals("3");
	}

	/**
	 * Convert a resolution parameters to create an array of int (Resolution instance to set the scan resolution).
	 * Needs to be set later by the print resolution parameter.
	 * @param bits the parameter information that was acquired from the control device usually
	 * @return the resolution to set the resolution scan Resolution instance
	 * @see #bytesToInts
	 * @see #getResolution
	 */
	private Resolution[] makeResolution(byte[] bits) {
		// Each set bit becomes one Resolution with only its scan value filled in.
		int[] ints = bytesToInts(bits);
		Resolution[] ret = new Resolution[ints.length];

		for (int i = 0; i < ints.length; i++) {
			ret[i] = new Resolution();
			ret[i].setScan(ints[i]);
		}

		return ret;
	}
}
