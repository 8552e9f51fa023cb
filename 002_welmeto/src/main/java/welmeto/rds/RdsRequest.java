package welmeto.rds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * An RDS request. Its body is the count of meta strings and a colon, then each meta string as
 * STR:length:value, the length in bytes of UTF-8, e.g. 2:STR:10:INTROSPECTSTR:5:Hello.
 */
public class RdsRequest
  {
  private HttpServletRequest httpRequest;
  private ArrayList<String> metaStrings = new ArrayList<String>();
  private byte[] body;
  private int position;

  public RdsRequest( HttpServletRequest httpRequest ) throws IOException
    {
    this.httpRequest = httpRequest;

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    InputStream in = httpRequest.getInputStream();
    byte[] buffer = new byte[ 4096 ];
    for( int read = in.read( buffer ); read != -1; read = in.read( buffer ) )
      bytes.write( buffer, 0, read );
    body = bytes.toByteArray();

    if( body.length == 0 )
      return;

    int count = Integer.parseInt( readToken() );
    for( int i = 0; i < count; i++ )
      {
      readToken();
      int length = Integer.parseInt( readToken() );
      metaStrings.add( new String( body, position, length, StandardCharsets.UTF_8 ) );
      position += length;
      }
    }

  /**
   * Reads up to the next colon and past it.
   */
  private String readToken() throws IOException
    {
    int start = position;
    while( position < body.length && body[ position ] != ':' )
      position++;

    if( position == body.length )
      throw new IOException( "Malformed RDS request" );

    return new String( body, start, position++ - start, StandardCharsets.UTF_8 );
    }

  public String getMetaString( int index )
    {
    return metaStrings.get( index );
    }

  public HttpServletRequest getHttpRequest()
    {
    return httpRequest;
    }
  }
