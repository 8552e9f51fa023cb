/*
 * Reads a null element, ignoring its content and the parse context and returning a new NullType on
 * each call.
 */
package welmeto.reader.wolf;

import org.w3c.dom.Element;

import welmeto.reader.IXMLTypeReader;
import welmeto.reader.NullType;
import welmeto.reader.ParseContext;
import welmeto.types.IAdaptingType;

public class NullReader implements IXMLTypeReader
{
  public IAdaptingType read( Element element, ParseContext parseContext )
  {
    return new NullType();
  }
}
