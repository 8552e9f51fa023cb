/*
 * Exercises SecurityConfigurator against a real configuration file that is written to a temporary
 * folder and named by the welmeto.config system property. Every check of persistence reloads the
 * file through a new ORBConfig, so the assertions see what was saved and not only the running
 * state. All tests share one file, so each uses its own resource and constraint names and does not
 * depend on the order in which the tests run.
 */
package welmeto.management.security;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welmeto.config.ORBConfig;
import welmeto.management.servicebrowser.ServiceConstraint;
import welmeto.management.servicebrowser.ServiceHostRestriction;
import welmeto.management.servicebrowser.ServiceIPRangeRestriction;
import welmeto.management.servicebrowser.ServiceIPRestriction;
import welmeto.management.servicebrowser.ServiceNamespace;
import welmeto.management.servicebrowser.ServiceNodeMap;
import welmeto.security.HostNameRestriction;
import welmeto.security.IPRangeRestriction;
import welmeto.security.ORBSecurity;
import welmeto.security.SingleIPRestriction;
import welmeto.security.WelmeToRolesProvider;

public class SecurityConfiguratorTest
{
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  /**
   * Runs before any ORBConfig is created. The security section starts with two roles, one user and
   * no secure resources.
   */
  @BeforeClass
  public static void writeConfig() throws Exception
  {
    File config = folder.newFile( "welmeto-config.xml" );
    Files.write( config.toPath(), ( "<welmeto-config><security deploymentMode=\"1\">"
            + "<roles><role>administrator</role><role>guest</role></roles>"
            + "<users><user name=\"admin\" password=\"secret\" roles=\"administrator, guest\"/></users>"
            + "</security></welmeto-config>" ).getBytes( "UTF-8" ) );
    System.setProperty( "welmeto.config", config.getPath() );
  }

  // what a fresh load of the configuration file holds
  private static ORBSecurity saved()
  {
    return new ORBConfig().getSecurity();
  }

  @Test
  public void applyRestrictionSecuresTheResourceAndSavesIt() throws Exception
  {
    // Two restrictions go under one grant constraint and one under a reject constraint; the
    // boolean argument chooses the action.
    SecurityConfigurator.applyRestriction( "com.example.Orders", "orders-ip", true, new SingleIPRestriction( "10.1.2.3" ) );
    SecurityConfigurator.applyRestriction( "com.example.Orders", "orders-ip", true, new IPRangeRestriction( "10.0.0.0", "255.0.0.0" ) );
    SecurityConfigurator.applyRestriction( "com.example.Orders", "orders-host", false, new HostNameRestriction( "*.example.com" ) );

    // the service browser asks isSecure and loadConstraints for each namespace it builds
    ServiceNamespace node = new ServiceNodeMap().getNamespace( "com.example.Orders" );
    assertTrue( node.IsSecure );
    // Only the namespace that was secured is marked; its parent "com.example" is not.
    assertFalse( ( (ServiceNamespace) node.Parent ).IsSecure );
    // Constraints come back in the order they were created.
    assertEquals( 2, node.Constraints.size() );
    ServiceConstraint ip = node.Constraints.get( 0 );
    assertEquals( "orders-ip", ip.Name );
    assertTrue( ip.IsGrant );
    assertEquals( "10.1.2.3", ( (ServiceIPRestriction) ip.Restrictions.get( 0 ) ).IPAddress );
    assertEquals( "10.0.0.0", ( (ServiceIPRangeRestriction) ip.Restrictions.get( 1 ) ).SubnetAddress );
    assertEquals( "255.0.0.0", ( (ServiceIPRangeRestriction) ip.Restrictions.get( 1 ) ).SubnetMask );
    ServiceConstraint host = node.Constraints.get( 1 );
    assertFalse( host.IsGrant );
    assertEquals( "*.example.com", ( (ServiceHostRestriction) host.Restrictions.get( 0 ) ).HostName );
    // Each restriction points back to the constraint that holds it.
    assertSame( host, host.Restrictions.get( 0 ).Constraint );

    ORBSecurity saved = saved();
    // After the reload, the constraint names are in the order they were linked.
    assertArrayEquals( new String[]{ "orders-ip", "orders-host" }, saved.getAccessConstraintsForResource( "com.example.Orders" ) );
    // Restrictions are compared with equals; for IPRangeRestriction this compares the address and
    // mask strings.
    assertEquals( Arrays.asList( new SingleIPRestriction( "10.1.2.3" ), new IPRangeRestriction( "10.0.0.0", "255.0.0.0" ) ), saved.getAccessConstraint( "orders-ip" ).restrictions );
    assertEquals( Arrays.asList( new HostNameRestriction( "*.example.com" ) ), saved.getAccessConstraint( "orders-host" ).restrictions );
    assertFalse( saved.getAccessConstraint( "orders-host" ).isGrant() );

    try
    {
      // A restriction equal to one already in the same constraint is refused with this message.
      SecurityConfigurator.applyRestriction( "com.example.Orders", "orders-ip", true, new IPRangeRestriction( "10.0.0.0", "255.0.0.0" ) );
      fail();
    }
    catch( Exception e )
    {
      assertEquals( "Restriction with the same parameters already exists", e.getMessage() );
    }
  }

  @Test
  public void removingTheRestrictionThenTheConstraintUnsecuresTheResource() throws Exception
  {
    SingleIPRestriction restriction = new SingleIPRestriction( "192.168.0.1" );
    SecurityConfigurator.applyRestriction( "com.example.Billing", "kept", true, restriction );
    SecurityConfigurator.applyRestriction( "com.example.Billing", "ip-com.example.Billing", false, new SingleIPRestriction( "192.168.0.2" ) );

    // Removing the only restriction leaves the constraint saved, but empty.
    SecurityConfigurator.removeRestriction( "kept", restriction );
    assertTrue( saved().getAccessConstraint( "kept" ).restrictions.isEmpty() );

    // Unlinking "kept" leaves the resource secure through its other constraint, and "kept" itself
    // is still saved.
    SecurityConfigurator.removeConstraint( "com.example.Billing", "kept" );
    assertTrue( SecurityConfigurator.isSecure( new ServiceNodeMap().getNamespace( "com.example.Billing" ) ) );
    assertArrayEquals( new String[]{ "ip-com.example.Billing" }, saved().getAccessConstraintsForResource( "com.example.Billing" ) );
    assertNotNull( saved().getAccessConstraint( "kept" ) );

    // a constraint named after the resource goes with its last link
    SecurityConfigurator.removeConstraint( "com.example.Billing", "ip-com.example.Billing" );
    // After its last link is gone, the resource is neither secure nor listed, and its constraint
    // is deleted with it.
    assertFalse( SecurityConfigurator.isSecure( new ServiceNodeMap().getNamespace( "com.example.Billing" ) ) );
    assertNull( saved().getAccessConstraintsForResource( "com.example.Billing" ) );
    assertNull( saved().getAccessConstraint( "ip-com.example.Billing" ) );
  }

  @Test
  public void rolesComeFromTheConfiguration()
  {
    // Roles are listed in the order the configuration gives them.
    assertArrayEquals( new String[]{ "administrator", "guest" }, SecurityConfigurator.getRoles() );
    // The spaces after the comma in the roles attribute are trimmed away.
    assertArrayEquals( new String[]{ "administrator", "guest" }, new WelmeToRolesProvider().getUserRoles( "admin" ) );
    // An unknown user gets an empty array, not null.
    assertEquals( 0, new WelmeToRolesProvider().getUserRoles( "nobody" ).length );
  }
}
