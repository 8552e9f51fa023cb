/*
 * Loads the server configuration XML once into a DOM. It collects destination ids and their
 * service classes from the destination elements, and builds the security part from the first
 * security element, adding an empty one when there is none. getORBConfig hands out a lazily
 * created shared instance. saveConfig first lets the security object write its state into the same
 * DOM, then writes the whole document, indented, back to the file or resource it was read from.
 */
package welmeto.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import welmeto.security.ORBSecurity;
import welmeto.security.SecurityConfig;

/**
 * The server configuration: the file named by the system property welmeto.config, else the
 * welmeto-config.xml resource on the class path. saveConfig writes it back where it came from.
 */
public class ORBConfig
  {
  /**
   * Created on the first getORBConfig call; the method is synchronized so concurrent first calls
   * build only one instance.
   */
  private static ORBConfig orbConfig;

  private URL source;
  private Document document;
  private Map<String, String> destinations = new LinkedHashMap<String, String>();
  SecurityConfig securityConfig = new SecurityConfig();
  private ORBSecurity security;

  public static synchronized ORBConfig getORBConfig()
    {
    if( orbConfig == null )
      orbConfig = new ORBConfig();

    return orbConfig;
    }

  /**
   * Loads the configuration afresh; getORBConfig hands out the one instance the server runs on.
   */
  public ORBConfig()
    {
    String file = System.getProperty( "welmeto.config" );

    try
      {
      // A file path given in the property wins over the class path resource; if the resource is
      // absent, getResource returns null and the openStream call fails, which the catch below
      // reports.
      source = file != null ? new File( file ).toURI().toURL() : ORBConfig.class.getResource( "/welmeto-config.xml" );

      InputStream in = source.openStream();
      try
        {
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( in );
        }
      finally
        {
        in.close();
        }

      // Whitespace between elements is dropped, so that the indented output of saveConfig does
      // not add to it each time.
      NodeList blanks = (NodeList) XPathFactory.newInstance().newXPath().evaluate( "//text()[normalize-space()='']", document, XPathConstants.NODESET );
      for( int i = 0; i < blanks.getLength(); i++ )
        blanks.item( i ).getParentNode().removeChild( blanks.item( i ) );
      }
    catch( Exception e )
      {
      // Any load, parse or XPath failure ends the construction, so an instance always holds a
      // parsed document.
      throw new IllegalStateException( "Can not load the configuration " + ( file != null ? file : "welmeto-config.xml" ), e );
      }

    NodeList destinationList = document.getElementsByTagName( "destination" );
    for( int i = 0; i < destinationList.getLength(); i++ )
      {
      Element destination = (Element) destinationList.item( i );
      // A repeated id keeps the source of its last element but the map position of its first.
      destinations.put( destination.getAttribute( "id" ), destination.getAttribute( "source" ) );
      }

    Node securityElement = document.getElementsByTagName( "security" ).item( 0 );
    if( securityElement == null )
      securityElement = document.getDocumentElement().appendChild( document.createElement( "security" ) );

    security = new ORBSecurity( this, (Element) securityElement, securityConfig );
    }

  /**
   * Destination ids mapped to service class names, in the order of the file.
   */
  public Map<String, String> getDestinations()
    {
    return destinations;
    }

  public ORBSecurity getSecurity()
    {
    return security;
    }

  public void saveConfig() throws IOException
    {
    // Runs before serialization so the saved document holds the current security settings.
    security.write();

    try
      {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
      transformer.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "2" );

      // Only a file URL converts to a File; a configuration read from inside a jar has a non-file
      // URI, and that failure surfaces as the IOException below.
      OutputStream out = new FileOutputStream( new File( source.toURI() ) );
      try
        {
        transformer.transform( new DOMSource( document ), new StreamResult( out ) );
        }
      finally
        {
        out.close();
        }
      }
    catch( Exception e )
      {
      throw new IOException( "Can not save the configuration to " + source, e );
      }
    }
  }
