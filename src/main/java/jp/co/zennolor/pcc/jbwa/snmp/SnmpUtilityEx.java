/*
 * Offers one-call get, set and walk operations against a fixed address and community. Each call
 * builds a fresh SnmpUtility with its own socket and receive thread, and registers this object as
 * its listener so every accepted reply packet lands in the result list. A finally block then stops
 * that utility. Because result is an instance field shared by all calls, calls on one instance
 * must not overlap.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * SNMPで管理情報を取得・設定するユーティリティ。
 */
public class SnmpUtilityEx implements SnmpListener{

	private InetAddress ip;
	private String community;
	private ArrayList result;
	/** 送信・受信のタイムアウト(ミリ秒) */
	private int timeout;
	/** 送信・受信のリトライ回数 */
	private int retry;
	
	public SnmpUtilityEx(String ip, String community) 
		throws UnknownHostException {
		this(InetAddress.getByName(ip), community);
		
	}
	
	public SnmpUtilityEx(InetAddress ip, String community)
		throws UnknownHostException {
		// Defaults to a timeout of 3000 and one retry; SnmpUtility counts the timeout as polls of
		// about 1 ms each.
		this(ip, community, 3000, 1);
		
	}
	
	public SnmpUtilityEx(
		String ip, String community, int timeout, int retry)
		throws UnknownHostException {
		
		this(InetAddress.getByName(ip), community, timeout, retry);
	}
	
	public SnmpUtilityEx(
		InetAddress ip, String community, int timeout, int retry)
		throws UnknownHostException {
		
		this.ip = ip;
		this.community = community;
		result = new ArrayList();
		this.timeout = timeout;
		this.retry = retry;
		
	}
	
	public InetAddress getAddress() {
		return ip;
	}
	
	public String getCommunity() {
		return community;
	}
	
	/**
	 * 指定したパラメータの値を設定する。
	 * @param oid 設定するOIDを指定する
	 * @param value 上で指定したOIDに対する値を指定する
	 * @return
	 * 設定に成功した場合は機器から返されたOID→値を返す。
	 * 成功した応答がない場合はnullを返す。
	 */
	public Mib setMibInfo(String[] oid, SnmpType[] value)
		throws InterruptedException, IOException, SnmpTimeoutException {
		
		Mib sendmib = new Mib();
		// The oid and value arrays are paired by index, so value needs at least oid.length
		// entries.
		for (int i = 0; i < oid.length; i++) {
			sendmib.addMib(oid[i], value[i]);
		}
		return send(sendmib, (byte)0xa3);
	}
	
	public Mib setMibInfo(String oid, SnmpType value)
	throws InterruptedException, IOException, SnmpTimeoutException {
		Mib sendmib = new Mib(oid, value);
		return send(sendmib, (byte)0xa3);
	}
	
	public Mib getMibInfo(String oid)
		throws InterruptedException, IOException, SnmpTimeoutException {
		
		Mib sendmib = new Mib(oid);
		return send(sendmib, (byte)0xa0);
		
	}
	
	public Mib getMibInfo(String[] oid) 
		throws InterruptedException, IOException, SnmpTimeoutException {		
		
		Mib sendmib = new Mib();
		for (int i = 0; i < oid.length; i++) {
			sendmib.addMib(oid[i]);
		}
		
		return send(sendmib, (byte)0xa0);
	}
	
	private Mib send(Mib sendmib, byte act)
	throws InterruptedException, IOException, SnmpTimeoutException {
	
		SnmpUtility snmp = new SnmpUtility(timeout, retry, community, ip);
		Mib ret = new Mib();
		
		try {
			snmp.addSnmpListener(this);
			// Clears leftovers before sending. divideSend may split the request into several
			// packets, and each reply it passes on adds one entry to result.
			result.clear();
			snmp.divideSend(act, sendmib);
			
			for(int i = 0; i < result.size(); i++) {
				SnmpPacket last = (SnmpPacket)result.get(i);
				// Merges pairs only from replies with error status 0, in the order they arrived.
				if ((last.getSnmpInfo()).getErrorStatus() == 0) {
					ret.addMib(last.getMib());
				}
			}

		} finally {
			result.clear();
			snmp.finish();
		}
		// When no reply succeeded, the method returns null rather than an empty Mib.
		if (ret.size() == 0) {
			return null;
		}
		
		return ret;
	}
	
	public Mib[] getMibArray(String oid) 
		throws InterruptedException, IOException, SnmpTimeoutException {
		
		String[] oidar = new String[1];
		oidar[0] = oid;
		return getMibArray(oidar);
	}
	
	public Mib[] getMibArray(String[] oid)
		throws InterruptedException, IOException, SnmpTimeoutException {

		SnmpUtility snmp = new SnmpUtility(timeout, retry, community, ip);
		Mib[] ret = new Mib[0];
		
		try {
			snmp.addSnmpListener(this);
			result.clear();
			Mib sendmib = new Mib();

			for (int i = 0; i < oid.length; i++) {
				sendmib.addMib(oid[i]);
			}

			snmp.sendGetNext(sendmib);

			// Builds one Mib per walk step, in reply order. The array is empty when the first
			// reply is already an error or falls outside its root.
			ret = new Mib[result.size()];
			for(int i = 0; i < ret.length; i++) {
				SnmpPacket last = (SnmpPacket)result.get(i);
				ret[i] = last.getMib();
			}

		} finally {
			result.clear();
			snmp.finish();
		}
		
		return ret;
	}
	
	/**
	 * SnmpUtility calls this for each reply it passes on to listeners.
	 */
	public void receive(SnmpPacket recvpacket) {
		result.add(recvpacket);
	}

}
