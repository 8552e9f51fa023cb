/*
 * Tests WelmeToAuthorizationHandler against an XML security configuration. There, grant and reject
 * constraints built from single IPs, IP ranges and host masks are attached to a resource and to
 * its parent package. The caller is faked per thread, either as a proxied ServletRequest in
 * ThreadContext or as a Red5 connection. Two deployment modes decide what happens when no
 * constraint matches. User and password checks for the authentication and credentials handlers are
 * covered as well.
 */
package welmeto.security;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import javax.servlet.ServletRequest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.red5.server.api.Red5;

import welmeto.config.ORBConfig;
import welmeto.util.ThreadContext;

public class AuthorizationTest
{
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static ORBSecurity closedSystem;
  private static ORBSecurity openSystem;

  /**
   * This fragment closes the security and welmeto-config elements that write opens. The
   * destination id Orders is mapped to com.example.Orders, which carries office and blocked, while
   * its parent com.example carries partners.
   */
  private static final String SECURITY = "<users><user name=\"admin\" password=\"secret\" roles=\"administrator\"/></users>"
          + "<secure-resources>"
          + "<secure-resource name=\"com.example\"><constraint>partners</constraint></secure-resource>"
          + "<secure-resource name=\"com.example.Orders\"><constraint>office</constraint><constraint>blocked</constraint></secure-resource>"
          + "</secure-resources><access-constraints>"
          + "<access-constraint name=\"office\" action=\"grant\"><ip>127.0.0.1</ip><ip-range address=\"10.1.0.0\" mask=\"255.255.0.0\"/></access-constraint>"
          + "<access-constraint name=\"blocked\" action=\"reject\"><ip-range address=\"10.0.0.0\" mask=\"255.0.0.0\"/><host>*.blocked.example</host></access-constraint>"
          + "<access-constraint name=\"partners\" action=\"grant\"><host>*.partner.example</host></access-constraint>"
          + "</access-constraints></security></welmeto-config>";

  /**
   * Each mode gets its own file name, so both configs can sit in the same temporary folder.
   */
  private static String write( String deploymentMode ) throws Exception
  {
    File config = folder.newFile( "mode" + deploymentMode + ".xml" );
    Files.write( config.toPath(), ( "<welmeto-config><destinations><destination id=\"Orders\" source=\"com.example.Orders\"/></destinations>"
            + "<security deploymentMode=\"" + deploymentMode + "\">" + SECURITY ).getBytes( "UTF-8" ) );
    return config.getPath();
  }

  @BeforeClass
  public static void loadConfigs() throws Exception
  {
    // The property has to point at the right file before each config is built. The mode-1 config
    // comes from a fresh ORBConfig and is kept only as openSystem.
    System.setProperty( "welmeto.config", write( "1" ) );
    openSystem = new ORBConfig().getSecurity();
    // the shared configuration, which also maps the destination ids, is the closed system
    System.setProperty( "welmeto.config", write( "2" ) );
    closedSystem = ORBConfig.getORBConfig().getSecurity();
  }

  @After
  public void clearThread()
  {
    // Both sources of the caller are per-thread, so they are cleared after each test to keep one
    // test's caller out of the next.
    ThreadContext.httpRequest.remove();
    Red5.setConnectionLocal( null );
  }

  private static void callFrom( final String address, final String hostName )
  {
    // The proxy answers getRemoteAddr with address and every other call with hostName, so the host
    // name is what the handler sees as the remote host.
    ThreadContext.httpRequest.set( Proxy.newProxyInstance( ServletRequest.class.getClassLoader(), new Class[]{ ServletRequest.class },
            ( proxy, method, args ) -> method.getName().equals( "getRemoteAddr" ) ? address : hostName ) );
  }

  private static boolean authorize( String resource, ORBSecurity security )
  {
    return new WelmeToAuthorizationHandler().authorizeAccess( resource, security );
  }

  @Test
  public void grantLetsTheCallerInAndRejectKeepsItOut()
  {
    callFrom( "127.0.0.1", "localhost" );
    assertTrue( authorize( "Orders", closedSystem ) );

    callFrom( "10.2.0.1", "inside" );
    assertFalse( authorize( "Orders", closedSystem ) );
  }

