/*
 * Finds the servlet container home from the catalina.home system property, parses its
 * conf/server.xml once in the constructor, and reports the port of the first Connector element. A
 * missing property, folder or file, or a parse failure, leaves the document null, which getPort
 * reports as -1.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Tomcat
{

  private File homedir;
  private Document server;
  
  private static final String CONNECTOR = "Connector";
  private static final String PORT = "port";

  public Tomcat()
  {
    String homepath = System.getProperty("catalina.home");
    if(homepath == null)
    {
      return;
    }
    // homedir is kept even when the folder does not exist, so getHome returns null only when the
    // property is unset.
    homedir = new File(homepath);
    if(!homedir.exists())
    {
      return;
    }
    File serverfile = new File(homedir,"conf/server.xml");
    if(!serverfile.exists())
    {
      return;
    }
    try
    {
      DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = dbfactory.newDocumentBuilder();
      server = builder.parse(serverfile);
    }
    catch(ParserConfigurationException pce)
    {
    }
    catch(SAXException se)
    {
    }
    catch(IOException ie)
    {
    }
  }

  public File getHome()
  {
    return homedir;
  }
  
  public int getPort()
  {
    if(server == null)
    {
      return -1;
    }
    NodeList child = server.getElementsByTagName(CONNECTOR);
    if(child.getLength() == 0)
    {
      return -1;
    }
    Node portnode = child.item(0).getAttributes().getNamedItem(PORT);
    if(portnode == null)
    {
      return -1;
    }
    // A port value that is not a plain integer makes parseInt throw NumberFormatException.
    return Integer.parseInt(portnode.getNodeValue());
  }

}
