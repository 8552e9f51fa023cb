package welmeto.reader;

import java.util.HashMap;

import welmeto.types.IAdaptingType;

/**
 * The values of one parse that a later Reference element can point back to, by referenceID.
 */
public class ParseContext
{
  private HashMap<Integer, IAdaptingType> references = new HashMap<Integer, IAdaptingType>();

  public void addReference( IAdaptingType value, int refID )
  {
    references.put( refID, value );
  }

  public IAdaptingType getReference( int refID )
  {
    return references.get( refID );
  }
}
