/*
 * Loads the user-manager settings from usermanager.xml into a GeneralDefinition through SAX
 * callbacks. The constructor stores the target object, passes itself with the file name to
 * ConfigFile.parse, then derives the base directory from the returned file's location. During the
 * parse, startElement copies the locale attributes and clears the text buffer, characters appends
 * element text to it, and endElement converts the buffered text of a known tag and hands it to the
 * matching setter.
 */
package jp.co.zennolor.pcc.usermanager.manager;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.zennolor.pcc.jbwa.xml.ConfigFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * コンフィグファイルを読み込みます。<BR>
 * ------モジュール仕様------
 * <BR><BR>
 * ＜機能＞
 * コンフィグファイルを読み込みます。
 * <BR><BR>
 * ＜使用例＞
 * <BR><BR>
 * ＜備考＞
 */
public class GeneralDefinitionHandler extends DefaultHandler {
	
	private GeneralDefinition def;
	private static final String XMLFILE = "usermanager.xml";
	private static final String LOCALE = "locale";
	private static final String LANGUAGE = "language";
	private static final String COUNTRY = "country";
	private static final String CHARCODE = "charCode";
	private static final String USERMAX = "usermax";
	private static final String GROUPMAX = "groupmax";
	private static final String USERGROUPMAX = "usergroupmax";
	private static final String GROUPSTRATUMMAX = "groupstratummax";
	private static final String GROUPINGROUPMAX = "groupingroupmax";
	private static final String DOMAINMAX = "domainmax";
	private static final String ORGNAMESHORT = "orgnameshort";
	private static final String ORGCOMSHORT = "orgcomshort";
	private static final String USERNAMESHORT = "usernameshort";
	private static final String USERFULLSHORT = "userfullshort";
	private static final String USERCOMSHORT = "usercomshort";

	/**
	 * Buffer for the character data of the current element: cleared by startElement, grown by
	 * characters, read by endElement.
	 */
	private String text;

    /**
     * ＜構造＞<BR>
     * GeneralDefinitionHandlerのコンストラクタです。<BR><BR>
     * ＜機能＞<BR>
     * XMLをパースします。<BR><BR>
     * @param def GeneralDefinition
     * @throws SAXException SAXの例外
     * @throws ParserConfigurationException パースでの例外
     * @throws IOException IOでの例外 
     */
    public GeneralDefinitionHandler(GeneralDefinition def) throws SAXException, ParserConfigurationException, IOException {
    	// Assigned before parsing because the callbacks write into def as soon as ConfigFile.parse
    	// starts delivering events.
    	this.def = def;
    	File xmlfile = ConfigFile.parse(XMLFILE, this);
    	// The base directory is three getParentFile steps up from the returned file, e.g.
    	// /a/b/c/usermanager.xml gives /a. With fewer ancestors, getParentFile returns null, which
    	// either reaches setBaseDir or causes a NullPointerException on the next step.
    	GeneralDefinition.setBaseDir(xmlfile.getParentFile().getParentFile().getParentFile());
    }
    
    /**
     * ＜機能＞
     * XMLパーサ（API）が開始タグを読み込むと、呼び出される。<BR>
     * @param namespaceURI nameSpaceURI
     * @param localName localName
     * @param qName qName
     * @param atts atts
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

    	// Locale is taken from the language and country attributes of the locale tag, not from its
    	// text; an absent attribute gives null from getValue.
    	if (qName.equals(LOCALE)) {
    		
       	 	def.setLanguage(atts.getValue(LANGUAGE));
       	 	def.setCountry(atts.getValue(COUNTRY));
       	 	
    	}
    	// Runs for every start tag, nested ones included, so the buffer only ever holds text
    	// written since the latest start tag.
    	text ="";
    }

    /**
     * ＜機能＞
     * XMLパーサ（API）が終了タグを読み込むと、呼び出される。<BR>
     * @param namespaceURI nameSapceURI
     * @param localName localName
     * @param qName qName
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

		// Only the listed tags are stored; any other end tag leaves def unchanged. charCode keeps
		// the raw text, whitespace included.
		if (qName.equals(CHARCODE)) {
    		
			def.setCharcode(text);

		} else if (qName.equals(USERMAX)) {
    		
			// Numeric values go through Integer.parseInt. <usermax>100</usermax> sets 100, but
			// spaces or line breaks around the digits, or an empty element, throw
			// NumberFormatException from this callback.
			def.setUserMax(Integer.parseInt(text));

		} else if (qName.equals(GROUPMAX)) {
    		
			def.setGroupMax(Integer.parseInt(text));

		} else if (qName.equals(USERGROUPMAX)) {
    		
			def.setUserGroupMax(Integer.parseInt(text));
			
		} else if (qName.equals(GROUPSTRATUMMAX)) {
    		
			def.setGroupStratumMax(Integer.parseInt(text));
			
		} else if (qName.equals(GROUPINGROUPMAX)) {
    		
			def.setGroupInGroupMax(Integer.parseInt(text));
			
		} else if (qName.equals(DOMAINMAX)) {
    		
			def.setDomainMax(Integer.parseInt(text));
			
		} else if (qName.equals(ORGNAMESHORT)) {
    		
			def.setOrgnameshort(Integer.parseInt(text));
			
		} else if (qName.equals(ORGCOMSHORT)) {
    		
			def.setOrgcomshort(Integer.parseInt(text));
			
		} else if (qName.equals(USERNAMESHORT)) {
    		
			def.setUsernameshort(Integer.parseInt(text));
			
		} else if (qName.equals(USERFULLSHORT)) {
    		
			def.setUserfullshort(Integer.parseInt(text));
			
		} else if (qName.equals(USERCOMSHORT)) {
    		
			def.setUsercomshort(Integer.parseInt(text));
		}

    }
    /**
     * ＜機能＞
     * XMLパーサ（API）が要素の値を読み込むと、呼び出される。<BR>
     * @param ch ch
     * @param start start
     * @param length length
     */
    public void characters(char[] ch, int start, int length) throws SAXException{
    	// SAX may split one element's text across several calls, so each chunk is appended to the
    	// buffer instead of replacing it.
    	text += String.valueOf(new String(ch, start, length));
    }
}
