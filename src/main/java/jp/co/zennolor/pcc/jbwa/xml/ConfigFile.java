/*
 * Looks up a named resource through the class loader, turns its URL into a File and streams it
 * through the caller's SAX handler, returning the File so the caller knows where it was found; the
 * File overload parses a given file directly with a new parser on each call.
 */
package jp.co.zennolor.pcc.jbwa.xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * クラスパス上の設定ファイルを SAX で読み込みます。
 */
public class ConfigFile {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ConfigFile() {
    }

    /**
     * クラスパスから name のファイルを探して解析します。
     * @return 見つかったファイル
     */
    public static File parse(String name, DefaultHandler handler)
            throws SAXException, ParserConfigurationException, IOException {
        // The name is resolved against the class path roots; a missing resource is reported as
        // FileNotFoundException carrying the name.
        URL url = ConfigFile.class.getClassLoader().getResource(name);
        if (url == null) {
            throw new FileNotFoundException(name);
        }
        File file;
        try {
            // File(URI) accepts only file: URIs, so the resource must be a plain file on disk.
            file = new File(url.toURI());
        } catch (URISyntaxException ex) {
            // Rethrown as IOException so the method declares only SAX, parser and I/O exceptions.
            throw new IOException(ex.toString());
        }
        parse(file, handler);
        return file;
    }

    /**
     * ファイルを解析します。
     */
    public static void parse(File file, DefaultHandler handler)
            throws SAXException, ParserConfigurationException, IOException {
        SAXParserFactory.newInstance().newSAXParser().parse(file, handler);
    }
}
