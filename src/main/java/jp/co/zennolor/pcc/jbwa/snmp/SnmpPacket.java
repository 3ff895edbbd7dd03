/*
 * One SNMP message: method byte, community, target host and port, request or trap details, and the
 * Mib. The message is rebuilt as nested SnmpSequence objects on every call to getBer, toString or
 * getSnmpSize, so field changes show up in the next encoding. The request fields come from
 * SnmpInfo and the trap fields from SnmpTrapInfo; which set is used depends on whether the method
 * byte is -92.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import java.net.InetAddress;

/**
 * snmpサーバーに対してのパケットを作成、または受信したパケットを格納するクラスです<br>
 *
 */
public class SnmpPacket implements SnmpType {
    private byte act;
    private String communityname;
    private SnmpInfo info;
    private SnmpTrapInfo trapinfo;
    private InetAddress hostaddr;
    private int sendport;
    private Mib mib;

    /**
     * snmpのデータパケットを作成します<br>
     * 送信用に使う場合はコンストラクタに送信先のホストアドレスを入れてください<br>
     *
     * @param method SNMPメソッド
     * @param hostaddr 送信先のSNMPデバイス
     * @param communityname 通信を行うコミュニティ名
     * @param mib MIB情報
     */
    public SnmpPacket(byte method, InetAddress hostaddr, String communityname, Mib mib) {
        this.act = method;
        this.communityname = communityname;
        this.hostaddr = hostaddr;
        this.mib = mib;
        // Method -92 targets port 162; every other method targets 161.
        if (method != -92) sendport = 161;
        else sendport = 162;
        // Every packet starts with its own SnmpInfo with id 0 and no error, and its own empty trap
        // info.
        info = new SnmpInfo();
        trapinfo = new SnmpTrapInfo();
    }

    /**
     * snmpのデータパケットを作成します<br>
     * 送信用に使う場合はコンストラクタに送信先のホストアドレスを入れてください<br>
     *
     * @param method SNMPメソッド
     * @param hostaddr 送信先のSNMPデバイス
     * @param communityname 通信を行うコミュニティ名
     * @param mib MIB情報
     * @param sendport 送信先ポート
     */
    public SnmpPacket(byte method, InetAddress hostaddr, String communityname, Mib mib, int sendport) {
        this.act = method;
        this.communityname = communityname;
        this.hostaddr = hostaddr;
        this.mib = mib;
        // The caller's port is used as given, whatever the method byte.
        this.sendport = sendport;
        info = new SnmpInfo();
        trapinfo = new SnmpTrapInfo();
    }

    /**
     * snmp通信に関する情報を取得します<br>
     *
     * @return SnmpInfo型のsnmp情報
     */
    public SnmpInfo getSnmpInfo() {
        return info;
    }

    /**
     * snmp通信に関する情報を設定します<br>
     *
     * @param info 新しいSnmpInfo
     */
    public void setSnmpInfo(SnmpInfo info) {
        this.info = info;
    }

    /**
     * snmpTrap通信に関する情報を設定します<br>
     *
     * @param trapinfo 新しいSnmpTrapInfo
     */
    public void setSnmpTrapInfo(SnmpTrapInfo trapinfo) {
        this.trapinfo = trapinfo;
    }

    /**
     * snmpTrap通信に関する情報を取得します<br>
     *
     * @return snmpTrap情報
     */
    public SnmpTrapInfo getSnmpTrapInfo() {
        return trapinfo;
    }

    /**
     * コミュニティ名を設定します<br>
     *
     * @param community 新しいコミュニティ名
     */
    public void setCommunity(String community) {
        this.communityname = community;
    }

    /**
     * コミュニティ名を取得します<br>
     *
     * @return コミュニティ名
     */
    public String getCommunity() {
        return communityname;
    }

    /**
     * ホストアドレスを設定します<br>
     *
     * @param host 新しいホストアドレス
     */
    public void setHostAddress(InetAddress host) {
        this.hostaddr = host;
    }

    /**
     * ホストアドレスを取得します<br>
     *
     * @return ホストアドレス
     */
    public InetAddress getHostAddress() {
        return hostaddr;
    }

    /**
     * SNMPメソッドを取得します<br>
     *
     * @return SNMPメソッド
     */
    public byte getMethod() {
        return act;
    }

    /**
     * 送信先ポートを取得します<br>
     *
     * @return 送信先ポート
     */
    public int getDestinationPort() {
        return sendport;
    }

    /**
     * MIB情報を取得します<br>
     *
     * @return Mib情報
     */
    public Mib getMib() {
        return mib;
    }

    /**
     * The layout is a sequence holding integer 0, the community octets, and a sequence tagged with
     * the method byte. That inner sequence holds the header fields followed by the Mib's sequence.
     */
    private SnmpSequence makeSnmpData() {
        SnmpSequence mainseq = new SnmpSequence();
        //SNMPバージョン
        mainseq.add(new SnmpInteger(0));
        // String.getBytes() uses the platform default charset. A null community fails here.
        mainseq.add(new SnmpOctet(communityname.getBytes()));

        SnmpSequenceAct actionseq = new SnmpSequenceAct(act);
        // Non-trap methods write request id, error status and error index from info. Method -92
        // writes the five trap fields from trapinfo instead.
        if (act != -92) {
            actionseq.add(new SnmpInteger(info.getId()));

            actionseq.add(new SnmpInteger(info.getErrorStatus()));
            actionseq.add(new SnmpInteger(info.getErrorIndex()));
        }else{
            actionseq.add(new SnmpObjectId(trapinfo.getEnterpriseid()));
            actionseq.add(new SnmpIpAddress(trapinfo.getAgentAddress()));
            actionseq.add(new SnmpInteger(trapinfo.getGenericTrap()));
            actionseq.add(new SnmpInteger(trapinfo.getSpecificTrap()));
            actionseq.add(new SnmpTimeTicks(trapinfo.getTimeStamp()));
        }

        SnmpSequence mibseq = new SnmpSequence();
        // Without a Mib, an empty sequence is still written, so the layout keeps its last element.
        if (this.mib != null) mibseq = this.mib.getSnmpSequence();
        actionseq.add(mibseq);

        mainseq.add(actionseq);
        return mainseq;
    }

    /**
     * snmpパケットのサイズを返します<br>
     *
     * @return snmpパケットのサイズ
     */
    public int getSnmpSize() {
        // Builds and encodes the whole message just to measure it.
        return getBer().length;
    }

    public String toString() {
        return makeSnmpData().toString();
    }

    public byte[] getBer() {
        return makeSnmpData().getBer();
    }

    public byte getTypeid() {
        return SnmpSequence.TYPE;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SnmpPacket)) return false;

        SnmpPacket otherinfo = (SnmpPacket) other;
        if (this.act != otherinfo.act) return false;
        if (!this.communityname.equals(otherinfo.communityname)) return false;
        if (!this.info.equals(otherinfo.info)) return false;
        if (!this.trapinfo.equals(otherinfo.trapinfo)) return false;
        if (!this.hostaddr.equals(otherinfo.hostaddr)) return false;
        if (this.sendport != otherinfo.sendport) return false;
        if (!this.mib.equals(otherinfo.mib)) return false;

        return true;
    }

    public int hashCode() {
        // Packets that are equal share a port, so hashing on the port alone stays consistent with
        // equals.
        return this.sendport;
    }

}
