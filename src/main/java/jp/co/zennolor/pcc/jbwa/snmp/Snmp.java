/*
 * Sends and receives SNMP messages over one UDP socket. snmpSend serializes a SnmpPacket with
 * getBer and sends it to the packet's address and port. snmpRecv waits for one datagram, checks
 * that it is a complete SEQUENCE, and decodes it with Ber. After checking the version, it unpacks
 * the community, the PDU fields and the varbinds into a new SnmpPacket. The receive buffer size
 * stays in Recv_length between calls and grows when a message did not fit.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * 
 * SNMPで共通的に使う情報や、実際のSNMP通信処理を持ったクラスです。<br>
 * SNMP関連のデータ構造を現わすクラスの集合をBerクラスが呼び出し、<br>
 * その実際に使われるデータはSnmpクラスが持ちます。<br>
 * 
 */

public class Snmp {

	/** SNMP用ポート */
	public static final int SNMPPORT = 161;

	/** SNMPTRAP用ポート */
	public static final int SNMPTRAPPORT = 162;

	// PDUタイプ
	public static final byte SNMP_GET = (byte) 0xA0;

	public static final byte SNMP_GETNEXT = (byte) 0xA1;

	public static final byte SNMP_GETRESPONSE = (byte) 0xA2;

	public static final byte SNMP_SET = (byte) 0xA3;

	public static final byte SNMP_TRAP = (byte) 0xA4;

	// v2c
	public static final byte SNMP_GETBULK = (byte) 0xA5;

	public static final byte SNMP_INFORM = (byte) 0xA6;

	public static final byte SNMP_TRAPV2 = (byte) 0xA7;

	public static final byte SNMP_REPORT = (byte) 0xA8;

	/**
	 * 送信する最大オクテット数です。<br>
	 */
	public static final int SNMP_MAXOCTET = 484;

	/** デフォルトのコミュニティ名 */
	public static final String DEFAULTCOMMUNITY = "public";

	/** SNMPバージョン(0はSNMPv1) */
	public static final int SNMP_VERSION = 0x0;

	/*** SNMP送受信用のソケット */
	private DatagramSocket sock;

	/** Recv内のバッファ長 */
	private int Recv_length;

	/** UDPデータグラムの最大長 */
	private static final int MAX_DATAGRAM_LENGTH = 65535;

	/**
	 * 
	 * @exception SocketException
	 */
	public Snmp() throws SocketException {
		this(new DatagramSocket());
	}

	/**
	 * 
	 * @param port
	 * @exception SocketException
	 */
	public Snmp(int port) throws SocketException {
		this( new DatagramSocket( port ) ) ;
	}

	/**
	 * <JP>
	 * @param sock DatagramSocket
	 */
	public Snmp(DatagramSocket sock) {
		this.sock = sock ;
		// The receive buffer starts at 10000 bytes; setRecvLength or snmpRecv can change it later.
		Recv_length = 10000 ;
	}

	/**
	 * <JP>
	 * DatagramSocketをクローズします。
	 */
	public void close() {
		sock.close() ;
	}

	/**
	 * <JP>
	 * ソケットのタイムアウトを設定します。
	 * @param waittime 時間（単位：ミリ秒）
	 * @exception SocketException ソケットがおかしい
	 */
	public void setSoTimeout(int waittime) throws SocketException {
		sock.setSoTimeout(waittime) ;
	}

	/**
	 * <JP>
	 * SnmpPacketを送信します。
	 * @param packet 送信データ
	 * @exception IOException 動作が中断されたか完了しないで終了しました
	 */
	public synchronized void snmpSend(SnmpPacket packet) throws IOException {
		// Because the method is synchronized, only one send per instance runs at a time.
		byte[] sendbytes = packet.getBer() ;
		DatagramPacket pack = new DatagramPacket( sendbytes
				, sendbytes.length
				, packet.getHostAddress()
				, packet.getDestinationPort()
				) ;
		sock.send( pack ) ;
	}

	public void setRecvLength(int recv) {
		Recv_length = recv ;
	}

	/**
	 * <JP>
	 * バインド条件で受信し、受信データをSnmpPacketに展開します。<br>
	 * @return 受信データ
	 * @exception IOException 動作が中断されたか完了しないで終了しました
	 */
	public SnmpPacket snmpRecv() throws IOException {
		return snmpRecv( 0 ) ;
	}

