/*
 * Browser-side subnet restriction holding an address and a mask. It can be built directly, from an
 * IPRangeRestriction or from a map, and converts back to an IPRangeRestriction with the same two
 * values.
 */
package welmeto.management.servicebrowser;

import java.util.HashMap;

import welmeto.security.IPRangeRestriction;
import welmeto.security.IRestriction;

public class ServiceIPRangeRestriction extends ServiceRestriction
{
  public String SubnetAddress;
  public String SubnetMask;

  public ServiceIPRangeRestriction()
  {
  }

  public ServiceIPRangeRestriction( String address, String mask )
  {
    SubnetAddress = address;
    SubnetMask = mask;
  }

  public ServiceIPRangeRestriction( IPRangeRestriction ipRangeRestriction )
  {
    SubnetAddress = ipRangeRestriction.subnetAddress;
    SubnetMask = ipRangeRestriction.subnetMask;
  }

  public ServiceIPRangeRestriction( HashMap data )
  {
    // Both "SubnetAddress" and "SubnetMask" must be in the map, otherwise calling toString on the
    // missing value throws.
    SubnetAddress = data.get( "SubnetAddress" ).toString();
    SubnetMask = data.get( "SubnetMask" ).toString();
  }

  @Override
  public IRestriction convert()
  {
    return new IPRangeRestriction( SubnetAddress, SubnetMask );
  }
}
