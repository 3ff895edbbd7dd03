package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.io.Serializable;

/**
 * ドメイン情報クラス<br>
 *
 */
public class DomainData implements Serializable {

    /** 外部ドメイン名 */
	protected String	domainName = "";

	//
	// [ getメソッド ]
	//

    /**
     * 外部ドメイン名を取得する<br>
     * @return  外部ドメイン名
     */
    public String getDomainName() {
        // Starts as the empty string; this is null only after setDomainName(null).
        return domainName;
    }

	//
	// [ setメソッド ]
	//

    /**
     * 外部ドメイン名を設定する<br>
     * @param domainName  外部ドメイン名
     */
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
