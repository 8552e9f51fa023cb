package welmeto.rds.internal;

/**
 * Internal class
 */
public class ServiceNamePosition
  {
  /**
   * A type found by a scan: its full and short names and where it was found.
   */
  public String serviceName;

  public String shortName;

  public int assemblyPosition;

  public int typePosition;
  }
