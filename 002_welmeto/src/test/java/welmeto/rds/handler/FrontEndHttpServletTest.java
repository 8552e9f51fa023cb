/*
 * Runs FrontEndHttpServlet in an embedded Jetty server on a free loopback port and checks its RDS
 * answers over HTTP. A request body is a count followed by entries such as "STR:8:DISCOVER". Each
 * answer starts with 1 on success or -1 on error, followed by one "length:value" entry. The
 * operation comes from the ACTION query parameter, which is matched without regard to case.
 */
package welmeto.rds.handler;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FrontEndHttpServletTest
{
  private static Server server;
  private static String url;

  @BeforeClass
  public static void startServer() throws Exception
  {
    // Port 0 lets the system choose a free port; it is read back from the connector for the URL.
    server = new Server( new InetSocketAddress( "127.0.0.1", 0 ) );
    ServletContextHandler context = new ServletContextHandler();
    context.addServlet( FrontEndHttpServlet.class, "/CFIDE/main/ide.cfm" );
    server.setHandler( context );
    server.start();
    url = "http://127.0.0.1:" + ( (ServerConnector) server.getConnectors()[ 0 ] ).getLocalPort() + "/CFIDE/main/ide.cfm";
  }

  @AfterClass
  public static void stopServer() throws Exception
  {
    server.stop();
  }

  /**
   * Posts the body, or sends a GET when there is none, and returns the answer.
   */
  private static String send( String query, String body ) throws Exception
  {
    HttpURLConnection connection = (HttpURLConnection) new URL( url + query ).openConnection();
    if( body != null )
    {
      connection.setDoOutput( true );
      connection.setRequestProperty( "Content-Type", "application/octet-stream" );
      OutputStream out = connection.getOutputStream();
      out.write( body.getBytes( "UTF-8" ) );
      out.close();
    }
    assertEquals( 200, connection.getResponseCode() );
    // The "\A" delimiter reads the whole stream as one token; an empty body gives "".
    Scanner scanner = new Scanner( connection.getInputStream(), "UTF-8" ).useDelimiter( "\\A" );
    return scanner.hasNext() ? scanner.next() : "";
  }

  private static String entry( String value ) throws Exception
  {
    // The length counts UTF-8 bytes, not characters: "NoSuchDestination" gives
    // "17:NoSuchDestination".
    return value.getBytes( "UTF-8" ).length + ":" + value;
  }

  @Test
  public void discoverListsTheDestinations() throws Exception
  {
    // The endpoint echoes the URL the request was sent to.
    assertEquals( "1:" + entry( "<destinations><destination id=\"SecurityConfigurator\" source=\"welmeto.management.security.SecurityConfigurator\""
            + " endpoint=\"" + url + "\"/></destinations>" ), send( "?ACTION=LCDS_INTROSPECTOR", "1:STR:8:DISCOVER" ) );
  }

  @Test
  public void introspectAnswersTheModelOfTheDestination() throws Exception
  {
    // Two entries: the command INTROSPECT and the destination name, whose 20 bytes the prefix
    // states.
    String answer = send( "?ACTION=lcds_introspector", "2:STR:10:INTROSPECTSTR:20:SecurityConfigurator" );
    // Skips the status and the length: in "1:N:model" the first ':' found from index 2 ends the
    // length, and the model follows it.
    String model = answer.substring( answer.indexOf( ':', 2 ) + 1 );
    // Rebuilding the answer checks that the stated length matches the model's byte count.
    assertEquals( "1:" + entry( model ), answer );
    assertTrue( model.contains( "<function name=\"getRoles\" return-type=\"string[]\" arguments=\"\"/>" ) );

    // An unknown destination is answered with -1 and its name.
    assertEquals( "-1:" + entry( "NoSuchDestination" ), send( "?ACTION=LCDS_INTROSPECTOR", "2:STR:10:INTROSPECTSTR:17:NoSuchDestination" ) );
  }

  @Test
  public void ideDefaultAnswersTheVersion() throws Exception
  {
    // With no body, send issues a GET.
    assertEquals( "1:" + entry( DefaultHandler.VERSION ), send( "?ACTION=IDE_DEFAULT", null ) );
  }

  @Test
  public void failuresAnswerAnRdsError() throws Exception
  {
    // The three errors in turn: no ACTION parameter, an unknown action (reported in upper case),
    // and an unknown command inside the body (also upper-cased, "list" to "LIST").
    assertEquals( "-1:" + entry( "Could not locate Action attribute in request, RDS operation not defined" ), send( "", "1:STR:8:DISCOVER" ) );
    assertEquals( "-1:" + entry( "Operation NOPE not supported" ), send( "?ACTION=nope", null ) );
    assertEquals( "-1:" + entry( "Unsupported operation - LIST" ), send( "?ACTION=LCDS_INTROSPECTOR", "1:STR:4:list" ) );
  }
}
