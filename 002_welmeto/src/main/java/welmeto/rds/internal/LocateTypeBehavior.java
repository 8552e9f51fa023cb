/*
 * Keeps only the latest reported type and its positions; done() turns true once those positions
 * equal the requested pair, leaving that type as the result.
 */
package welmeto.rds.internal;

/**
 * Internal class
 */
public class LocateTypeBehavior implements IScannerBehavior
  {
  private Class lastType;
  private int lastAssemblyPosition;
  private int lastTypePosition;
  private int reqAssemblyPosition;
  private int reqTypePosition;


  public LocateTypeBehavior( int reqAssemblyPosition, int reqTypePosition )
    {
    this.reqAssemblyPosition = reqAssemblyPosition;
    this.reqTypePosition = reqTypePosition;
    }

  public void typeFound( Class type, int assemblyPosition, int typePosition )
    {
    lastAssemblyPosition = assemblyPosition;
    lastTypePosition = typePosition;
    lastType = type;
    }

  /**
   * Both last positions start at 0, so a request for 0, 0 is done before any type is reported,
   * with a null result.
   */
  public boolean done()
    {
    return reqAssemblyPosition == lastAssemblyPosition &&
            reqTypePosition == lastTypePosition;
    }

  public Object getResult()
    {
    return lastType;
    }
  }
