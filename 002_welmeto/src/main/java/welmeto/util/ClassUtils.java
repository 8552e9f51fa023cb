/*
 * Classifies reflection Types as arrays, numbers, strings or collections, resolving generic types
 * to their classes through TypeUtils.getClass.
 */
package welmeto.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Collection;

import welmeto.util.reflect.TypeUtils;

public class ClassUtils
  {
  public static boolean isArray( Type type )
    {
    return type instanceof GenericArrayType || ( type instanceof Class && ( (Class) type ).isArray() );
    }

  /**
   * The caller must pass an array type: a non-array Class gives null, and a Type that is neither a
   * generic array nor a Class throws ClassCastException.
   */
  public static Type getArrayElementType( Type type )
    {
    if( type instanceof GenericArrayType )
      return ( (GenericArrayType) type ).getGenericComponentType();

    return ( (Class) type ).getComponentType();
    }

  /**
   * Numeric primitives and Number subclasses; char is a string, not a number.
   */
  public static boolean isNumber( Type type )
    {
    Class clazz = TypeUtils.getClass( type );

    if( clazz == null )
      return false;

    if( clazz.isPrimitive() )
      return clazz != boolean.class && clazz != char.class && clazz != void.class;

    return Number.class.isAssignableFrom( clazz );
    }

  public static boolean isString( Type type )
    {
    // Compares by identity with Class objects only, so a Type of any other kind is never a string.
    return type == String.class || type == char.class || type == Character.class;
    }

  public static boolean isCollection( Type type )
    {
    Class clazz = TypeUtils.getClass( type );
    // A type variable or wildcard resolves to no class, so it is not a collection.
    return clazz != null && Collection.class.isAssignableFrom( clazz );
    }
  }
