/*
 * One service method for the model XML: its name, its return type and its arguments in order.
 */
package welmeto.rds.internal;

import java.util.ArrayList;

/**
 * Internal class
 */
public class FunctionInfo
  {
  public String functionName;

  public TypeInfo returnTypeInfo;

  public ArrayList<ArgumentInfo> argumentInfos = new ArrayList<ArgumentInfo>();
  }
