/*
 * An SNMP value exposing its type tag, text and BER bytes.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

public interface SnmpType {
	
	public byte getTypeid();
	
	public String toString();
	
	public byte[] getBer();
}
