/*
 * Maps a flat XML file to an object and back by reflection. Reading creates the class through its
 * no-argument constructor and parses the file into a DOM. For each child element of the root, it
 * sets every non-static public field whose name matches the element name. Writing builds a DOM
 * with one child element per non-null public field and serializes it with indentation. The two
 * public flags are read on every call, so set them before calling; toValue is the one place that
 * turns element text into field values.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XMLファイルとオブジェクトの変換.
 * <pre>
 * オブジェクトの public な String/Integer/Boolean フィールドを、ルート要素の子要素に対応付ける。
 * 要素が無いフィールドは null、空の要素は "" (Integer/Boolean は null) になる。
 * </pre>
 */
public class XMLUtl {

    /** 要素名を大文字小文字の区別なく照合する */
    public boolean noCaseXMLNodeName = false;

    /** 要素名を小文字で書き込む */
    public boolean lowerCaseXMLNodeName = false;

    /**
     * XMLファイル読込み.
     *
     * @param  file  ファイル名
     * @param  cls   作成するクラス
     * @return 読み込んだオブジェクト
     * @exception Exception 一般
     */
    public Object readXMLObject(String file, Class cls) throws Exception
    {
        // cls must have an accessible no-argument constructor, and any field that no element
        // matches keeps the value that constructor gave it.
        Object obj = cls.newInstance();
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(file)).getDocumentElement();
        // getFields returns public fields only, inherited ones included, so private fields are
        // never read or written.
        Field[] fields = cls.getFields();
        for(Node node = root.getFirstChild(); null != node; node = node.getNextSibling())
        {
            // Text, comment and whitespace nodes are skipped, and only direct children of the root
            // are looked at, never deeper levels.
            if(Node.ELEMENT_NODE != node.getNodeType()) { continue; }
            for(int ii = 0; fields.length > ii; ++ii)
            {
                if(0 != (Modifier.STATIC & fields[ii].getModifiers())) { continue; }
                String name = fields[ii].getName();
                // With noCaseXMLNodeName set, a field userName matches an element named USERNAME;
                // otherwise the names must be exactly equal.
                if(noCaseXMLNodeName ? name.equalsIgnoreCase(node.getNodeName()) : name.equals(node.getNodeName()))
                {
                    // getTextContent includes the text of nested elements, and trim drops
                    // indentation, so "<age> 12 </age>" gives "12"; if the same element appears
                    // twice, the later one wins.
                    fields[ii].set(obj, toValue(fields[ii].getType(), node.getTextContent().trim()));
                }
            }
        }
        return obj;
    }

    /**
     * XMLファイル書込み.
     *
     * @param  obj   書き込むオブジェクト (null のフィールドは書かない)
     * @param  file  ファイル名
     * @param  root  ルート要素名 (null の場合はクラス名)
     * @exception Exception 一般
     */
    public void writeXMLObject(Object obj, String file, Object root) throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // root is turned into a name with toString; with null, an object of a class Foo gets the
        // root element Foo.
        Element top = doc.createElement(null == root ? obj.getClass().getSimpleName() : root.toString());
        doc.appendChild(top);
        Field[] fields = obj.getClass().getFields();
        for(int ii = 0; fields.length > ii; ++ii)
        {
            Object value = fields[ii].get(obj);
            // Null fields are left out entirely, so reading the file back leaves those fields at
            // their initial values.
            if(0 != (Modifier.STATIC & fields[ii].getModifiers()) || null == value) { continue; }
            String name = fields[ii].getName();
            // Lower-cased names read back into mixed-case fields only when noCaseXMLNodeName is
            // also set.
            Element el = doc.createElement(lowerCaseXMLNodeName ? name.toLowerCase() : name);
            el.setTextContent(value.toString());
            top.appendChild(el);
        }
        // getAbsoluteFile gives a bare name such as a.xml a parent directory, so getParentFile is
        // not null and mkdirs can create missing directories before the write.
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        Transformer tf = TransformerFactory.newInstance().newTransformer();
        tf.setOutputProperty(OutputKeys.INDENT, "yes");
        tf.transform(new DOMSource(doc), new StreamResult(new File(file)));
    }

    // 文字列をフィールドの型に変換する
    protected Object toValue(Class type, String text)
    {
        if(String.class.equals(type)) { return text; }
        // An empty element gives null for every type except String; Integer.valueOf throws
        // NumberFormatException on text such as "abc", and Boolean.valueOf yields true only for
        // "true" in any letter case.
        if(0 == text.length()) { return null; }
        if(Integer.class.equals(type)) { return Integer.valueOf(text); }
        if(Boolean.class.equals(type)) { return Boolean.valueOf(text); }
        // Any other field type, primitives included, receives null.
        return null;
    }
}
