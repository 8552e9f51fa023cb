/*
 * Supplies every known role name and the role names of one user.
 */
package welmeto.security;

public interface IRolesProvider
{
  String[] getRoles();

  String[] getUserRoles( String userName );
}
