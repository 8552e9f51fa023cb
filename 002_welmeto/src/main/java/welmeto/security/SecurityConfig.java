package welmeto.security;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The secure resources of the configuration, each with the names of its constraints, as
 * saveConfig writes them.
 */
public class SecurityConfig
{
  LinkedHashMap<String, ArrayList<String>> resourceConstraints = new LinkedHashMap<String, ArrayList<String>>();

  /**
   * Links the resource to each named constraint it is not linked to yet.
   */
  public void addResourceConstraints( String resource, String[] names )
  {
    ArrayList<String> constraints = resourceConstraints.get( resource );
    if( constraints == null )
    {
      constraints = new ArrayList<String>();
      resourceConstraints.put( resource, constraints );
    }

    for( String name : names )
      if( !constraints.contains( name ) )
        constraints.add( name );
  }
}
