/*
 * Checks a user id and password sent with a message; returns nothing and declares
 * ServiceException.
 */
package welmeto.security;

import welmeto.exceptions.ServiceException;
import welmeto.message.Message;

public interface IAuthenticationHandler
{
  void checkCredentials( String userid, String password, Message message ) throws ServiceException;
}
