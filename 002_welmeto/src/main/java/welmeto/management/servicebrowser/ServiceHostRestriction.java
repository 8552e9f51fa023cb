/*
 * Browser-side host name restriction that can be built from a name, from a HostNameRestriction or
 * from a map, and converts back to a HostNameRestriction.
 */
package welmeto.management.servicebrowser;

import java.util.HashMap;

import welmeto.security.HostNameRestriction;
import welmeto.security.IRestriction;

public class ServiceHostRestriction extends ServiceRestriction
{
  public String HostName;

  public ServiceHostRestriction()
  {
  }

  public ServiceHostRestriction( String hostName )
  {
    HostName = hostName;
  }

  public ServiceHostRestriction( HostNameRestriction hostNameRestriction )
  {
    HostName = hostNameRestriction.hostName;
  }

  public ServiceHostRestriction( HashMap data )
  {
    // The map must contain "HostName", or a missing key throws.
    HostName = data.get( "HostName" ).toString();
  }

  @Override
  public IRestriction convert()
  {
    return new HostNameRestriction( HostName );
  }
}
