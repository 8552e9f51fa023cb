package welmeto.security;

import javax.servlet.ServletRequest;

import welmeto.util.ThreadContext;

/**
 * Restricts access to the IPv4 addresses of a subnet, given by its address and mask.
 */
public class IPRangeRestriction implements IRestriction
{
  public String subnetAddress;
  public String subnetMask;

  private transient long address;
  private transient long mask;

  public IPRangeRestriction( String subnetAddress, String subnetMask )
  {
    this.subnetAddress = subnetAddress;
    this.subnetMask = subnetMask;
    address = toNumber( subnetAddress );
    mask = toNumber( subnetMask );

    if( address == -1 || mask == -1 )
      throw new IllegalArgumentException( "invalid subnet - cannot parse. " + subnetAddress + "/" + subnetMask );
  }

  /**
   * The four parts of a dotted IPv4 address as one number, or -1 for anything else.
   */
  private static long toNumber( String ipAddress )
  {
    String[] parts = ipAddress.split( "\\." );
    if( parts.length != 4 )
      return -1;

    long number = 0;
    for( String part : parts )
    {
      if( !part.matches( "\\d{1,3}" ) || Integer.parseInt( part ) > 255 )
        return -1;

      number = number << 8 | Integer.parseInt( part );
    }
    return number;
  }

  /**
   * @return true when the remote address lies in the subnet; an address that is not IPv4 does not
   */
  public boolean pass()
  {
    ServletRequest request = (ServletRequest) ThreadContext.httpRequest.get();
    if( request == null )
      return false;

    long remoteAddress = toNumber( request.getRemoteAddr() );
    return remoteAddress != -1 && ( remoteAddress & mask ) == ( address & mask );
  }

  public String getDetails( boolean grant )
  {
    return SingleIPRestriction.getDetails( grant, " the IP range: " + subnetAddress + "/" + subnetMask );
  }

  public boolean equals( Object obj )
  {
    if( !( obj instanceof IPRangeRestriction ) )
      return false;

    IPRangeRestriction otherObj = (IPRangeRestriction) obj;

    return otherObj.subnetAddress.equals( subnetAddress ) && otherObj.subnetMask.equals( subnetMask );
  }

  public int hashCode()
  {
    return subnetAddress.hashCode() ^ subnetMask.hashCode();
  }
}
