package welmeto.security;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

import welmeto.util.ThreadContext;
import welmeto.util.log.ILoggingConstants;
import welmeto.util.log.Log;

/**
 * This restriction allows to restrict access to a particular host using a host
 * name or a mask for a set of host names (ex. *.host.example). For host names
 * the IP address does not matter. The restriction will check the host name first.
 */
public class HostNameRestriction implements IRestriction, ILoggingConstants
{
  /**
   * This field is shared by all instances and set only when a "localhost" restriction is built. It
   * stays null if resolution fails.
   */
  private static InetAddress localHost;

  //  the string representation of the host name (or a "*")
  public String hostName;

  private boolean isMask = false;

  private boolean isLocalhost = false;

  /**
   * Holds one comparator per dot-separated label, in left-to-right order. pass() walks it from the
   * right.
   */
  private transient ArrayList<ITokenComparator> comparators = new ArrayList<ITokenComparator>();

  /**
   * The default constructor
   * @param hostName - host name to restrict the access to
   */
  public HostNameRestriction( String hostName )
  {
    this.hostName = hostName;
    // A "localhost" restriction is checked by localHostCheck, not by label comparison.
    isLocalhost = hostName.equalsIgnoreCase( "localhost" );
    if( isLocalhost )
      initLocalHost();

    StringTokenizer st = new StringTokenizer( hostName, "." );
    while( st.hasMoreElements() )
    {
      String token = st.nextToken();

      ITokenComparator comparator;
      // "*" matches any one label. For example, "*.host.example" gives [any, "host", "example"].
      if( token.equals( "*" ) )
      {
        comparator = AnyTokenComparator.getInstance();
        isMask = true;
      }
      else
      {
        comparator = new TokenComparator( token );
      }
      comparators.add( comparator );
    }
  }

  /**
   * Resolves the local host. When its address starts with "3.0.0." the host
   * is resolved by the name "localhost" instead.
   */
  private void initLocalHost()
  {
    try
    {
      localHost = InetAddress.getLocalHost();
      if( localHost.getHostAddress().startsWith( "3.0.0." ) )
        localHost = InetAddress.getByName( "localhost" );
    }
    catch( Throwable e )
    {
    }
  }

  /**
   * @return a boolean value that indicates whether this restriction will allow pass
   */
  public boolean pass()
  {
    String remoteHost = getHostName();
    
    // A host name that cannot be resolved always denies access.
    if( remoteHost == null )
    {
      ServletRequest request = (ServletRequest) ThreadContext.httpRequest.get();
      if( Log.isLogging( ERROR ) && request != null )
        Log.log( ERROR, "unable to resolve the host name for " + request.getRemoteAddr() );
      
      return false;
    }

    if( isLocalhost )
      return localHostCheck( remoteHost );

    // Labels are compared right to left. With pattern "*.host.example" and remote
    // "a.host.example", the order is "example", then "host", then "a" against "*". Labels left of
    // the pattern's first label are not compared.
    for( int i = comparators.size() - 1; i >= 0; i-- )
    {
      boolean needToBreak = false;

      String token = remoteHost;
      int index = remoteHost.lastIndexOf( '.' );
      // With no dot left, this is the remote host's last label. It is compared, and then the walk
      // stops: the host matches only when that label was compared with the pattern's first one.
      if( index == -1 )
      {
        needToBreak = true;
      }
      else
      {
        token = remoteHost.substring( index + 1 );
      }

      ITokenComparator comparator = comparators.get( i );

      if( !comparator.match( token ) )
        return false;

      if( needToBreak )
        return i == 0;

      remoteHost = remoteHost.substring( 0, index );
    }
    return true;
  }

  /**
   * Accepts the loopback name and the IPv4 and IPv6 loopback literals, then the resolved local
   * machine's name or address.
   */
  private boolean localHostCheck( String remoteHost )
  {
    if( remoteHost.equalsIgnoreCase( "localhost" ) )
      return true;

    if( remoteHost.equals( "127.0.0.1" ) )
      return true;

    if( remoteHost.equals( "0:0:0:0:0:0:0:1" ) || remoteHost.equals( "::1" ) )
      return true;

    if( localHost == null )
      return false;

    if( remoteHost.equalsIgnoreCase( localHost.getHostName() ) )
      return true;

    if( remoteHost.equalsIgnoreCase( localHost.getHostAddress() ) )
      return true;

    return false;
  }

  /**
   * Falls back to a lookup of the remote address when the container supplies no host name. Returns
   * null if that lookup throws UnknownHostException, or when no servlet request is on the thread
   * (a Red5 connection).
   */
  public String getHostName()
  {
    ServletRequest request = (ServletRequest) ThreadContext.httpRequest.get();
    if( request == null )
      return null;

    String remoteHost = request.getRemoteHost();

    if( remoteHost == null || remoteHost.length() == 0 )
    {
      // resolve the host name from the remote address
      try
      {
        InetAddress inetAddr = InetAddress.getByName( request.getRemoteAddr() );
        remoteHost = inetAddr.getHostName();
      }
      catch( UnknownHostException ex )
      {
        return null;
      }
    }
    return remoteHost;
  }

  /**
   *
   * @param grant - describes whether the details is for authorization or rejection of the access
   * @return a detailed description of the verification process
   */
  public String getDetails( boolean grant )
  {
    String remoteHost = getHostName();

    if( remoteHost == null )
      return "unable to resolve the host name for " + ( (ServletRequest) ThreadContext.httpRequest.get() ).getRemoteAddr();

    StringBuilder details = new StringBuilder();
    details.append( "Remote host name " );
    details.append( remoteHost );
    if( grant )
      details.append( " does not match " );
    else
      details.append( " matches " );

    if( isMask )
      details.append( " the mask of a host name: " );
    else
      details.append( " the host name: " );
    details.append( hostName );
    details.append( ". access to this host has been " );
    if( grant )
      details.append( " granted" );
    else
      details.append( " rejected " );

    return details.toString();
  }

  public boolean equals( Object obj )
  {
    if( !( obj instanceof HostNameRestriction ) )
      return false;

    HostNameRestriction other = (HostNameRestriction) obj;

    return other.hostName.equals( this.hostName );
  }

  public int hashCode()
  {
    return hostName.hashCode();
  }
}
