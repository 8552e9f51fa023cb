/*
 * Manages access restrictions for named secure resources through the server's ORBSecurity, and
 * keeps a static cache that maps each secure resource name to its constraint names. The static
 * initializer fills the cache, and initialize rebuilds it after every change, whether the change
 * succeeded or failed, so isSecure and loadConstraints see the state as of the last change.
 * applyRestriction adds a restriction and binds its constraint to a resource, saving the config
 * when the binding is new. removeRestriction and removeConstraint undo such changes and log caught
 * failures instead of rethrowing them. loadConstraints turns the cached names into
 * ServiceConstraint and ServiceRestriction objects on a node.
 */
package welmeto.management.security;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import welmeto.config.ORBConfig;
import welmeto.config.ORBServerConfig;
import welmeto.management.servicebrowser.ServiceConstraint;
import welmeto.management.servicebrowser.ServiceRestriction;
import welmeto.management.servicebrowser.ServiceSecurityNode;
import welmeto.security.AccessConstraint;
import welmeto.security.AclConfig;
import welmeto.security.IRestriction;
import welmeto.security.ORBSecurity;
import welmeto.security.SecurityConfig;
import welmeto.util.log.ILoggingConstants;
import welmeto.util.log.Log;

public class SecurityConfigurator
{
  /**
   * These are shared by all callers, and both the static initializer and every constructor call
   * overwrite them from the current server config.
   */
  static ORBSecurity orbSecurity;
  static SecurityConfig securityConfig;
  static AclConfig aclConfig;
  static Hashtable<String, String[]> secureResources;

  public SecurityConfigurator()
  {
    orbSecurity = ORBServerConfig.getORBConfig().getSecurity();
    securityConfig = ORBServerConfig.getSecurityConfig();
    aclConfig = ORBServerConfig.getAclConfig();
    // Creating an instance also rebuilds the shared cache.
    initialize();
  }

  /**
   * Replaces the cache with a new table of each secure resource and its constraint names, so
   * resources that are no longer secured drop out.
   */
  private static void initialize()
  {
    ORBSecurity security = ORBServerConfig.getORBConfig().getSecurity();
    String[] resources = security.getSecureResources();
    secureResources = new Hashtable<String, String[]>();
    for( String resource : resources )
      secureResources.put( resource, security.getAccessConstraintsForResource( resource ) );
  }

  /**
   * Runs once when the class loads, so the static methods work before any instance exists.
   */
  static
  {
    orbSecurity = ORBServerConfig.getORBConfig().getSecurity();
    securityConfig = ORBServerConfig.getSecurityConfig();
    aclConfig = ORBServerConfig.getAclConfig();
    ORBSecurity security = ORBServerConfig.getORBConfig().getSecurity();
    String[] resources = security.getSecureResources();
    secureResources = new Hashtable<String, String[]>();
    for( String resource : resources )
      secureResources.put( resource, security.getAccessConstraintsForResource( resource ) );
  }

  /**
   * Grant selects the "grant" action, otherwise "reject". A duplicate restriction throws before
   * anything changes. A later failure is logged, the cache refreshed, and the failure rethrown.
   */
  public static void applyRestriction( String secureResourceName, String constraintName, boolean grant, IRestriction restriction ) throws Exception
  {
    String action = grant ? "grant" : "reject";
    ORBSecurity security = ORBServerConfig.getORBConfig().getSecurity();
    AccessConstraint accessConstraint = security.getAccessConstraint( constraintName );
    // The duplicate test relies on the restriction list's contains, and so on the restriction's
    // equals.
    if( accessConstraint != null && accessConstraint.restrictions.contains( restriction ) )
      throw new Exception( "Restriction with the same parameters already exists" );

    try
    {
      security.addRestriction( constraintName, action, restriction );

      // A cached resource gets the constraint added and saved only if it is not listed yet, e.g.
      // cached [c1, c2] with c2 changes nothing while c3 is added. An uncached resource always
      // gets it.
      if( secureResources.containsKey( secureResourceName ) )
      {
        boolean constraintExists = false;
        if( secureResources.get( secureResourceName ) != null )
          for( int i = 0; i < secureResources.get( secureResourceName ).length; i++ )
            if( secureResources.get( secureResourceName )[ i ].equals( constraintName ) )
              constraintExists = true;
        if( !constraintExists )
        {
          securityConfig.addResourceConstraints( secureResourceName, new String[]{ constraintName } );
          ORBConfig.getORBConfig().saveConfig();
        }
      }
      else
      {
        securityConfig.addResourceConstraints( secureResourceName, new String[]{ constraintName } );
        ORBConfig.getORBConfig().saveConfig();
      }
      
      // Applies the binding to the running security state after the config has been updated.
      security.secureResource( secureResourceName, new String[]{ constraintName }, null );

      initialize();
    }
    catch( Exception exc )
    {
      if( Log.isLogging( ILoggingConstants.EXCEPTION ) )
        Log.log( ILoggingConstants.EXCEPTION, exc.getMessage() );

      // Rebuilding here too keeps the cache in line with any steps that succeeded before the
      // failure.
      initialize();
      throw exc;
    }
  }

