/*
 * A parsed date whose default adaptation is the same Date instance it was given.
 */
package welmeto.reader;

import java.util.Date;

import welmeto.types.IAdaptingType;

public class DateType implements IAdaptingType
{
  private Date date;

  public DateType( Date date )
  {
    this.date = date;
  }

  public Object defaultAdapt()
  {
    return date;
  }
}
