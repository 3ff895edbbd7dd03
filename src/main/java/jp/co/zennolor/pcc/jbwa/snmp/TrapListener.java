/*
 * Callback that TrapReceive invokes with each received packet.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

/**
 * SNMP-TRAPが受信された時に呼び出されるインターフェース。
 */
public interface TrapListener {

	public void trapReceived(SnmpPacket trap);
}
