package welmeto.security;

/**
 * One condition of an access constraint, checked against the current caller.
 */
public interface IRestriction
{
  boolean pass();

  String getDetails( boolean grant );
}
