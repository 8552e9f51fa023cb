package welmeto.util.red5;

import welmeto.util.ClassLoaders;

public class Red5Utils
  {
  /**
   * The Red5 connection of the current thread, found by reflection so that Red5 is not needed to
   * build or run. Null when Red5 is not on the class path.
   */
  public static Object getConnectionLocal()
    {
    try
      {
      return ClassLoaders.loadClass( "org.red5.server.api.Red5" ).getMethod( "getConnectionLocal" ).invoke( null );
      }
    catch( Exception e )
      {
      return null;
      }
    }
  }
