/*
 * Sends SNMPv1 trap messages through static methods only. Each call opens its own Snmp socket and
 * builds a trap SnmpPacket for the destination and varbinds. It then fills the packet's trap
 * fields with the agent address, enterprise OID, generic and specific codes and time stamp.
 * Finally it sends the packet once and closes the socket, without waiting for any reply.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;

import jp.co.zennolor.pcc.jbwa.etc.IpAddress;

/**
 * SnmpTrapの送信だけしかできないクラスです。<br>
 * SNMP v1のみです<br>
 * アクセスはすべてstatic修飾でおこないます<br>
 * SendTrapクラスのインスタンスを通してsendメソッドを使うことはできません
 * 
 * 
 */
public class SendTrap {

	/** SNMPを送信するクラス */
	private Snmp send_snmp;

	/** 送信するパケット */
	private SnmpPacket packet;

	/** インスタンス化させない */
	private SendTrap() {
	}

	/**
	 * SnmpTrapを投げます。explicitにUDPのポートも指定して送信する<br>
	 * 
	 * @param agentaddress Agentのアドレス
	 * @param community コミュニティ
	 * @param enterprizeOid Enterprise OID
	 * @param genericTrap Generic Trap
	 * @param specificTrap Specific Trap
	 * @param timeStamp タイムスタンプ（1/100秒単位)
	 * @param sendaddress 送信先アドレス
	 * @param myport 送信元ポート（負の場合は任意のポート）
	 * @param sendPort 送信先UDPポート
	 * @param sendMib 送信するMIB情報
	 * @exception SocketException
	 *              ソケットエラー
	 * @exception IOException
	 *              送信エラー
	 */
	public static void send(InetAddress agentaddress, String community,
			ObjectId enterprizeOid, long genericTrap, long specificTrap,
			long timeStamp, InetAddress sendaddress, int myport, int sendPort,
			Mib sendMib) throws SocketException, IOException {
		Snmp send_snmp ;
		// A negative myport lets the system choose any free local port; otherwise the socket binds
		// to that port, and DatagramSocket throws SocketException if the port is in use.
		if( myport < 0 )
		{
			send_snmp = new Snmp() ;
		}
		else
		{
			send_snmp = new Snmp( myport );
		}
		SnmpPacket packet = new SnmpPacket(Snmp.SNMP_TRAP, sendaddress,
				community, sendMib, sendPort);
		// The trap fields live in the packet's own SnmpTrapInfo, so they must be set before
		// snmpSend serializes the packet.
		SnmpTrapInfo trapinfo = packet.getSnmpTrapInfo();
		trapinfo.setAgentAddress(new IpAddress(agentaddress));
		trapinfo.setEnterpriseid(enterprizeOid);
		trapinfo.setGenericTrap(genericTrap);
		trapinfo.setSpecificTrap(specificTrap);
		trapinfo.setTimeStamp(timeStamp);
		send_snmp.snmpSend(packet);
		send_snmp.close();
	}

	/**
	 * SnmpTrapを投げます。SnmpTrapのデフォルトUDPポートに送信します。<br>
	 * ポート番号はSnmp.SNMPTRAPPORT=162番です。<br>
	 * 
	 * @param agentaddress Agentのアドレス
	 * @param community コミュニティ
	 * @param enterprizeOid Enterprize OID
	 * @param genericTrap Generic Trap
	 * @param specificTrap Specific Trap
	 * @param timeStamp TimeStamp（1/100秒単位)
	 * @param sendaddress 送信先アドレス
	 * @param sendMib 送信するMIB情報
	 * @exception SocketException				ソケットエラー
	 * @exception IOException
	 *             送信エラー
	 */
	public static void send(InetAddress agentaddress, String community,
			ObjectId enterprizeOid, long genericTrap, long specificTrap,
			long timeStamp, InetAddress sendaddress, Mib sendMib)
			throws SocketException, IOException {
		// Passes -1 so any local port is chosen, and sends to trap port 162.
		send(agentaddress, community, enterprizeOid, genericTrap, specificTrap,
				timeStamp, sendaddress, -1, Snmp.SNMPTRAPPORT, sendMib);
	}
}
