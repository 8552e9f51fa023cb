/*
 * Reads a date element whose text is a count of milliseconds since the epoch, so "0" gives the
 * epoch, and non-numeric text throws NumberFormatException.
 */
package welmeto.reader.wolf;

import java.util.Date;

import org.w3c.dom.Element;

import welmeto.reader.DateType;
import welmeto.reader.IXMLTypeReader;
import welmeto.reader.ParseContext;
import welmeto.types.IAdaptingType;

public class DateReader implements IXMLTypeReader
{
  public IAdaptingType read( Element element, ParseContext parseContext )
  {
    long dateValue = Long.parseLong( element.getTextContent().trim() );
    return new DateType( new Date( dateValue ) );
  }
}
