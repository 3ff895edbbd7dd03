/*
 * Reads SNMP values from one device whose address and community are fixed at construction. Each
 * query builds a new SnmpUtilityEx with this object's timeout and retry count. getString returns
 * the first string value of one MIB object, or null when none comes back; getArray returns the
 * first string value of every entry in order.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;
import java.net.InetAddress;

import jp.co.zennolor.pcc.jbwa.snmp.Mib;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpUtilityEx;

/**
 * Get the SNMP information.
 */
public class SnmpGetter {
	private InetAddress ip;
	private String community;

	private int TIMEOUT=10000;
	private int RETRY=1;

	// The SysObjectID OID
	public static final String SYSOBJECTID = "1.3.6.1.2.1.1.2.0";

	// The SysDescr OID
	public static final String SYSDESCR = "1.3.6.1.2.1.1.1.0";
	// The SySName OID
	public static final String SYSNAME = "1.3.6.1.2.1.1.5.0";

	public SnmpGetter(InetAddress ip, String community) {
		this.ip = ip;
		this.community = community;
	}

	public InetAddress getAddress() {
		return ip;
	}

	public String getCommunity() {
		return community;
	}

	public String getString(String oid) throws InterruptedException, IOException, SnmpTimeoutException {
		SnmpUtilityEx snmp=new SnmpUtilityEx(this.ip,this.community,TIMEOUT,RETRY);
		Mib result=snmp.getMibInfo(oid);
		if(result!=null)
			return result.getStringValue(0);
		// Callers such as SearchedDevice replace this null with an empty string.
		return null;
	}

	public String[] getArray(String oid) throws InterruptedException, IOException, SnmpTimeoutException {
		SnmpUtilityEx snmp=new SnmpUtilityEx(this.ip,this.community,TIMEOUT,RETRY);
		Mib[] result=snmp.getMibArray(oid);
		// One slot per returned entry, so an empty result gives an empty array.
		String[] ret=new String[result.length];
		for(int i=0;i<ret.length;i++) ret[i]=result[i].getStringValue(0);

		return ret;
	}
}
