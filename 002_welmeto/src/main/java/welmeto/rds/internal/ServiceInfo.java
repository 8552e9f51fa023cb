/*
 * The service part of a model: its type and its methods for the model XML.
 */
package welmeto.rds.internal;

import java.util.ArrayList;

/**
 * Internal class
 */
public class ServiceInfo
  {
  public TypeInfo serviceTypeInfo;

  public ArrayList<FunctionInfo> functionInfos;
  }
