package welmeto.reader;

import org.w3c.dom.Element;

import welmeto.types.IAdaptingType;

/**
 * Reads one kind of WOLF value element.
 */
public interface IXMLTypeReader
{
  IAdaptingType read( Element element, ParseContext parseContext );
}
