/*
 * Sends SNMP request packets built from one fixed Mib and method byte, to the broadcast address,
 * to one host, or to each address in a range, and passes matching replies to registered listeners.
 * Constructing an instance starts a background DiscoverReceive thread that reads from the same
 * Snmp socket the search methods send on. That thread forwards a reply only when its error status
 * is NO_ERROR and its first OID lies under the sent OID. The volatile end and stop flags are
 * shared between the caller's thread and the receiver. stop() halts range sending and holds back
 * delivery, restart() clears it, and end() ends the receiver loop and closes the socket.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.HashSet;
import java.util.Iterator;

import jp.co.zennolor.pcc.jbwa.etc.IpAddress;

/**
 * snmp通信データを受信しMIBの応答判断を行うクラス
 *
 */
public class SnmpDiscover {
    /**
     * 通信行うデバイスの情報OIDです
     */
    public static final ObjectId SYS_DESCR = new ObjectId("1.3.6.1.2.1.1.1.0");

    /**
     * Mask used by the range overloads that take no subnet mask; it is passed on to IpAddress's
     * network, broadcast and next-address calls.
     */
    private static final IpAddress DEFAULTMASK = new IpAddress("0.0.0.0");
    /**
     * Built once from the constructor's OID and reused in every packet sent. The receiver also
     * compares its first index against each reply's first index.
     */
    private Mib sendMib;
    /**
     * Method byte written into every packet. The no-argument constructor passes -96.
     */
    private byte method;
    private Snmp snmpsock = new Snmp();
    /**
     * Listener set filled by addSnmpListener. Adding the same listener twice registers it once,
     * and callListener walks it in no fixed order.
     */
    private HashSet listeners;
    /**
     * Volatile because end() writes it on the caller's thread while DiscoverReceive.run reads it
     * on every loop pass.
     */
    private volatile boolean end;//通信を終了する場合にtrue
    /**
     * Read by the range loop before each send and by the receiver before each delivery, so it must
     * be seen across threads.
     */
    private volatile boolean stop;//パケット送信を停止する場合にtrue
    /**
     * Holds the receiver thread that each constructor call creates and starts.
     */
    private static DiscoverReceive dr;

    /**
     * ネットワーク上のSysDescrを列挙するためのイベントを設定するクラス<br>
     * SnmpListener.receiveにイベントが移動します<br>
     * @throws SocketException ソケットの作成に失敗した場合に発生
     */
    public SnmpDiscover() throws SocketException {
        // Defaults to the sysDescr OID with method byte -96.
        this(SYS_DESCR, (byte) -96);
    }

    /**
     * ネットワーク上のOIDを指定したOIDとActで列挙を開始します<br>
     *
     * @param sendoid 通信を行うOID
     * @param method 通信タイプ
     * @throws SocketException ソケットの作成に失敗した場合に発生
     */
    public SnmpDiscover(ObjectId sendoid, byte method) throws SocketException {
        // The receiver comes first: its constructor sets the socket timeout and starts the thread.
        // A SocketException there aborts this constructor before the listener set and Mib are
        // assigned.
        dr = new DiscoverReceive(this);
        listeners = new HashSet();
        sendMib = new Mib(sendoid);
        this.method = method;
        stop = false;
    }

    /**
     * SnmpListenerに従ったクラスでsnmpのイベントを発生させます<br>
     *
     * @param listener 既存のSnmpListenerインターフェースを利用する
     */
    public void addSnmpListener(SnmpListener listener) {
        // Duplicate listeners are ignored by the HashSet. A listener added after replies have
        // arrived misses those replies.
        listeners.add(listener);
    }

    /**
     * SnmpListenerに従ったクラスでsnmpのイベントを削除します<br>
     *
     * @param listener 既存のSnmpListenerインターフェースを利用する
     */
    public void removeSnmpListener(SnmpListener listener) {
        listeners.remove(listener);
    }

    /**
     * ブロードキャストでSNMPのパケットを送信してデバイスの列挙を行います<br>
     * IOExceptionの扱い注意
     *
     * @throws IOException ソケットが初期化前ののと、送信に失敗した場合発生します
     */
    public synchronized void search() throws IOException {
        // Uses the community name "public".
        search("public");
    }

