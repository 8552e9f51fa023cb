/*
 * Reads a string element as its text with leading and trailing whitespace removed, so "  a b "
 * gives "a b".
 */
package welmeto.reader.wolf;

import org.w3c.dom.Element;

import welmeto.reader.IXMLTypeReader;
import welmeto.reader.ParseContext;
import welmeto.reader.StringType;
import welmeto.types.IAdaptingType;

public class StringReader implements IXMLTypeReader
{
  public IAdaptingType read( Element element, ParseContext parseContext )
  {
    return new StringType( element.getTextContent().trim() );
  }
}
