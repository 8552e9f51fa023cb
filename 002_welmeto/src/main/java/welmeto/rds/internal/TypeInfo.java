/*
 * A type in both forms the model XML prints: its fiber name and its Java name.
 */
package welmeto.rds.internal;

/**
 * Internal class
 */
public class TypeInfo
  {
  public String fiberType;

  public String javaType;
  }
