/*
 * Decides whether a named resource may be accessed under a given security state.
 */
package welmeto.security;

public interface IAuthorizationHandler
{
  boolean authorizeAccess( String resource, ORBSecurity security );
}
