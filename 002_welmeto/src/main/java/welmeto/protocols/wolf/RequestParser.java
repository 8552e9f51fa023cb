/*
 * Dispatches a WOLF value element to a reader chosen by its tag name, with one reader per value
 * kind, shared through a single eagerly created instance. Each reader gets the parse context,
 * which holds values by reference id so that a Reference element in the same parse can find them.
 */
package welmeto.protocols.wolf;

import java.util.HashMap;

import org.w3c.dom.Element;

import welmeto.reader.IXMLTypeReader;
import welmeto.reader.ParseContext;
import welmeto.reader.wolf.ArrayReader;
import welmeto.reader.wolf.BooleanReader;
import welmeto.reader.wolf.DateReader;
import welmeto.reader.wolf.NullReader;
import welmeto.reader.wolf.NumberReader;
import welmeto.reader.wolf.ObjectReader;
import welmeto.reader.wolf.ReferenceReader;
import welmeto.reader.wolf.StringReader;
import welmeto.reader.wolf.XmlReader;
import welmeto.types.IAdaptingType;

/**
 * Reads a WOLF value element with the reader for its element name.
 */
public class RequestParser
{
  private static final RequestParser instance = new RequestParser();

  /**
   * Filled only in the constructor and private, so the shared instance's table does not change
   * after class loading.
   */
  private HashMap<String, IXMLTypeReader> readers = new HashMap<String, IXMLTypeReader>();

  private RequestParser()
  {
    readers.put( "Array", new ArrayReader() );
    readers.put( "Boolean", new BooleanReader() );
    readers.put( "Date", new DateReader() );
    readers.put( "Null", new NullReader() );
    readers.put( "Number", new NumberReader() );
    readers.put( "Object", new ObjectReader() );
    readers.put( "Reference", new ReferenceReader() );
    readers.put( "String", new StringReader() );
    readers.put( "XML", new XmlReader() );
  }

  public static RequestParser instance()
  {
    return instance;
  }

  public IAdaptingType parseElement( Element element, ParseContext parseContext )
  {
    // Tag names match case-sensitively: "Number" finds the number reader, but "number" is rejected
    // below.
    IXMLTypeReader reader = readers.get( element.getTagName() );

    if( reader == null )
      throw new IllegalArgumentException( "Unknown WOLF element - " + element.getTagName() );

    return reader.read( element, parseContext );
  }
}
