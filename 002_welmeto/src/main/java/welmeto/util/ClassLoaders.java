package welmeto.util;

public class ClassLoaders
  {
  /**
   * Tries the thread's context class loader first, then the loader of this class.
   */
  public static Class loadClass( String className ) throws ClassNotFoundException
    {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();

    if( loader != null )
      {
      try
        {
        return loader.loadClass( className );
        }
      catch( ClassNotFoundException e )
        {
        }
      }

    return Class.forName( className );
    }
  }
