/*
 * Reads a boolean element: the text is trimmed and lowercased, so " TRUE " gives true and any
 * other text, such as "yes", gives false.
 */
package welmeto.reader.wolf;

import org.w3c.dom.Element;

import welmeto.reader.BooleanType;
import welmeto.reader.IXMLTypeReader;
import welmeto.reader.ParseContext;
import welmeto.types.IAdaptingType;

public class BooleanReader implements IXMLTypeReader
{
  public IAdaptingType read( Element element, ParseContext parseContext )
  {
    String booleanValue = element.getTextContent().trim().toLowerCase();

    return new BooleanType( booleanValue.equals( "true" ) );
  }
}
