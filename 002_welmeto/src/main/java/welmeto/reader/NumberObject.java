package welmeto.reader;

import welmeto.types.IAdaptingType;

public class NumberObject implements IAdaptingType
{
  private double value;

  public NumberObject( double value )
  {
    this.value = value;
  }

  /**
   * A whole value that fits an int adapts to an Integer, any other to a Double.
   */
  public Object defaultAdapt()
  {
    if( value == Math.rint( value ) && value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE )
      return (int) value;

    return value;
  }
}
