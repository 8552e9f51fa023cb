/*
 * Fills the IXMLTypeReader slot for one element kind, with the same signature as its sibling
 * readers.
 */
package welmeto.reader.wolf;

import org.w3c.dom.Element;

import welmeto.reader.IXMLTypeReader;
import welmeto.reader.ParseContext;
import welmeto.types.IAdaptingType;

public class XmlReader implements IXMLTypeReader
{
  public IAdaptingType read( Element element, ParseContext parseContext )
  {
    throw new RuntimeException( "not implemented yet" );
  }
}
