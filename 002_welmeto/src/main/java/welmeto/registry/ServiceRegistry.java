package welmeto.registry;

import java.util.Map;

import welmeto.config.ORBConfig;

/**
 * Destination ids of the configuration mapped to their service class names.
 */
public class ServiceRegistry
  {
  public static Map<String, String> getDestinations()
    {
    return ORBConfig.getORBConfig().getDestinations();
    }

  /**
   * A name that is no destination id maps to itself, so a class name works as well.
   */
  public static String getMapping( String name )
    {
    String source = getDestinations().get( name );
    return source != null ? source : name;
    }
  }