	/**
	 * <JP>
	 * offset分だけデータをずらして受信し、受信データをSnmpPacketに展開します。<br>
	 * 受信データがバッファに収まらなかった場合はnullを返します。
	 * @param offset
	 * @return 受信データ
	 * @exception IOException 動作が中断されたか完了しないで終了しました
	 */
	public SnmpPacket snmpRecv(int offset) throws IOException {
		// A fresh buffer on each call, so a returned packet never shares bytes with the next
		// receive.
		byte[] recvbuf = new byte[Recv_length] ;
		DatagramPacket pack = new DatagramPacket( recvbuf, Recv_length ) ;
		sock.receive( pack ) ;
		InetAddress hostaddr = pack.getAddress() ;
		pack.getPort() ;

		// 受信データ表現をBerとSnmpSequenceの形で作りなおし

		Ber dec = new Ber() ;

		// 48 is the SEQUENCE tag 0x30 that must open the message; any other first byte makes the
		// call return null.
		if( recvbuf[offset] != 48 )
		{
			return null ;
		}

		// Reads the outer length; dec.getMove() then points at the first content byte, so the test
		// below checks that the whole declared content lies inside the bytes received.
		int size = dec.decbers( recvbuf, offset+1 ) ;

		if( size <= pack.getLength() - dec.getMove() )
		{
			SnmpSequence recvenq = (SnmpSequence)dec.decberv( recvbuf, offset ) ;

			// VERSION判定
			if( ( (SnmpInteger)recvenq.getValue( 0 ) ).toLong() != SNMP_VERSION )
			{
				// Only version 0, SNMPv1, is accepted; any other version value returns null.
				return null ;
			}

			// COMMUNITYの取り出し
			String communityname = "";
			try
			{
				// A null encoding is passed to SnmpOctet.toString; if that throws, the community
				// is left empty instead of failing the receive.
				communityname = ( (SnmpOctet) recvenq.getValue( 1 ) ).toString( null ) ;
			}
			catch( UnsupportedEncodingException e )
			{
				communityname = "";
			}

			// この中にはIdenifier+状態+情報と、わかってることがあるので
			// まずは枠の取り出し
			SnmpSequenceAct actseq = (SnmpSequenceAct)recvenq.getValue( 2 ) ;

			// 送られてきたACTの種類別の処理
			byte act = actseq.getTypeid() ;
			// Trap(v1)以外のActの場合
			// Identifier+eror_status+error_index+mibsequence
			// (GetBulkの場合は Identifier+non-repeaters+max_repetitions+mibsequence)
			// Trap(v1)の場合
			// enterprise+agent-addr+generic_trap+specific_trap+time_stamp+mib_sq
			SnmpInfo info = new SnmpInfo() ;
			SnmpTrapInfo trapinfo = new SnmpTrapInfo() ;
			SnmpSequence mibseq ;
			// Only one of info and trapinfo is filled from the PDU; the other keeps its defaults
			// and is still attached to the returned packet.
			if( act != SNMP_TRAP )
			{
				info.setId( ( (SnmpNumber)actseq.getValue(0) ).toLong() ) ;
				info.setErrorStatus( (int)( (SnmpNumber)actseq.getValue(1) ).toLong() ) ;
				info.setErrorIndex( (int)( (SnmpNumber)actseq.getValue(2) ).toLong() ) ;
				mibseq = (SnmpSequence)actseq.getValue( 3 ) ;
			}
			else
			{
				trapinfo.setEnterpriseid( ( (SnmpObjectId)actseq.getValue(0) ).toObjectId() ) ;
				trapinfo.setAgentAddress( ( (SnmpIpAddress)actseq.getValue(1) ).toIpAddress() ) ;
				trapinfo.setGenericTrap( (int)( (SnmpNumber)actseq.getValue(2) ).toLong() ) ;
				trapinfo.setSpecificTrap( (int)( (SnmpNumber)actseq.getValue(3) ).toLong() ) ;
				trapinfo.setTimeStamp( (int)( (SnmpNumber)actseq.getValue(4) ).toLong() ) ;
				mibseq = (SnmpSequence)actseq.getValue( 5 ) ;
			}

			// MIBのシーケンスをMibにまとめてSnmpPacketを作る
			Mib ret = new Mib() ;
			// Each varbind is a two-element sequence of OID and value, copied into the Mib in
			// order.
			for( int i = 0 ; i < mibseq.size() ; i++ )
			{
				SnmpSequence contseq = (SnmpSequence)mibseq.getValue(i) ;
				ObjectId Indextmp = ( (SnmpObjectId)contseq.getValue(0)).toObjectId() ;
				SnmpType valuetmp = (SnmpType)contseq.getValue(1) ;
				ret.addMib( Indextmp, valuetmp ) ;
			}

			SnmpPacket packet = new SnmpPacket( act, hostaddr, communityname, ret ) ;
			packet.setSnmpInfo( info ) ;
			packet.setSnmpTrapInfo( trapinfo ) ;
			return packet ;
		}
		else
		{
			// バッファが足りなかった場合は次回のためにバッファ長を広げる
			if( Recv_length == pack.getLength() )
			{
				// A full buffer means the datagram may have been cut, so the next call uses the
				// declared length plus 100, capped at 65535. For example, a 10000-byte buffer and
				// a declared length of 12000 give a next buffer of 12100 bytes. The current
				// message is not decoded and null is returned.
				Recv_length = (int)Math.min( (long)size + 100, MAX_DATAGRAM_LENGTH ) ;
			}
			return null ;
		}

	}

}
