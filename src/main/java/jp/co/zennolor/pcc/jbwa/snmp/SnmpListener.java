package jp.co.zennolor.pcc.jbwa.snmp;

import java.util.EventListener;

/**
 * Snmpを受け取るためのインターフェースです<br>
 *
 */
public interface SnmpListener extends EventListener {
    /**
     * SnmpPacketを受け取り、受け取ったパケットを解析したい場合に使用します<br>
     *
     * @param m Snmpパケット
     */
    public abstract void receive(SnmpPacket m);
}
