/*
 * Static helper that returns an image file name for the locale stored in the session under the
 * Struts LOCALE_KEY. It searches the "img" folder of the base directory, and LocaleFile.getFile
 * picks the file for that locale.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.File;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.web.LocaleFile;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

public class LanguageImg {

	/**
	 * @param session
	 * @param filename
	 * @param ext
	 * @return image file name for the session's locale
	 */
	public static String getFilename (HttpSession session, String filename, String ext ) {

		LocaleFile lf = new LocaleFile(new File(GeneralDefinition.getBaseDir(),"img"), filename, ext  );

		Locale locale = (Locale) session.getAttribute( org.apache.struts.Globals.LOCALE_KEY );
		return lf.getFile(locale);
	}

}
