/*
 * Stand-in for the DDS product's user of its own screens (another product's web application):
 * the settings DDS keeps for one user-management user, with the setters usermanager calls.
 */
package jp.co.zennolor.pcc.mooc.dds.impl;

import java.io.Serializable;

public class LoginUser implements Serializable {

	private String accessId;
	private String userId;
	private String userName;
	private String mailAddress;
	private String boxMailFlag;
	private String role;

	public String getAccessId() {
		return accessId;
	}

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public void setBoxMailFlag(String boxMailFlag) {
		this.boxMailFlag = boxMailFlag;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String toString() {
		return accessId + "," + userId + "," + userName + "," + mailAddress + "," + boxMailFlag + "," + role;
	}
}