    /**
     * ブロードキャストでSNMPのパケットを送信してデバイスの列挙を行います<br>
     * IOExceptionの扱い注意
     *
     * @param community 通信を行うコミュニティ名
     * @throws IOException ソケットが初期化前と、送信に失敗した場合
     */
    public synchronized void search(String community) throws IOException {
        // The destination is IpAddress.BCADDRESS. Replies come back on the receiver thread, not
        // from this call.
        SnmpPacket packet = new SnmpPacket(method, IpAddress.BCADDRESS.getInetAddress(), community, sendMib);
        snmpsock.snmpSend(packet);
    }

    /**
     * 指定したIPにSNMPのパケットを送信してデバイスの列挙を行います<br>
     * IOExceptionの扱い注意
     *
     * @param ip パケットを送信する相手のアドレス
     * @param community 通信を行うコミュニティ名
     * @throws IOException ソケットが初期化前ののと、送信に失敗した場合
     */
    public synchronized void search(InetAddress ip, String community) throws IOException {
        SnmpPacket packet = new SnmpPacket(method, ip, community, sendMib);
        snmpsock.snmpSend(packet);
    }

    /**
     * 指定したIPにSNMPのパケットを送信してデバイスの列挙を行います<br>
     * IOExceptionの扱い注意
     *
     * @param ip パケットを送信する相手のアドレス
     * @param community 通信を行うコミュニティ名
     * @throws IOException ソケットが初期化前ののと、送信に失敗した場合
     */
    public synchronized void search(IpAddress ip, String community) throws IOException {
        SnmpPacket packet = new SnmpPacket(method, ip.getInetAddress(), community, sendMib);
        snmpsock.snmpSend(packet);
    }

    /**
     * アドレスをチェックしながら内部のIPにSNMPパケットを送信してデバイスの列挙を行います<br>
     * IOExceptionの扱い注意
     *
     * @param start 送信を行う最小値アドレス
     * @param end 送信を行う最大値アドレス<br>
     *            (startと入れ替わっても動作します)<br>
     * @param community 通信を行うコミュニティ名
     * @throws IOException ソケットが初期化前ののと、送信に失敗した場合
     */
    public synchronized void search(InetAddress start, InetAddress end, String community) throws IOException {
        // Range search with DEFAULTMASK as the subnet mask.
        search(start, end, DEFAULTMASK, community);
    }

    /**
     * アドレスをチェックしながら内部のIPにSNMPパケットを送信してデバイスの列挙を行います<br>
     * IOExceptionの扱い注意
     *
     * @param start 送信を行う最小値アドレス
     * @param end 送信を行う最大値アドレス<br>
     *            (startと入れ替わっても動作します)<br>
     * @param community 通信を行うコミュニティ名
     * @throws IOException ソケットが初期化前ののと、送信に失敗した場合
     */
    public synchronized void search(IpAddress start, IpAddress end, String community) throws IOException {
        // Same as the InetAddress form: DEFAULTMASK is used as the mask.
        search(start, end, DEFAULTMASK, community);
    }

    /**
     * アドレスをチェックしながら内部のIPにSNMPパケットを送信してデバイスの列挙を行います<br>
     * IOExceptionの扱い注意
     *
     * @param start 送信を行う最小値アドレス
     * @param end 送信を行う最大値アドレス<br>
     *            (startと入れ替わっても動作します)<br>
     * @param subnetmask 送信を行うサブネットマスクアドレス
     * @param community 通信を行うコミュニティ名
     * @throws IOException ソケットが初期化前ののと、送信に失敗した場合
     */
    public synchronized void search(InetAddress start, InetAddress end, IpAddress subnetmask, String community)
            throws IOException
    {
        // Wraps both InetAddress values in IpAddress so that a single range loop does all the
        // work.
        search(new IpAddress(start), new IpAddress(end), subnetmask, community);
    }

