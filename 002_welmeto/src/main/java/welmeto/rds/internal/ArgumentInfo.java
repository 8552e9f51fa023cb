/*
 * Holds one method argument's name and type for introspection output.
 */
package welmeto.rds.internal;

/**
 * Internal class
 */
public class ArgumentInfo
  {
  public String argumentName;

  public TypeInfo argumentTypeInfo;
  }
