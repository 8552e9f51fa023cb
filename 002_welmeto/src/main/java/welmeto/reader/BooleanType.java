/*
 * A parsed boolean; its default adaptation is the value boxed as a Boolean.
 */
package welmeto.reader;

import welmeto.types.IAdaptingType;

public class BooleanType implements IAdaptingType
{
  private boolean value;

  public BooleanType( boolean value )
  {
    this.value = value;
  }

  public Object defaultAdapt()
  {
    return value;
  }
}