    /**
     * アドレスをチェックしながら内部のIPにSNMPパケットを送信してデバイスの列挙を行います<br>
     * IOExceptionの扱い注意
     *
     * @param startip 送信を行う最小値アドレス
     * @param endip 送信を行う最大値アドレス<br>
     *            (startと入れ替わっても動作します)<br>
     * @param subnetmask 送信を行うサブネットマスクアドレス
     * @param community 通信を行うコミュニティ名
     * @throws IOException ソケットが初期化前ののと、送信に失敗した場合
     */
    public synchronized void search(IpAddress startip, IpAddress endip, IpAddress subnetmask, String community)
            throws IOException
    {
        IpAddress finiship, nowip;
        //iplongが小さいほうから送信するように値を入れ替え
        if (startip.getIPSum() < endip.getIPSum()) {
            nowip = new IpAddress(startip);
            finiship = new IpAddress(endip);
        } else {
            nowip = new IpAddress(endip);
            finiship = new IpAddress(startip);
        }
        //最初のIPがネットワークアドレス、もしくはブロードキャストアドレスの場合次のアドレスへ
        if (nowip.getBreadcastAddress(subnetmask).equals(nowip)
                || nowip.getNetworkAddress(subnetmask).equals(nowip))
        {
            nowip = nowip.getNextIP(subnetmask);
        }
        // Request ids run 0, 1, 2 and so on across the range. Each packet is sent with the current
        // id before it is increased.
        long id = 0L;
        // Stops when getNextIP returns null or the address passes the upper end, inclusive.
        while (nowip != null && nowip.compareTo(finiship) <= 0) {
            // A stop() during the walk makes this call return normally with the rest of the range
            // unsent. restart() does not resume it.
            if (stop) {
                break;
            }
            SnmpPacket packet = new SnmpPacket(method, nowip.getInetAddress(), community, sendMib);
            packet.getSnmpInfo().setId(id);
            snmpsock.snmpSend(packet);
            nowip = nowip.getNextIP(subnetmask);
            // The increase happens after sending, so it only sets the id for the next packet.
            // SnmpInfo wraps it to 0 past Long.MAX_VALUE.
            packet.getSnmpInfo().increaseId();
            id = packet.getSnmpInfo().getId();
        }
    }

    /**
     * 直ちに通信受信スレッドを終了させます<br>
     * 本クラスの使用完了時には必ずこのメソッドを呼び出すようにしてください<br>
     */
    public void end() {
        // The flag is set before closing. A receive that fails on the closed socket with a
        // SocketException is continued past, and the loop then exits at its next check.
        end = true;
        snmpsock.close();
    }

    /**
     * 直ちに送信を停止させます<br>
     */
    public void stop() {
        // Affects only the range loop and delivery to listeners. The single-packet search
        // overloads still send.
        stop = true;
    }

    /**
     * 送信を再開始します<br>
     */
    public void restart() {
        // Clears the flag for later range searches and for delivery of new replies.
        stop = false;
    }

    /**
     * Runs end() when the object is collected, in case the owner never called it.
     */
    protected void finalize() {
        end();
    }

    /**
     * Static nested thread that reaches the outer instance's socket, flags and Mib only through
     * owner.
     */
    private static class DiscoverReceive extends Thread {
        private final int timeout;
        private final SnmpDiscover owner;

        public DiscoverReceive(SnmpDiscover owner) throws SocketException {
            this.owner = owner;
            // Timeout in milliseconds, set on the socket before the thread starts. A timed-out
            // blocking receive lets the loop recheck end.
            timeout = 1000;
            owner.snmpsock.setSoTimeout(timeout);
            // Reset before start() so the loop's first check passes.
            owner.end = false;
            start();
        }

        public void run() {
            // Rechecks end after every receive, timeout or skipped reply.
            while (!owner.end) {
                try {
                    SnmpPacket recvpacket = owner.snmpsock.snmpRecv();
                    // A null result from snmpRecv is passed over without delivery.
                    if (recvpacket != null) {
                        if (recvpacket.getSnmpInfo().getErrorStatus() == SnmpInfo.NO_ERROR) {//エラーステータスが0の場合
                            //受信したmibが送信時のmibの配下にある場合
                            if (owner.sendMib.getIndex(0).isRootOf(recvpacket.getMib().getIndex(0))) {
                                // Replies that arrive while stop is set are dropped, not queued.
                                if (!owner.stop) {
                                    owner.callListener(recvpacket);
                                }
                            }
                        }
                    }
                    // sleep(0) declares InterruptedException, which is caught below and continued.
                    sleep(0);
                } catch (InterruptedIOException e) {
                    continue;
                } catch (InterruptedException e) {
                    continue;
                } catch (SocketException e) {
                    continue;
                } catch (IOException e) {
                    break;
                } catch (RuntimeException e) {
                    // A reply that cannot be read is skipped; receiving goes on.
                    continue;
                }
            }
        }
    }

    /**
     * receiveメソッドを呼び出します<br>
     *
     * @param recvPacket 値を格納したパケット
     */
    public void callListener(SnmpPacket recvPacket) {
        // Runs on the receiver thread. Each listener's receive is called in turn, so a slow or
        // throwing listener affects the rest of that delivery.
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((SnmpListener) it.next()).receive(recvPacket);
        }
    }


}
