/*
 * A checked exception for service failures that carries only its message.
 */
package welmeto.exceptions;

public class ServiceException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ServiceException( String errorMessage, int errorCode )
  {
    super( errorMessage );
  }

  public ServiceException( String errorMessage )
  {
    super( errorMessage );
  }
}
