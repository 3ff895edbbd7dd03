/*
 * Stand-in for the QTC product's log (another product's web application, not served by any
 * registry): only InfoLog, which the usermanager user screens call. It hands on to commons-logging.
 */
package jp.co.zennolor.pcc.mooc.qtc.com.util;

import org.apache.commons.logging.LogFactory;

public class Log {

	public static void InfoLog(String message) {
		LogFactory.getLog("QTC").info(message);
	}
}
