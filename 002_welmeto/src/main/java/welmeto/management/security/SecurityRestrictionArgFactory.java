/*
 * Turns adapted argument data into security restrictions. createObject reads the map's integer
 * "Type", lets ServiceRestriction.createInstance build the matching browser-side restriction from
 * the same map, and converts that to an IRestriction.
 */
package welmeto.management.security;

import java.lang.reflect.Type;
import java.util.HashMap;

import welmeto.management.servicebrowser.ServiceRestriction;
import welmeto.management.servicebrowser.ServiceRestrictionType;
import welmeto.security.IRestriction;
import welmeto.types.IAdaptingType;
import welmeto.util.IArgumentObjectFactory;

/**
 * Creates IRestriction instances from adapted argument data
 */
public class SecurityRestrictionArgFactory implements IArgumentObjectFactory
{
  public Object createObject( IAdaptingType value )
  {
    HashMap data = (HashMap) value.defaultAdapt();

    ServiceRestrictionType type = new ServiceRestrictionType( ((Integer) data.get( "Type" )).intValue() );
    return ServiceRestriction.createInstance( type, data ).convert();
  }
  
  public boolean canAdapt( IAdaptingType value, Type type )
  {
    // True for IRestriction itself or a supertype such as Object. False for a concrete class like
    // HostNameRestriction, because the interface cannot be assigned to it.
    return type instanceof Class && ( (Class)type  ).isAssignableFrom( IRestriction.class );
  }
}
