/*
 * Stand-in for the QTC product's certificate settings (another product's web application): the
 * PKCS#12 certificate of each user, kept in memory, read with the JDK's KeyStore.
 */
package jp.co.zennolor.pcc.mooc.qtc.impl.edoc;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

public class UserCertSetting {

	private static UserCertSetting instance;

	/** Certificates by access id. */
	private Hashtable certs = new Hashtable();

	public static synchronized UserCertSetting getInstance() {
		if (instance == null) {
			instance = new UserCertSetting();
		}
		return instance;
	}

	public UserCert getUserCert(String accessId) {
		return (UserCert) certs.get(accessId);
	}

	/**
	 * Keeps the user's certificate; null drops it.
	 */
	public void setUserCert(String accessId, UserCert cert) {
		if (cert == null) {
			certs.remove(accessId);
		} else {
			certs.put(accessId, cert);
		}
	}

	/**
	 * The information of the user's certificate, or null when the user has none.
	 */
	public CertInfo getCertInfo(String accessId) throws Exception {
		UserCert cert = getUserCert(accessId);
		return cert == null ? null : checkCert(cert.getCertfile(), cert.getPassword(), true);
	}

	/**
	 * Opens a PKCS#12 file with its password and returns its first certificate. When it can't be
	 * opened, the exception is thrown if throwError is set, else null is returned.
	 */
	public static CertInfo checkCert(byte[] certfile, String password, boolean throwError) throws Exception {
		try {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(new ByteArrayInputStream(certfile), password == null ? new char[0] : password.toCharArray());
			for (Enumeration aliases = store.aliases(); aliases.hasMoreElements();) {
				X509Certificate cert = (X509Certificate) store.getCertificate((String) aliases.nextElement());
				if (cert != null) {
					return new CertInfo(cert);
				}
			}
			throw new java.security.cert.CertificateException("no certificate");
		} catch (Exception e) {
			if (throwError) {
				throw e;
			}
			return null;
		}
	}
}
