/*
 * Browser-side single-address restriction that can be built from a string, from a
 * SingleIPRestriction or from a map, and converts back to a SingleIPRestriction.
 */
package welmeto.management.servicebrowser;

import java.util.HashMap;

import welmeto.security.IRestriction;
import welmeto.security.SingleIPRestriction;

public class ServiceIPRestriction extends ServiceRestriction
{
  public String IPAddress;

  public ServiceIPRestriction()
  {
  }

  public ServiceIPRestriction( String ip )
  {
    IPAddress = ip;
  }

  public ServiceIPRestriction( SingleIPRestriction singleIPRestriction )
  {
    IPAddress = singleIPRestriction.ipAddress;
  }

  public ServiceIPRestriction( HashMap data )
  {
    // The map must hold an "IPAddress" entry, or this line throws.
    IPAddress = data.get( "IPAddress" ).toString();
  }

  @Override
  public IRestriction convert()
  {
    return new SingleIPRestriction( IPAddress );
  }
}
