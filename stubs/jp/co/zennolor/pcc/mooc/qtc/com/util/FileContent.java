/*
 * Stand-in for the QTC product's uploaded file (another product's web application): the name,
 * bytes and type of a certificate file that the usermanager user screens carry in the session.
 */
package jp.co.zennolor.pcc.mooc.qtc.com.util;

import java.io.Serializable;

public class FileContent implements Serializable {

	private String name;
	private byte[] content;
	private String contentType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
