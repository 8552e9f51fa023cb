package welmeto.types;

/**
 * A value read from a request, not yet turned into a Java object.
 */
public interface IAdaptingType
  {
  /**
   * The plain Java value.
   */
  Object defaultAdapt();
  }
