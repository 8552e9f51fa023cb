package welmeto.rds;

import java.nio.charset.StandardCharsets;

/**
 * Writes a response as the count of entries and a colon, then each entry as length:value, the
 * length in bytes of UTF-8. An error is -1:length:message.
 */
public class RdsHttpResponseFormatter extends RdsResponse
  {
  public byte[] getMessageBytes()
    {
    StringBuilder message = new StringBuilder();

    if( error != null )
      appendEntry( message.append( "-1:" ), error );
    else
      {
      message.append( metaData.size() ).append( ":" );
      for( String value : metaData )
        appendEntry( message, value );
      }

    return message.toString().getBytes( StandardCharsets.UTF_8 );
    }

  private static void appendEntry( StringBuilder message, String value )
    {
    message.append( value.getBytes( StandardCharsets.UTF_8 ).length ).append( ":" ).append( value );
    }
  }
