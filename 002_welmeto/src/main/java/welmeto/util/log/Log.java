package welmeto.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes every category through one java.util.logging logger: DEBUG at FINE, ERROR and EXCEPTION
 * at SEVERE, the others at INFO.
 */
public class Log implements ILoggingConstants
  {
  private static final Logger logger = Logger.getLogger( "welmeto" );

  private static Level getLevel( String category )
    {
    if( DEBUG.equals( category ) )
      return Level.FINE;

    if( ERROR.equals( category ) || EXCEPTION.equals( category ) )
      return Level.SEVERE;

    return Level.INFO;
    }

  public static boolean isLogging( String category )
    {
    return logger.isLoggable( getLevel( category ) );
    }

  /**
   * A Throwable message is logged with its stack trace.
   */
  public static void log( String category, Object message )
    {
    log( category, String.valueOf( message ), message instanceof Throwable ? (Throwable) message : null );
    }

  public static void log( String category, String message, Throwable exception )
    {
    logger.log( getLevel( category ), category + ": " + message, exception );
    }
  }
