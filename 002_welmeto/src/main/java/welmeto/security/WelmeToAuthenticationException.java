/*
 * A ServiceException that carries a message, and through the first constructor an error code as
 * well, while the second constructor passes only the message.
 */
package welmeto.security;

import welmeto.exceptions.ServiceException;

/**
 * WelmeToAuthenticationHandler throws this when credentials are missing or rejected.
 */
public class WelmeToAuthenticationException extends ServiceException
{
  private static final long serialVersionUID = 1L;

  public WelmeToAuthenticationException( String errorMessage, int errorCode )
  {
    super( errorMessage, errorCode );
  }

  public WelmeToAuthenticationException( String errorMessage )
  {
    super( errorMessage );
  }
}
