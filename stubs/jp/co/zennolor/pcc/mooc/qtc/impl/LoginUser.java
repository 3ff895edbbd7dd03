/*
 * Stand-in for the QTC product's user of its own screens (another product's web application):
 * the user-management user whose certificate QTC keeps, with the setters usermanager calls.
 */
package jp.co.zennolor.pcc.mooc.qtc.impl;

import java.io.Serializable;

public class LoginUser implements Serializable {

	private String accessId;
	private String userId;
	private String userName;
	private String mailAddress;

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
}
