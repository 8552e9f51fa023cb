/*
 * Checks a login against the configured security: it returns normally only when both the user id
 * and the password are non-null and accepted, and otherwise throws.
 */
package welmeto.security;

import welmeto.config.ORBServerConfig;
import welmeto.message.Message;

public class WelmeToAuthenticationHandler implements IAuthenticationHandler
{
  public void checkCredentials( String userid, String password, Message message ) throws WelmeToAuthenticationException
  {
    if( userid != null && password != null && ORBServerConfig.getORBConfig().getSecurity().checkCredentials( userid, password ) )
      return;
    
    throw new WelmeToAuthenticationException( "invalid userid or password" );
  }
}
