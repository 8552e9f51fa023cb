/*
 * A parsed array whose default adaptation is a new Object array holding each element's own default
 * adaptation, in the same order.
 */
package welmeto.reader;

import welmeto.types.IAdaptingType;

public class ArrayType implements IAdaptingType
{
  private IAdaptingType[] elements;

  public ArrayType( IAdaptingType[] elements )
  {
    this.elements = elements;
  }

  public Object defaultAdapt()
  {
    Object[] array = new Object[ elements.length ];
    for( int i = 0; i < elements.length; i++ )
      array[ i ] = elements[ i ].defaultAdapt();
    return array;
  }
}
