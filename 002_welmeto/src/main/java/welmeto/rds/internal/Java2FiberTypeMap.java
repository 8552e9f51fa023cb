/*
 * Maps Java type names to fiber type names through a static table, and offers class tests for
 * lists, collections, maps, DOM documents and enums.
 */
package welmeto.rds.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Internal class
 */
public class Java2FiberTypeMap
  {
  /**
   * Java simple names, and the logical names of the service browser, mapped to fiber types.
   */
  private static final HashMap<String, String> map = new HashMap<String, String>();

  /**
   * Both primitive and boxed names map, so "Short" and "short" give "int" and "Double" gives
   * "Number"; the results "string", "boolean" and "date" are lower case.
   */
  static
    {
    for( String name : new String[]{ "int", "Integer", "short", "Short", "byte", "Byte" } )
      map.put( name, "int" );
    for( String name : new String[]{ "long", "Long", "float", "Float", "double", "Double", "Number" } )
      map.put( name, "Number" );
    for( String name : new String[]{ "boolean", "Boolean" } )
      map.put( name, "boolean" );
    for( String name : new String[]{ "String", "char", "Character" } )
      map.put( name, "string" );
    for( String name : new String[]{ "Date", "Calendar" } )
      map.put( name, "date" );
    map.put( "Object", "Object" );
    map.put( "void", "void" );
    }

  public static boolean contains( String javaName )
    {
    // A name absent from the table, such as a bean's simple name, is not a simple type; get then
    // returns null for it.
    return map.containsKey( javaName );
    }

  public static String get( String javaName )
    {
    return map.get( javaName );
    }

  public static boolean isList( Class clazz )
    {
    return List.class.isAssignableFrom( clazz );
    }

  public static boolean isCollection( Class clazz )
    {
    return Collection.class.isAssignableFrom( clazz );
    }

  public static boolean isMap( Class clazz )
    {
    return Map.class.isAssignableFrom( clazz );
    }

  public static boolean isDocument( Class clazz )
    {
    return Document.class.isAssignableFrom( clazz );
    }

  public static boolean isEnum( Class clazz )
    {
    return clazz.isEnum();
    }
  }