  @Test
  public void ipRangeAndHostMasks()
  {
    // 10.1.2.3 lies in the granted 10.1.0.0/255.255.0.0 and in the rejected 10.0.0.0/255.0.0.0:
    // grant is checked first on the same level
    callFrom( "10.1.2.3", "inside" );
    assertTrue( authorize( "com.example.Orders", closedSystem ) );

    // The "*" covers several labels here, a.b, so the rejecting host mask matches.
    callFrom( "192.168.1.1", "a.b.blocked.example" );
    assertFalse( authorize( "Orders", closedSystem ) );

    // nothing on the resource's own level decides, so its parent's grant does
    callFrom( "192.168.1.1", "x.partner.example" );
    assertTrue( authorize( "Orders", closedSystem ) );

    // the mask needs a label for its "*": the bare parent domain does not match it
    callFrom( "192.168.1.1", "partner.example" );
    assertFalse( authorize( "Orders", closedSystem ) );
  }

  @Test
  public void singleIPComparesThePartsItHasAndAnUnknownAddressNeverPasses()
  {
    callFrom( "10.1.2.3", "inside" );
    // The "*" passes any caller that has an address.
    assertTrue( new SingleIPRestriction( "*" ).pass() );
    // Two restrictions with the same address are equal and hash alike, so the set keeps one.
    assertEquals( 1, new HashSet<SingleIPRestriction>( Arrays.asList( new SingleIPRestriction( "10.1.2.3" ), new SingleIPRestriction( "10.1.2.3" ) ) ).size() );

    // with no request and no Red5 connection there is no address: nothing grants, nothing crashes
    ThreadContext.httpRequest.remove();
    assertFalse( new SingleIPRestriction( "*" ).pass() );
    assertFalse( authorize( "Orders", closedSystem ) );
  }

  @Test
  public void undecidedResourceIsDeniedOnlyInAClosedSystem()
  {
    // Neither this address nor this host matches any constraint, and com.other.Service has no
    // secure resource at all.
    callFrom( "192.168.1.1", "other.example" );
    assertFalse( authorize( "Orders", closedSystem ) );
    assertFalse( authorize( "com.other.Service", closedSystem ) );
    assertTrue( authorize( "Orders", openSystem ) );
    assertTrue( authorize( "com.other.Service", openSystem ) );
  }

  public static class Red5Connection
  {
    public String getRemoteAddress()
    {
      return "127.0.0.1";
    }
  }

  @Test
  public void singleIPTakesTheAddressOfARed5Connection()
  {
    callFrom( "192.168.1.1", "other.example" );
    Red5.setConnectionLocal( new Red5Connection() );
    assertTrue( authorize( "Orders", closedSystem ) );

    // a Red5 connection alone, with no servlet request on the thread
    ThreadContext.httpRequest.remove();
    assertTrue( authorize( "Orders", closedSystem ) );
  }

  @Test
  public void credentialsAreCheckedAgainstTheConfiguredUsers() throws Exception
  {
    // No exception means the user and password were accepted; the third argument may be null.
    new WelmeToAuthenticationHandler().checkCredentials( "admin", "secret", null );

    // A wrong password and a missing one fail alike, with the same message.
    for( String password : new String[]{ "wrong", null } )
    {
      try
      {
        new WelmeToAuthenticationHandler().checkCredentials( "admin", password, null );
        fail();
      }
      catch( WelmeToAuthenticationException e )
      {
        assertEquals( "invalid userid or password", e.getMessage() );
      }
    }

    // Credentials set on the thread are checked against the configured users, whatever resource is
    // named.
    ThreadContext.setCallerCredentials( "admin", "secret" );
    assertTrue( new UserCredentialsAuthorizationHandler().authorizeAccess( "any", closedSystem ) );
    ThreadContext.setCallerCredentials( "admin", "wrong" );
    assertFalse( new UserCredentialsAuthorizationHandler().authorizeAccess( "any", closedSystem ) );
  }
}
