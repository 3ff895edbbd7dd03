/*
 * Stand-in for the QTC product's stored user certificate (another product's web application):
 * the PKCS#12 file and its password.
 */
package jp.co.zennolor.pcc.mooc.qtc.impl.edoc;

public class UserCert {

	private byte[] certfile;
	private String password;

	public UserCert(byte[] certfile, String password) {
		this.certfile = certfile;
		this.password = password;
	}

	public byte[] getCertfile() {
		return certfile;
	}

	public String getPassword() {
		return password;
	}
}
