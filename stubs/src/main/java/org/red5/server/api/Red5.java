package org.red5.server.api;

/**
 * Stand-in for the Red5 media server's per-thread connection; the media server itself is not
 * here. Whatever connection object is set on a thread is handed back on that thread.
 */
public class Red5
  {
  private static ThreadLocal<Object> connectionLocal = new ThreadLocal<Object>();

  public static Object getConnectionLocal()
    {
    return connectionLocal.get();
    }

  public static void setConnectionLocal( Object connection )
    {
    connectionLocal.set( connection );
    }
  }
