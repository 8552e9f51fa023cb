package welmeto.rds;

import java.util.Map;

import welmeto.registry.ServiceRegistry;

public class DestinationsReader
  {
  /**
   * Lists every destination of the registry with its class, served at the request URL.
   */
  public static String getDestinationsAsXMLString( String requestUrl )
    {
    StringBuilder xml = new StringBuilder( "<destinations>" );

    for( Map.Entry<String, String> destination : ServiceRegistry.getDestinations().entrySet() )
      xml.append( "<destination id=\"" ).append( destination.getKey() ).append( "\" source=\"" ).append( destination.getValue() )
      .append( "\" endpoint=\"" ).append( requestUrl ).append( "\"/>" );

    return xml.append( "</destinations>" ).toString();
    }
  }
