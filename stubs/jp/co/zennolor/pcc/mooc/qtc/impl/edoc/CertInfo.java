/*
 * Stand-in for the QTC product's certificate information (another product's web application):
 * what the user screens show of a user's certificate.
 */
package jp.co.zennolor.pcc.mooc.qtc.impl.edoc;

import java.io.Serializable;
import java.security.cert.X509Certificate;
import java.util.Date;

public class CertInfo implements Serializable {

	private String subject;
	private String issuer;
	private Date notAfter;

	public CertInfo(X509Certificate cert) {
		subject = cert.getSubjectX500Principal().getName();
		issuer = cert.getIssuerX500Principal().getName();
		notAfter = cert.getNotAfter();
	}

	public String getSubject() {
		return subject;
	}

	public String getIssuer() {
		return issuer;
	}

	public Date getNotAfter() {
		return notAfter;
	}
}
