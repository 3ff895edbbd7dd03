/*
 * Runs a receive loop that hands each packet read from its Snmp socket to every registered
 * TrapListener. The end flag is inverted: true keeps run looping, end clears it and closes the
 * socket, and setSocket swaps in a new socket and sets the flag true again.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.HashSet;
import java.util.Iterator;

import jp.co.zennolor.pcc.jbwa.etc.TrapReceiver;

public class TrapReceive implements TrapReceiver {

	private int cast;
	private Snmp snmp;
	private volatile boolean end;
	private HashSet listeners;
	
	public TrapReceive() {
		end = true; // trueの間、受信ループを続ける
		listeners = new HashSet();
		try {
			snmp = new Snmp();
		} catch (SocketException e) {
			// If the default socket cannot be opened, snmp stays null until setSocket supplies
			// one.
			snmp = null;
		}
	}
	
	public void addTrapListener(TrapListener tl) {
		if (tl != null) {
			listeners.add(tl);
		}
	}
	
	public void removeTrapListener(TrapListener tl) {
		listeners.remove(tl);
	}
	
	public void setSocket(DatagramSocket sock) {
		if (snmp != null) {
			snmp.close();
		}
		snmp = new Snmp(sock);
		end = true;
	}
	
	public void setCast(int cast) {
		this.cast = cast;
	}
	
	public void run() {
		// Any exception from the receive or a listener is swallowed, and the loop goes on while
		// end stays true.
		while(end) {
			try {
				SnmpPacket recvpacket = snmp.snmpRecv(cast);
				callListener(recvpacket);
			} catch (Exception e) {
				// スレッドは止まらない
			}
		}
	}
	
	public void end() {
		if (snmp != null) {
			snmp.close();
		}
		end = false;
	}
	
	private void callListener(SnmpPacket trap) {
		Iterator it = listeners.iterator();
		while(it.hasNext()) {
			((TrapListener)it.next()).trapReceived(trap);
		}
	}
	
}
