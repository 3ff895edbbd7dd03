/*
 * Holds one application entry, exposed through getters only: its ID, name key, image, URL,
 * version, display order and three flags, together with the XML file it was defined in. getName
 * resolves the display name lazily: it prefers a .properties file beside that XML for the given
 * locale and falls back to the general message catalog. Ordering uses the index and then the ID,
 * while equality uses the ID alone.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import jp.co.zennolor.pcc.jbwa.web.LocaleFile;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

public class Application implements Comparable {
	//===========================================================
	//  member  変数群
	//===========================================================
	//-----------------------------------------------------------
	//  {private}
	//		id                 --  ID
	//		key                --  名前のキー
	//		image              --  画像名
	//		url                --  URL
	//		version				--  version
	//		index              --  順番
	//		adminonly          --  管理者権限のみか
	//		cdtitle            --  CDタイトルか
	//		adminset           --  管理グループ対応しているか
	//		xmlfile            --  XMLファイルのfile
	//-----------------------------------------------------------
	private String id;
	private String key;
	private String image;
	private String url;
	private String version;
	/**
	 * Sort position used by compareTo and returned as the hash code.
	 */
	private int index;

	private boolean adminonly;
	private boolean cdtitle;
	private boolean adminset;

	/**
	 * Only the parent directory is used: it is where getName looks for .properties name files.
	 */
	private File xmlfile;

	//===========================================================
	//  public メソッド群
	//===========================================================
	
	//-----------------------------------------------------------------
	//  public Application(
	//		   String id,
	//		   String key,
	//		   String image,
	//		   String url,
	//		   String version,
	//		   int index,
	//		   boolean adminonly,
	//		   boolean cdtitle,
	//		   boolean adminset,
	//		   File xmlfile
	//		  )
	//    コンストラクタ
	//-----------------------------------------------------------------
	public Application(
		String id,
		String key,
		String image,
		String url,
		String version,
		int index,
		boolean adminonly,
		boolean cdtitle,
		boolean adminset,
		File xmlfile
	){
		// Values are stored as given with no checks; compareTo and equals dereference id, so it
		// must be non-null.
		this.id = id;
		this.key = key;
		this.image = image;
		this.url = url;
		this.version = version;
		this.index = index;
		this.adminonly = adminonly;
		this.cdtitle = cdtitle;
		this.adminset = adminset;
		this.xmlfile = xmlfile;
	}

	//-----------------------------------------------------------------
	//  public String getId
	//    Idを取得する
	//-----------------------------------------------------------------
	public String getId(){
		return id;
	}

	//-----------------------------------------------------------------
	//  public String getKey()
	//    キーを取得する
	//-----------------------------------------------------------------
	public String getKey(){
		return key;
	}

	//-----------------------------------------------------------------
	//  public String getName(Locale locale)
	//    アプリケーションの名前を取得する、ない場合はkeyの値を設定する
	//-----------------------------------------------------------------
	public String getName(Locale locale){

		// Only the first LocaleFile group in the definition's directory is consulted. The file it
		// picks for the locale is tried first, then that group's first file. The chosen file is
		// searched for key, and any miss (no files, no name, unreadable file, absent key) drops to
		// the general message at the end.
		LocaleFile[] files
			= LocaleFile.getLocaleFiles(xmlfile.getParentFile(), ".properties");

		if(files.length != 0){
			String filename = files[0].getFile(locale);

			if(filename == null){
				String[] filenames = files[0].getFiles();
				if(filenames.length != 0){
					filename = filenames[0];
				}
			}

			if(filename != null){
				String name = getFromProperties(filename);

				if(name != null){
					return name;
				}
			}
		}

		// The same fallback serves when no .properties files exist: the key is resolved through
		// GeneralDefinition's locale messages.
		return GeneralDefinition.getMessage(locale, key);
	}

	//-----------------------------------------------------------------
	//  public String getImage()
	//    イメージファイル名を取得する
	//-----------------------------------------------------------------
	public String getImage(){
		return image;
	}

	//-----------------------------------------------------------------
	//  public String getUrl()
	//    urlを取得する
	//-----------------------------------------------------------------
	public String getUrl(){
		return url;
	}

	//-----------------------------------------------------------------
	//  public String getVersion()
	//    versionを取得する
	//-----------------------------------------------------------------
	public String getVersion(){
		return version;
	}

	//-----------------------------------------------------------------
	//  public int getIndex()
	//    順番を取得する
	//-----------------------------------------------------------------
	public int getIndex(){
		return index;
	}

	//-----------------------------------------------------------------
	//  public boolean getAdminonly()
	//    管理者権限のみかを取得する
	//-----------------------------------------------------------------
	public boolean getAdminonly(){
		return adminonly;
	}

	//-----------------------------------------------------------------
	//  public boolean getCdtitle()
	//    CDタイトルかを取得する
	//-----------------------------------------------------------------
	public boolean getCdtitle(){
		return cdtitle;
	}

	//-----------------------------------------------------------------
	//  public boolean getAdminset()
	//    管理グループ対応しているかを取得する
	//-----------------------------------------------------------------
	public boolean getAdminset(){
		return adminset;
	}

	//-----------------------------------------------------------------
	//  public int compareTo(Object other)
	//    順番で比較する、比較するものがアプリケーションでない場合、１を返す
	//-----------------------------------------------------------------
	public int compareTo(Object other){
		// A non-Application always compares as smaller, so this object sorts after it whichever
		// side is asked.
		if(!(other instanceof Application)){
			return 1;
		}

		Application otherapp = (Application)other;
		// Example: index 2 against index 5 gives -3, so this entry sorts first. Equal indexes fall
		// back to ID string order, which keeps distinct IDs with the same index in a fixed order.
		int ret = index - otherapp.getIndex();

		if(ret == 0){
			return id.compareTo(otherapp.getId());
		}else{
			return ret;
		}
	}

	//-----------------------------------------------------------------
	//  public boolean equals(Object other)
	//    等しいかの比較をする、比較するものがアプリケーションでない場合、falseを返す
	//-----------------------------------------------------------------
	public boolean equals(Object other){

		if(!(other instanceof Application)){
			return false;
		}

		// Equality looks at the ID only; index, flags and file are ignored, so two entries with
		// the same ID are equal even if their positions differ.
		return ((Application)other).getId().equals(id);
	}

	//-----------------------------------------------------------------
	//  public int hashCode()
	//    順番を返す
	//-----------------------------------------------------------------
	public int hashCode(){
		return index;
	}

	//-----------------------------------------------------------------
	//  public String toString()
	//    idを返す
	//-----------------------------------------------------------------
	public String toString(){
		return id;
	}

	//===========================================================
	//  private メソッド群
	//===========================================================
	//-----------------------------------------------------------------
	//	private String getFromProperties(String filename)
	//	　filenameのプロパティファイルからkeyの値を返す
	//-----------------------------------------------------------------
	private String getFromProperties(String filename){

		try{
			Properties pro = new Properties();

			// The name file is resolved in the directory that holds the definition XML, the same
			// place getName listed it from.
			FileInputStream st = new FileInputStream(new File(xmlfile.getParentFile(),filename));

			pro.load(st);

			// getProperty returns null when key is absent, and getName treats that like a read
			// failure.
			return pro.getProperty(key);
		}catch(IOException e){
			// A missing or unreadable file also yields null rather than an exception.
			return null;
		}
	}
}
