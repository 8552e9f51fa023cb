package welmeto.rds;

/**
 * Marks the types that deal in RDS actions.
 */
public interface IActionsDef
  {
  }
