/*
 * Stand-in for the DDS product's log (another product's web application, not served by any
 * registry): only InfoLog, which the usermanager DDS screens call. It hands on to commons-logging.
 */
package jp.co.zennolor.pcc.mooc.dds.com.util;

import org.apache.commons.logging.LogFactory;

public class Log {

	public static void InfoLog(String message) {
		LogFactory.getLog("DDS").info(message);
	}
}
