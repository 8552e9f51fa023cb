/*
 * Turns an array element into an ArrayType by parsing each child node through the shared
 * RequestParser, and records the array in the parse context when the element carries a
 * referenceID.
 */
package welmeto.reader.wolf;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import welmeto.protocols.wolf.RequestParser;
import welmeto.reader.ArrayType;
import welmeto.reader.IXMLTypeReader;
import welmeto.reader.ParseContext;
import welmeto.types.IAdaptingType;

public class ArrayReader implements IXMLTypeReader
{
  public IAdaptingType read( Element element, ParseContext parseContext )
  {
    // The value -1 means no referenceID, and an absent or empty attribute leaves it that way so
    // nothing is registered.
    int refID = -1;
    String refIDStr = element.getAttribute( "referenceID" );
    if( refIDStr != null && refIDStr.length() > 0 )
      refID = Integer.parseInt( refIDStr );

    NodeList list = element.getChildNodes();
    IAdaptingType arrayElements[] = new IAdaptingType[ list.getLength() ];
    RequestParser xmlRequestParser = RequestParser.instance();

    for( int i = 0; i < arrayElements.length; i++ )
      arrayElements[ i ] = xmlRequestParser.parseElement( (Element) list.item(i), parseContext );

    ArrayType array = new ArrayType( arrayElements );

    // The array is registered only after every child is parsed, under the id that a later
    // reference element names.
    if( refID != -1 )
      parseContext.addReference( array, refID );

    return array;
  }
}
