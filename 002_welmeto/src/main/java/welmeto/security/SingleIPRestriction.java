package welmeto.security;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

import welmeto.util.ThreadContext;
import welmeto.util.log.ILoggingConstants;
import welmeto.util.log.Log;
import welmeto.util.red5.Red5Utils;

public class SingleIPRestriction implements IRestriction
{
  //  reference to the ip address tokens
  private transient ITokenComparator[] ipAddressTokens = new ITokenComparator[ 4 ];

  private boolean isMask = false;

  // the string representation of the ip address (or a "*")
  public String ipAddress;

  /**
   * The default constructor
   * @param ipAddress - ip address description to restrict the access to
   */
  public SingleIPRestriction( String ipAddress )
  {
    this.ipAddress = ipAddress;
    StringTokenizer tokenizer = new StringTokenizer( ipAddress, "." );

    int i = 0;
    while( tokenizer.hasMoreElements() )
    {
      // A fifth dotted part is rejected, so a pattern never has more than four parts.
      if( i == 4 )
        throw new IllegalArgumentException( "invalid ip address - cannot parse. " + ipAddress );

      String token = tokenizer.nextToken();

      ITokenComparator comparator;
      if( token.equals( "*" ) )
      {
        comparator = AnyTokenComparator.getInstance();
        isMask = true;
      }
      else
      {
        comparator = new TokenComparator( token );
      }

      ipAddressTokens[ i++ ] = comparator;
    }
  }

  /**
   * @return a boolean value that indicates whether this restriction will allow pass
   */
  public boolean pass()
  {
    String remoteAddr = "";
    // A Red5 connection, when present, supplies the address through reflection. Otherwise the
    // current servlet request supplies it.
    Object connectionLocal = Red5Utils.getConnectionLocal();
    if( connectionLocal != null )
    {
      try
      {
        Method getRemoteAddress = connectionLocal.getClass().getMethod( "getRemoteAddress" );
        remoteAddr = (String) getRemoteAddress.invoke( connectionLocal );
      }
      catch( Exception e )
      {
        if( Log.isLogging( ILoggingConstants.EXCEPTION ) )
          Log.log( ILoggingConstants.EXCEPTION, e );

        if( Log.isLogging( ILoggingConstants.ERROR ) )
          Log.log( ILoggingConstants.ERROR, "Failed to get remote address for Red5 connection.", e );
      }
    }
    else
    {
      ServletRequest request = (ServletRequest) ThreadContext.httpRequest.get();

      if( request != null )
        remoteAddr = request.getRemoteAddr();
    }

    // Only the parts that the pattern has are compared, so a lone "*" matches any address. An
    // address that could not be read has no part to compare and does not pass.
    StringTokenizer tokenizer = new StringTokenizer( remoteAddr, "." );
    int i = 0;
    while( tokenizer.hasMoreElements() && ipAddressTokens[ i ] != null )
    {
      if( !ipAddressTokens[ i++ ].match( tokenizer.nextToken() ) )
        return false;
    }
    return i > 0;
  }

  /**
   *
   * @param grant - describes whether the details is for authorization or rejection of the access
   * @return a detailed description of the verification process
   */
  public String getDetails( boolean grant )
  {
    if( isMask )
      return getDetails( grant, " the mask of a IP address: " + ipAddress );
    else
      return getDetails( grant, " the IP address: " + ipAddress );
  }

  /**
   * The details of an address restriction, described by the given text.
   */
  static String getDetails( boolean grant, String restriction )
  {
    // The address comes from the servlet request, even when pass() read it from a Red5 connection.
    // A Red5 connection alone has no servlet request.
    ServletRequest request = (ServletRequest) ThreadContext.httpRequest.get();

    String remoteAddr = request != null ? request.getRemoteAddr() : "of the Red5 connection";

    StringBuilder details = new StringBuilder();
    details.append( "Remote host address " );
    details.append( remoteAddr );
    if( grant )
      details.append( " does not match " );
    else
      details.append( " matches " );

    details.append( restriction );
    details.append( ". access to this address has been " );
    if( grant )
      details.append( " granted" );
    else
      details.append( " rejected" );
    return details.toString();
  }

  public String getIPAddress()
  {
    return ipAddress;
  }

  public boolean equals( Object obj )
  {
    if( !( obj instanceof SingleIPRestriction ) )
      return false;

    SingleIPRestriction otherObj = (SingleIPRestriction) obj;

    return otherObj.ipAddress.equals( this.ipAddress );
  }

  public int hashCode()
  {
    return ipAddress.hashCode();
  }
}
