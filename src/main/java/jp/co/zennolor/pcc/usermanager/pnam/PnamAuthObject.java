/*
 * Wraps one group ID for views. Both getters return the same ID, and getNameKey maps it to its
 * name key through PnamAuth.
 */
package jp.co.zennolor.pcc.usermanager.pnam;

public class PnamAuthObject {
	
	private String auth;

	public PnamAuthObject(String auth) {
		
		this.auth = auth;
	}
	
	public String getPnamAuth() {
		
		return this.auth;
	}
	
	public String getRmAuth() {
		
		return this.auth;
	}
	
	public String getNameKey() {
		
		return PnamAuth.getPnamNameKey(auth);
	}
}
