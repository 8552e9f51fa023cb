/*
 * Authorizes by credentials alone: access is granted only when the thread context holds both a
 * user id and a password that the configured security accepts.
 */
package welmeto.security;

import welmeto.config.ORBServerConfig;
import welmeto.util.ThreadContext;

public class UserCredentialsAuthorizationHandler implements IAuthorizationHandler
{

  public boolean authorizeAccess( String resource, ORBSecurity security )
  {
    String userid = ThreadContext.getUserID();
    String password = ThreadContext.getPassword();

    return ( userid != null && password != null && ORBServerConfig.getORBConfig().getSecurity().checkCredentials( userid, password ) );
  }

}
