/*
 * Resolves a reference element: its trimmed text is the integer id under which ArrayReader or
 * ObjectReader registered an earlier value.
 */
package welmeto.reader.wolf;

import org.w3c.dom.Element;

import welmeto.reader.IXMLTypeReader;
import welmeto.reader.ParseContext;
import welmeto.types.IAdaptingType;

public class ReferenceReader implements IXMLTypeReader
{
  public IAdaptingType read( Element element, ParseContext parseContext )
  {
    int refID = Integer.parseInt( element.getTextContent().trim() );

    return parseContext.getReference( refID );
  }
}
