package welmeto.reader;

import welmeto.types.IAdaptingType;

/**
 * An object given a class name; it adapts as the object it wraps.
 */
public class NamedObject implements IAdaptingType
{
  private String objectName;
  private IAdaptingType object;

  public NamedObject( String objectName, IAdaptingType object )
  {
    this.objectName = objectName;
    this.object = object;
  }

  public Object defaultAdapt()
  {
    return object.defaultAdapt();
  }
}
