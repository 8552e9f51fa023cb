package welmeto.writer;

/**
 * Marks a type whose public fields are written as they are.
 */
public interface IUseDirectFieldAccess
  {
  }
