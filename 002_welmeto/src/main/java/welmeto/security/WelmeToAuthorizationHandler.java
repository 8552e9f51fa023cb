/*
 * Decides access to a resource from access constraints grouped by priority, checking the groups in
 * list order and stopping at the first decision. When no constraint decides, the deployment mode
 * chooses: mode 2 denies and any other mode allows.
 */
package welmeto.security;

import java.util.ArrayList;

import welmeto.registry.ServiceRegistry;
import welmeto.util.log.ILoggingConstants;
import welmeto.util.log.Log;

public class WelmeToAuthorizationHandler implements IAuthorizationHandler, ILoggingConstants
{
  public boolean authorizeAccess( String resource, ORBSecurity security )
  {
    ArrayList<ArrayList<String>> accessConstraintList = new ArrayList<ArrayList<String>>();
    // Constraints are looked up under the registry's mapping of the resource name, and that mapped
    // name is also the one logged.
    resource = ServiceRegistry.getMapping( resource );
    security.getConstraints( resource, accessConstraintList );

    for( int currentPriority = 0; currentPriority < accessConstraintList.size(); currentPriority++ )
    {
      ArrayList<String> accessConstraintsNames = accessConstraintList.get( currentPriority );

      ArrayList<AccessConstraint> grantConstraints = new ArrayList<AccessConstraint>();
      ArrayList<AccessConstraint> rejectConstraints = new ArrayList<AccessConstraint>();
      AccessConstraint constraint;
      for( String constraintName : accessConstraintsNames )
      {
        constraint = security.getAccessConstraint( constraintName );
        if( constraint.isGrant() )
          grantConstraints.add( constraint );
        else
          rejectConstraints.add( constraint );
      }
      // validate all grant constraints
      for( AccessConstraint grantConstraint : grantConstraints )
      {
        // Within a priority every grant is tried before any reject, so one passing grant allows
        // access even if a reject at the same priority would deny.
        if( grantConstraint.validate() )
        {
          if( Log.isLogging( SECURITY ) )
            Log.log( SECURITY, "access allowed. resource name - '" + resource + "'. reason - " + grantConstraint.getReason() );
          return true;
        }
      }
      // validate all reject constraints
      for( AccessConstraint rejectConstraint : rejectConstraints )
      {
        // A reject constraint denies when its validate returns false, so a reject at priority 0
        // wins over a grant at priority 1.
        if( !rejectConstraint.validate() )
        {
          if( Log.isLogging( SECURITY ) )
            Log.log( SECURITY, "access denied. resource name - '" + resource + "'. reason - " + rejectConstraint.getReason() );
          return false;
        }
      }
    }
    // closed-system deployment mode
    if( security.getDeploymentMode() == 2 )
    {
      Log.log( SECURITY, "access to resource " + resource + " has been denied. WelmeTo Closed-System Mode requires explicit access declaration" +
                        " for all resources" );
      return false;
    }
    return true;
  }
}
