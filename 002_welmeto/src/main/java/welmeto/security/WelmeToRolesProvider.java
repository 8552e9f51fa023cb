package welmeto.security;

import welmeto.config.ORBServerConfig;

/**
 * Both lookups read the security section of the current server configuration on every call.
 */
public class WelmeToRolesProvider implements IRolesProvider
{
  /**
   * Returns roles from WelmeTo configuration.
   */
  public String[] getRoles()
  {
    return ORBServerConfig.getORBConfig().getSecurity().getRoles();
  }
  
  /**
   * Returns the roles of the given user from WelmeTo configuration.
   */
  public String[] getUserRoles( String userName )
  {
    return ORBServerConfig.getORBConfig().getSecurity().getUserRoles( userName );
  }
}
