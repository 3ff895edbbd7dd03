package jp.co.zennolor.pcc.jbwa.usermanagement;

import java.rmi.Remote;

/**
 * RMI向け外部ドメイン管理インターフェース<br>
 *
 */
public interface IRMIDomainService extends IDomain, Remote {

	/**
	 * RMIサービス名
	 */
	public static String NAME = "domain";

}
