package welmeto.rds;

import java.util.ArrayList;

/**
 * The answer to an RDS request: meta strings, or an error that replaces them.
 */
public class RdsResponse
  {
  protected ArrayList<String> metaData = new ArrayList<String>();

  protected String error;

  public void addMetaData( String value )
    {
    metaData.add( value );
    }

  public void setError( String message )
    {
    error = message;
    }

  /**
   * An exception without a message is told by its name.
   */
  public void setError( String message, Throwable exception )
    {
    setError( message != null ? message : exception.toString() );
    }
  }
