/*
 * A parsed null value, which adapts to null by default.
 */
package welmeto.reader;

import welmeto.types.IAdaptingType;

public class NullType implements IAdaptingType
{
  public Object defaultAdapt()
  {
    return null;
  }
}
