package welmeto.reader;

import java.util.HashMap;
import java.util.Map;

import welmeto.types.IAdaptingType;

/**
 * An object without a class name: its fields, each an IAdaptingType by name.
 */
public class AnonymousObject implements IAdaptingType
{
  private HashMap properties;

  public AnonymousObject( HashMap properties )
  {
    this.properties = properties;
  }

  public Object defaultAdapt()
  {
    HashMap result = new HashMap();
    for( Object entry : properties.entrySet() )
      result.put( ( (Map.Entry) entry ).getKey(), ( (IAdaptingType) ( (Map.Entry) entry ).getValue() ).defaultAdapt() );
    return result;
  }
}
