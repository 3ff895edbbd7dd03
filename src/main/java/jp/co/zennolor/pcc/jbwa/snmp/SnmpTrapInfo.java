/*
 * Holds the header fields of one trap as a plain mutable value object: the enterprise id, the
 * agent address, the generic and specific trap codes and the timestamp.
 */
package jp.co.zennolor.pcc.jbwa.snmp;

import jp.co.zennolor.pcc.jbwa.etc.IpAddress;

public class SnmpTrapInfo {
	// Trapヘッダー情報
	private ObjectId enterpriseid; // エンタープライズID
	private IpAddress agentaddress; // エージェントアドレス
	private long generictrap; // 汎用トラップ
	private long specifictrap; // 特定トラップ
	private long timestamp; // タイムスタンプ
	
	// 汎用トラップ用の定数
	public final static long COLD_START = 0;
	/**
	 * The generic trap codes run from 0 to 6. Neither setGenericTrap nor the constructors check
	 * that a stored code falls in that range.
	 */
	public final static long WARM_START = 1;
	public final static long LINK_DOWN = 2;
	public final static long LINK_UP = 3;
	public final static long AUTHENTICATION_FAILURE = 4;
	public final static long EGP_NEIGHBOR_LOSS = 5;
	public final static long ENTERPRISE_SPECIFIC = 6;
	
	/**
	 * Leaves both references null and all three numbers 0, so a default object's generic trap
	 * equals COLD_START.
	 */
	public SnmpTrapInfo() {
		enterpriseid = null;
		agentaddress = null;
		generictrap = 0;
		specifictrap = 0;
		timestamp = 0;
	}
	
	public SnmpTrapInfo(
			ObjectId enterpriseid,
			IpAddress agentaddress,
			long generictrap,
			long specifictrap,
			long timestamp) {
		this.enterpriseid = enterpriseid;
		this.agentaddress = agentaddress;
		this.generictrap = generictrap;
		this.specifictrap = specifictrap;
		this.timestamp = timestamp;
	}
	
	public ObjectId getEnterpriseid() {
		return enterpriseid;
	}

	public void setEnterpriseid(ObjectId enterpriseid) {
		this.enterpriseid = enterpriseid;		
	}

	public IpAddress getAgentAddress() {
		return agentaddress;
	}

	public void setAgentAddress(IpAddress agentaddress) {
		this.agentaddress = agentaddress;
	}

	public long getGenericTrap() {
		return generictrap;
	}

	public void setGenericTrap(long generictrap) {
		this.generictrap = generictrap;
	}

	public long getSpecificTrap() {
		return specifictrap;
	}

	public void setSpecificTrap(long specifictrap) {
		this.specifictrap = specifictrap;
	}

	public long getTimeStamp() {
		return timestamp;
	}

	public void setTimeStamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Each reference field matches when both sides are null or when equals holds on the non-null
	 * one. The three numbers must match exactly, so all five fields decide equality.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SnmpTrapInfo)) {
			return false;
		}
		SnmpTrapInfo otherinfo = (SnmpTrapInfo)other;
		if ((this.enterpriseid == null ? otherinfo.enterpriseid == null : this.enterpriseid.equals(otherinfo.enterpriseid))
			&& (this.agentaddress == null ? otherinfo.agentaddress == null : this.agentaddress.equals(otherinfo.agentaddress))
			&& this.generictrap == otherinfo.generictrap
			&& this.specifictrap == otherinfo.specifictrap
			&& this.timestamp == otherinfo.timestamp) {
			return true;
		}
		return false;
	}
	
	/**
	 * Uses only the low 32 bits of the timestamp. This stays consistent with equals because equal
	 * objects always share a timestamp; for example, timestamps 1 and 4294967297 both hash to 1.
	 */
	public int hashCode() {
		return (int)this.timestamp;
	}
}
