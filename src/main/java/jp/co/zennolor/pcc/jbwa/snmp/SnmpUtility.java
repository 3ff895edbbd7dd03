/*
 * Sends SNMP requests to one address and community over a single socket and blocks until a
 * matching reply arrives, while a background Receiver thread records the latest packet and its id.
 * The request ids and the stored reply ids meet in checkReceived, under the object's lock that
 * both threads use. A reply counts when its id falls in a window ending at the last id sent.
 * Accepted replies reach listeners through callListener, and error replies are dropped unless
 * errorcall is set. Callers must call finish to stop the thread and close the socket.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.HashSet;
import java.util.Iterator;

public class SnmpUtility {

	private HashSet listeners;
	private static final int RECVTIMEOUT = 2000;
	private Snmp snmpsock;
	private Receiver reciever;
	private int timeout;
	private int retry;
	private long lastid;
	private boolean interrupt;
	private SnmpPacket recvpacket;
	private SnmpPacket lastpacket;
	private String communityname;
	private InetAddress destaddr;
	private long sendid;
	private boolean errorcall;
	
	public SnmpUtility(int timeout, int retry, String community, InetAddress ipaddress) 
		throws SocketException {
		this.timeout = timeout;
		this.retry = retry;
		snmpsock = new Snmp();
		communityname = community;
		destaddr = ipaddress;
		reciever = new Receiver(this);
		// The value -2 lies below the -1 that the Receiver substitutes for one id, so before any
		// reply arrives lastid cannot meet the -1 seed held in sendid.
		lastid = -2;
		interrupt = false;
		listeners = new HashSet();
		sendid = -1;
		errorcall = false;
	}
	
	public void addSnmpListener(SnmpListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}
	
	public void removeSnmpListener(SnmpListener listener) {
		listeners.remove(listener);
	}
	
	public void setErrorCall(boolean errorcall) {
		this.errorcall = errorcall;
	}
	
	public boolean getErrorCall() {
		return errorcall;
	}
	
	// sendmibで設定したものをdestaddr,communitynameで送信
	private void sendmib(byte act, Mib sendmib)
	throws IOException {
		
		SnmpPacket packet = new SnmpPacket(act, destaddr, communityname, sendmib);
		// Each packet starts from the previous id and calls increaseId, and sendid then keeps the
		// id that actually went out, so the wait window always ends at the latest request.
		packet.getSnmpInfo().setId(sendid);
		packet.getSnmpInfo().increaseId();
		
		snmpsock.snmpSend(packet);
		sendid = packet.getSnmpInfo().getId();
		
	}
	
	private boolean innerWaitForReply(int retry) 
	throws InterruptedException {
		
		int i;
		
		// Each pass sleeps about 1 ms, so timeout counts polls rather than exact milliseconds; the
		// loop goes on while checkReceived still reports no match.
		for(i = 0; checkReceived(retry) && i < timeout; i++) {
			// An interrupt ends the wait as if a reply had come, leaving recvpacket as it was, and
			// clears the flag for the next wait.
			if (interrupt) {
				interrupt = false;
				return true;
			}
			// CPUの負荷を軽減
			Thread.sleep(1);
		}
			
		
		// Only using up all timeout polls counts as no reply.
		if (i == timeout) {
			return false;
		}
		
		return true;
	}
	
	public void sendAndWait(byte act, Mib sendmib) 
	throws InterruptedException, IOException, SnmpTimeoutException {
		innerSendAndWait(act, sendmib);
		callListener();
	}
	
	private void innerSendAndWait(byte act, Mib sendmib)
	throws InterruptedException, IOException, SnmpTimeoutException {
		sendmib(act, sendmib);
		
		if (!innerWaitForReply(0)) {
			// Retry i+1 widens the accepted window to the last i+2 ids, so a late reply to an
			// earlier attempt also ends the wait. For example, with sendid 5 on the second retry,
			// any lastid from 3 to 5 is taken.
			for(int i = 0; i < retry; i++) {
				sendmib(act, sendmib);
				if (innerWaitForReply(i + 1)) {
					return;
				}
			}
			// With retry 0 this is reached right after the first failed wait.
			throw new SnmpTimeoutException();
		}
	}
	
	// 安全に割り込む
	public void interrupt() {
		interrupt = true;
	}
	
	public void sendGetNext(Mib sendmib)
	throws InterruptedException, IOException, SnmpTimeoutException {
		
		// Builds the working request in its own Mib because it is cleared and refilled each round,
		// and remembers each starting OID as the root for its position.
		Mib sendmibtmp = new Mib();
		sendmibtmp.addMib(sendmib);
		int i;
		// getnextで結果を見て終了処理する用
		ObjectId[] first = new ObjectId[sendmibtmp.size()];
		for (i = 0; i < first.length; i++) {
			first[i] = sendmibtmp.getIndex(i);
		}
		
		innerSendAndWait((byte)0xa1, sendmibtmp);
		
		// The walk ends on an error reply, on the first returned OID for which isRootOf fails
		// against the root at the same position, or through SnmpTimeoutException.
		while(!isErrerMib()) {
			// 直前に送信した結果
			Mib recvmib = recvpacket.getMib();
			for (i = 0; i < recvmib.size() && i < first.length; i++) {
				if (!first[i].isRootOf(recvmib.getIndex(i)))
					return;
			}
			// Listeners see only replies that passed the root check. The next request carries the
			// OIDs just returned.
			callListener();
			
			sendmibtmp.clear();
			for (i = 0; i < recvmib.size(); i++) {
				sendmibtmp.addMib(recvmib.getIndex(i));
			}
			
			innerSendAndWait((byte)0xa1, sendmibtmp);
		}
	}
	
	public void divideSend(byte act, Mib sendmib) 
	throws InterruptedException, IOException, SnmpTimeoutException {

		Mib realsendmib = new Mib();
		for(int i = 0; i < sendmib.size(); i++) {
			realsendmib.addMib(sendmib.getIndex(i), sendmib.getValue(i));
			
			// A trial packet is built after each added pair. If pairs one and two fit but adding
			// three passes 242 bytes, three is removed, one and two are sent and waited for, and
			// three opens the next batch.
			if (new SnmpPacket(act, destaddr, communityname, realsendmib)
				.getSnmpSize() > 242) {
				realsendmib.removeLastMib();
				sendAndWait(act, realsendmib);
				realsendmib.clear();
				realsendmib.addMib(sendmib.getIndex(i), sendmib.getValue(i));
			}
		}
		
		// Sends whatever remains, which is an empty Mib when sendmib is empty.
		sendAndWait(act, realsendmib);
		realsendmib.clear();
		
	}
	
	/**
	 * Returns true while still waiting, meaning lastid lies outside the range sendid - sabun to
	 * sendid. On a match it copies lastpacket into recvpacket under the lock the Receiver holds
	 * while writing, so the id and the packet belong together.
	 */
	private synchronized boolean checkReceived(int sabun) {
		if (lastid < (sendid - sabun) || lastid > sendid) {
			return true;
		}
		recvpacket = lastpacket;
		return false;
	}
	
	private void callListener() {
		Iterator it = listeners.iterator();
		// A null recvpacket also counts as an error here.
		if (!errorcall && isErrerMib()) {
			return;
		}
		while(it.hasNext()) {
			((SnmpListener)it.next()).receive(recvpacket);
		}
	}

	// 受信スレッド。endフラグで停止する
	private static class Receiver extends Thread {
		
		private volatile boolean end;
		private final SnmpUtility utility;
		
		public Receiver(SnmpUtility utility) 
			throws SocketException {
			
			this.utility = utility;
			end = false;
			// The 2000 ms socket timeout makes snmpRecv return from time to time, so the end flag
			// is rechecked even when no packet arrives.
			utility.snmpsock.setSoTimeout(RECVTIMEOUT);
			setName("SNMP Receiver");
			start();
		}
		
		public void run() {
			
			while(!end) {
				try {
					SnmpPacket packet = utility.snmpsock.snmpRecv();
					if (packet != null) {
						long id = packet.getSnmpInfo().getId();
						synchronized (utility) {
							utility.lastpacket = packet;
							// An id of Long.MAX_VALUE is stored as -1 instead.
							if (id == Long.MAX_VALUE) {
								utility.lastid = -1;
							} else {
								utility.lastid = id;
							}
						}
					}
				} catch (SocketException e) {
					// DatagramSocketが閉じた場合発生
				} catch (InterruptedIOException e) {
					// setSoTimeout()で設定した時間が過ぎた
					// 要するに何もしない
				} catch (IOException e){
				} finally {
					// スレッドの処理時間のバランスのため一応wait
					try {
						Thread.sleep(0);
					} catch (InterruptedException ex) {}
				}
			}
		}
		
		public void end() {
			end = true;
		}
	}
	
	public void finish() {
		// Setting interrupt first releases any thread still polling in innerWaitForReply.
		interrupt();
		reciever.end();
		snmpsock.close();
	}
	
	protected void finalize() {
		finish();
	}
	
	// 受信したMibがエラーかを判定
	private boolean isErrerMib() {
		
		// No packet yet, or any nonzero error status, counts as an error.
		if (recvpacket == null) {
			return true;
		}
		SnmpInfo info = recvpacket.getSnmpInfo();
		if (info.getErrorStatus() == 0) {
			return false;
		}
		return true;
	}
}