  public static void removeRestriction( String constraint, IRestriction restriction )
  {
    try
    {
      ORBSecurity security = ORBServerConfig.getORBConfig().getSecurity();
      security.removeRestriction( constraint, restriction );
    }
    catch( IOException e )
    {
      if( Log.isLogging( ILoggingConstants.EXCEPTION ) )
        Log.log( ILoggingConstants.EXCEPTION, e.getMessage() );
    }
    
    initialize();
  }

  public static void removeConstraint( String secureResource, String constraint )
  {
    try
    {
      ORBSecurity security = ORBServerConfig.getORBConfig().getSecurity();
      security.removeResourceConstraints( secureResource, new String[]
      { constraint } );

      // When no constraint is left for the resource, the resource stops being secured.
      if( security.getAccessConstraintsForResource( secureResource ) == null )
        security.unsecureResource( secureResource );
      
      // A constraint whose name ends with the resource name, e.g. "c.Svc" for "Svc", is deleted
      // outright. Any other constraint only loses this binding.
      if( constraint.endsWith( secureResource ) )
        security.removeAccessConstraint( constraint );
    }
    catch( Exception exc )
    {
      if( Log.isLogging( ILoggingConstants.EXCEPTION ) )
        Log.log( ILoggingConstants.EXCEPTION, exc.getMessage() );
    }

    initialize();
  }

  public static boolean isSecure( ServiceSecurityNode securityNode )
  {
    return secureResources.containsKey( securityNode.getSecureResourceName() );
  }

  public static void loadConstraints( ServiceSecurityNode securityNode )
  {
    // The resource must be in the cache (see isSecure). Names with no matching AccessConstraint
    // are skipped.
    String[] constraints = secureResources.get( securityNode.getSecureResourceName() );
    ORBSecurity security = ORBServerConfig.getORBConfig().getSecurity();
    for( String name : constraints )
    {
      ServiceConstraint serviceConstraint = new ServiceConstraint( name );
      AccessConstraint constraint = security.getAccessConstraint( name );
      if( constraint != null )
      {
        // An action value of 1 is read as grant, and any other value as reject.
        serviceConstraint.IsGrant = constraint.action == 1;
        ArrayList<IRestriction> list = constraint.restrictions;
        for( IRestriction restriction : list )
        {
          // A restriction that cannot be converted is logged and left out, so the others still
          // load.
          try
          {
            ServiceRestriction serviceRestriction = ServiceRestriction.createInstance( restriction );
            serviceRestriction.Constraint = serviceConstraint;
            serviceConstraint.Restrictions.add( serviceRestriction );
          }
          catch( Throwable exc )
          {
            if( Log.isLogging( ILoggingConstants.EXCEPTION ) )
              Log.log( ILoggingConstants.EXCEPTION, exc.getMessage() );
          }
        }
        // This appends, so loading the same node twice duplicates its constraints.
        securityNode.Constraints.add( serviceConstraint );
      }
    }
  }

  public static String[] getRoles()
  {
    return ORBServerConfig.getORBConfig().getSecurity().getRolesProvider().getRoles();
  }
}
