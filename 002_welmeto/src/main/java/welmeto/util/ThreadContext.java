/*
 * Keeps state for each thread in ThreadLocals; IPRangeRestriction reads httpRequest to find the
 * caller's address.
 */
package welmeto.util;

/**
 * What the current thread serves: the ServletRequest and the caller's credentials.
 */
public class ThreadContext
  {
  public static ThreadLocal httpRequest = new ThreadLocal();

  private static ThreadLocal<String[]> credentials = new ThreadLocal<String[]>();

  public static void setCallerCredentials( String userid, String password )
    {
    credentials.set( new String[]{ userid, password } );
    }

  public static String getUserID()
    {
    // Null until setCallerCredentials runs on this thread.
    return credentials.get() == null ? null : credentials.get()[ 0 ];
    }

  public static String getPassword()
    {
    return credentials.get() == null ? null : credentials.get()[ 1 ];
    }
  }
