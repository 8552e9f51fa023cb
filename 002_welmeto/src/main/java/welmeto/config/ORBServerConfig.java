package welmeto.config;

import welmeto.security.AclConfig;
import welmeto.security.SecurityConfig;

/**
 * The parts of the server configuration that the management API works on.
 */
public class ORBServerConfig extends ORBConfig
  {
  private static AclConfig aclConfig = new AclConfig();

  public static SecurityConfig getSecurityConfig()
    {
    return getORBConfig().securityConfig;
    }

  public static AclConfig getAclConfig()
    {
    return aclConfig;
    }
  }
