/*
 * Builds an object from an element whose Field children each hold a Name and a Value, parsing each
 * value through the shared RequestParser into a map of properties. The map becomes an anonymous
 * object. A javascript_class_alias property that holds a string names it, and otherwise the
 * objectName attribute names it when that is non-blank. The result is registered in the parse
 * context under referenceID when one is given.
 */
package welmeto.reader.wolf;

import java.util.HashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import welmeto.protocols.wolf.RequestParser;
import welmeto.reader.AnonymousObject;
import welmeto.reader.IXMLTypeReader;
import welmeto.reader.NamedObject;
import welmeto.reader.ParseContext;
import welmeto.types.IAdaptingType;

public class ObjectReader implements IXMLTypeReader
{
  public IAdaptingType read( Element element, ParseContext parseContext )
  {
    int refID = -1;

    String refIDStr = element.getAttribute( "referenceID" );
    if( refIDStr != null && refIDStr.length() > 0 )
      refID = Integer.parseInt( refIDStr );

    HashMap properties = new HashMap();

    RequestParser xmlRequestParser = RequestParser.instance();
    XPath xpath = XPathFactory.newInstance().newXPath();

    try
    {
      // Only direct Field children are read, and a later Field with the same Name replaces the
      // earlier value in the map.
      NodeList fieldsList = (NodeList) xpath.evaluate( "./Field", element, XPathConstants.NODESET );
      for( int i = 0; i < fieldsList.getLength(); i++ )
      {
        Element fieldElement = (Element) fieldsList.item(i);
        String fieldName = ( (Element) xpath.evaluate( "./Name", fieldElement, XPathConstants.NODE ) )
                .getTextContent().trim();

        Element valueElement = (Element) xpath.evaluate( "./Value", fieldElement, XPathConstants.NODE );
        // The value is the first child node of Value, parsed by whichever reader handles that
        // element.
        IAdaptingType fieldValue= xmlRequestParser.parseElement( (Element) valueElement.getChildNodes().item( 0 ), parseContext );

        properties.put( fieldName, fieldValue );
      }
    }
    catch( XPathExpressionException e )
    {
    }

    IAdaptingType obj = resolveObject( properties );

    String objectName = element.getAttribute( "objectName" );

    // An alias from the properties takes precedence, so objectName wraps only an object that
    // resolveObject left unnamed.
    if( !( obj instanceof NamedObject ) && objectName != null && objectName.trim().length() != 0 )
      obj = new NamedObject( objectName, obj );

    if( refID != -1 )
      parseContext.addReference( obj, refID );

    return obj;
  }

  /**
   * Looks for the javascript class alias in the property list and, when it is
   * a string, wraps the anonymous object into a named object
   *
   * @param properties - a list of anonymous object properties
   *
   * @return a resolved object
   */
  private IAdaptingType resolveObject( HashMap properties )
  {
    IAdaptingType obj = new AnonymousObject( properties );

    if( properties.containsKey( "javascript_class_alias" ) )
    {
      Object classAlias = properties.get( "javascript_class_alias" );

      // The alias arrives as a parsed type, so it is adapted to a plain value before the String
      // check.
      if( classAlias instanceof IAdaptingType )
        classAlias = ( (IAdaptingType) classAlias ).defaultAdapt();

      if( classAlias instanceof String )
        obj = new NamedObject( (String) classAlias, obj );
    }

    return obj;
  }
}
