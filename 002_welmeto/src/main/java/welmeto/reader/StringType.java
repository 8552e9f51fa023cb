/*
 * A parsed string that adapts to the same String it was built with.
 */
package welmeto.reader;

import welmeto.types.IAdaptingType;

public class StringType implements IAdaptingType
{
  private String value;

  public StringType( String value )
  {
    this.value = value;
  }

  public Object defaultAdapt()
  {
    return value;
  }
}
