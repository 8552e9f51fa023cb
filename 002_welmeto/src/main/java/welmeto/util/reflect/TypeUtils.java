package welmeto.util.reflect;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils
  {
  /**
   * The class behind a type: the raw class of a parameterized type, the array class of a generic
   * array. A type variable or wildcard gives null, and so does an array of one.
   */
  public static Class getClass( Type type )
    {
    if( type instanceof Class )
      return (Class) type;

    if( type instanceof ParameterizedType )
      return getClass( ( (ParameterizedType) type ).getRawType() );

    if( type instanceof GenericArrayType )
      {
      Class componentClass = getClass( ( (GenericArrayType) type ).getGenericComponentType() );
      return componentClass == null ? null : Array.newInstance( componentClass, 0 ).getClass();
      }

    return null;
    }
  }
