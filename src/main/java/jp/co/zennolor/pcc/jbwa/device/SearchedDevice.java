package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;
import java.net.InetAddress;

import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;

/**
 *
 * Encapsulates the device information
 * 
 */
public class SearchedDevice {
	private String oid;
	private String name;
	private String sysname;

	private SnmpGetter getter;

	/**
	 * Constructor. Maintains IP address and community device
	 * @param address the IP address of device
	 * @param community the Community name
	 */
	public SearchedDevice(InetAddress address, String community) {
		// oid stays null here, so getSysOid queries the device on first use.
		getter = new SnmpGetter(address,community);
	}

	/**
	 * Constructor. Maintains IP address, community, OID device
	 * @param address the IP address of device
	 * @param community the Community name
	 * @param oid sysobjectID of device
	 */
	public SearchedDevice(InetAddress address, String community, String oid) {
		getter = new SnmpGetter(address,community);
		// A non-null oid given here is returned by getSysOid without any SNMP query.
		this.oid = oid;
	}
	/**
	 * Gets the model name of device 
	 * @return the model name
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 * @see #getName
	 */
	public String getModelName() throws InterruptedException, IOException, SnmpTimeoutException {
		// The name is fetched once. A missing value is stored as "" so later calls do not query
		// again.
		if (name == null) {
			getName();
		}
		return name;
	}

	/**
	 * Acquires sysobjectID of device
	 * @return sysobjectID
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 * @see #getOid
	 */
	public String getSysOid() throws InterruptedException, IOException, SnmpTimeoutException {
		if (oid == null) {
			getOid();
		}
		return oid;
	}

	/**
	 * Get the IP address of device 
	 * @return the IP address of a device
	 */
	public InetAddress getIpAddress() {
		return getter.getAddress();
	}

	/**
	 * Get the community records associated with the device 
	 * @return the Community records associated with devices
	 */
	public String getCommunity() {
		return getter.getCommunity();
	}

	/**
	 * Acquire the sysname of device 
	 * @return  sysname of device
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 */
	public String getSysName() throws InterruptedException, IOException, SnmpTimeoutException {
		if (sysname == null) {
			// Same caching as the model name: null from the device becomes "", so the query runs
			// only once.
			sysname = getter.getString(SnmpGetter.SYSNAME);

			if (sysname == null) {
				sysname = "";
			}
		}

		return sysname;
	}

	/**
	 * Retrieves the device type of device 
	 * @return device type of device, always empty
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 */
	public String getDeviceType() throws InterruptedException, IOException, SnmpTimeoutException {
		// This triggers the sysObjectID query but never uses it; the result is always "".
		if (oid == null) {
			getOid();
		}

		return "";
	}

	/**
	 * Acquire the OID of device (Get information from the SysObjectID)
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 */
	private void getOid() throws InterruptedException, IOException, SnmpTimeoutException {
		oid=getter.getString(SnmpGetter.SYSOBJECTID);
		// "" instead of null marks the OID as fetched, so getSysOid and getDeviceType do not query
		// again.
		if (oid == null) {
			oid = "";
		}
	}

	/**
	 * Acquire the name of device (Acquired from the SysDescr)
	 * @exception InterruptedException Timeout
	 * @exception IOException Connection failure
	 * @exception SnmpTimeoutException The response was not received from device within the specified time
	 */
	private void getName() throws InterruptedException, IOException, SnmpTimeoutException {
		name=getter.getString(SnmpGetter.SYSDESCR);
		if (name == null) {
			name = "";
		}
	}

	/**
	 * The IP address
	 * @see #getIpAddress
	 */
	public String toString() {
		return "Device IP="+getIpAddress();
	}

	/**
	 * When comparing only the IP address, a value of true if matches
	 * @see #getIpAddress
	 */
	public boolean equals(Object other) {
		// Equality uses the IP address only; community and OID are ignored.
		if(!(other instanceof SearchedDevice))
			return false;

		return getIpAddress().equals(((SearchedDevice)other).getIpAddress());
	}

	/**
	 * Hash code based on the IP address only, consistent with equals
	 * @see #getIpAddress
	 */
	public int hashCode() {
		return getIpAddress().hashCode();
	}
}
