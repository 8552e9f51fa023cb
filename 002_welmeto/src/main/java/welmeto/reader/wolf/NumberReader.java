/*
 * Reads a number element by parsing its trimmed text as a double, so every number becomes a
 * double, and "42" is wrapped in NumberObject as 42.0.
 */
package welmeto.reader.wolf;

import org.w3c.dom.Element;

import welmeto.reader.IXMLTypeReader;
import welmeto.reader.NumberObject;
import welmeto.reader.ParseContext;
import welmeto.types.IAdaptingType;

public class NumberReader implements IXMLTypeReader
{
  public IAdaptingType read( Element element, ParseContext parseContext )
  {
    double value = Double.parseDouble( element.getTextContent().trim().toLowerCase() );

    return new NumberObject( value );
  }
}
