/*
 * Converts between the security layer's restriction classes and their management-client
 * counterparts. One factory works from an existing IRestriction by its runtime class, the other
 * from a client's type code and field map. Subclasses turn themselves back into an IRestriction
 * through convert.
 */
package welmeto.management.servicebrowser;

import java.util.HashMap;

import welmeto.security.HostNameRestriction;
import welmeto.security.IPRangeRestriction;
import welmeto.security.IRestriction;
import welmeto.security.SingleIPRestriction;
import welmeto.writer.IUseDirectFieldAccess;

/**
 * A restriction of a constraint as the management client sees it.
 */
public abstract class ServiceRestriction implements IUseDirectFieldAccess
{
  public ServiceConstraint Constraint;

  /**
   * @return the security-layer restriction this one stands for
   */
  public abstract IRestriction convert();

  public static ServiceRestriction createInstance( IRestriction restriction )
  {
    if( restriction instanceof SingleIPRestriction )
      return new ServiceIPRestriction( (SingleIPRestriction) restriction );

    if( restriction instanceof IPRangeRestriction )
      return new ServiceIPRangeRestriction( (IPRangeRestriction) restriction );

    if( restriction instanceof HostNameRestriction )
      return new ServiceHostRestriction( (HostNameRestriction) restriction );

    // A null restriction fails here with a NullPointerException from getClass rather than with
    // this message.
    throw new IllegalArgumentException( "Unsupported restriction - " + restriction.getClass().getName() );
  }

  public static ServiceRestriction createInstance( ServiceRestrictionType type, HashMap data )
  {
    // type.Type holds one of the int codes of ServiceRestrictionType; for example, 1 builds an IP
    // range restriction from the map, and any other unlisted value is rejected.
    switch( type.Type )
    {
      case ServiceRestrictionType.SINGLE_IP:
        return new ServiceIPRestriction( data );
      case ServiceRestrictionType.IP_RANGE:
        return new ServiceIPRangeRestriction( data );
      case ServiceRestrictionType.HOST_NAME:
        return new ServiceHostRestriction( data );
      default:
        throw new IllegalArgumentException( "Unsupported restriction type - " + type.Type );
    }
  }
}
