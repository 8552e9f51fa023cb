/*
 * Scan callback that receives each found type, signals when to stop and yields a result.
 */
package welmeto.rds.internal;

/**
 * Internal class
 */
public interface IScannerBehavior
  {
  void typeFound( Class type, int assemblyPosition, int typePosition );

  boolean done();

  Object getResult();
  }
