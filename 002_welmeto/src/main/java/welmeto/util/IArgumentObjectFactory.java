package welmeto.util;

import java.lang.reflect.Type;

import welmeto.types.IAdaptingType;

/**
 * Builds an argument object of its own kind from an adapted value.
 */
public interface IArgumentObjectFactory
  {
  Object createObject( IAdaptingType value );

  boolean canAdapt( IAdaptingType value, Type type );
  }
