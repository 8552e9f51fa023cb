/*
 * Holds the security settings read from one configuration element: deployment mode, roles, user
 * passwords and roles, named access constraints with their restrictions, and the links from
 * resource names to constraint names, which are kept in the shared SecurityConfig. The constructor
 * parses the element once, and the query methods then read the in-memory maps. getConstraints
 * walks a dotted resource name up through its parents. Mutators change the maps and call
 * config.saveConfig. write puts the resource links and constraints back into the same element,
 * replacing its secure-resources and access-constraints children.
 */
package welmeto.security;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import welmeto.config.ORBConfig;

/**
 * The running security state, loaded from the security section of the configuration. Every
 * mutator but secureResource saves the configuration.
 */
public class ORBSecurity
{
  /**
   * Used only to persist the state after a change.
   */
  private ORBConfig config;
  /**
   * The security element: parsed by the constructor and rewritten in place by write.
   */
  private Element element;
  /**
   * Shared holder of the resource-to-constraint links; the constructor adds to it, so links it
   * already holds are kept and duplicates are merged.
   */
  private SecurityConfig securityConfig;

  // 2 is a closed system, where resources that nothing grants are denied
  private int deploymentMode = 1;
  /**
   * Role names in document order.
   */
  private ArrayList<String> roles = new ArrayList<String>();
  /**
   * Keyed by user name; when a name repeats, the later user's password wins.
   */
  private Hashtable<String, String> passwords = new Hashtable<String, String>();
  /**
   * Keyed by user name; an empty roles attribute gives an empty array.
   */
  private Hashtable<String, String[]> userRoles = new Hashtable<String, String[]>();
  /**
   * Insertion order is kept, so write emits the constraints in the order they were loaded or
   * created.
   */
  private LinkedHashMap<String, AccessConstraint> accessConstraints = new LinkedHashMap<String, AccessConstraint>();
  private WelmeToRolesProvider rolesProvider = new WelmeToRolesProvider();

  /**
   * Reads the element in this order: deploymentMode, roles, users, resource links, then
   * constraints. Each lookup uses getElementsByTagName, which matches at any depth below the
   * element, not only direct children. A deploymentMode that is not an integer throws
   * NumberFormatException.
   */
  public ORBSecurity( ORBConfig config, Element element, SecurityConfig securityConfig )
  {
    this.config = config;
    this.element = element;
    this.securityConfig = securityConfig;

    if( element.hasAttribute( "deploymentMode" ) )
      deploymentMode = Integer.parseInt( element.getAttribute( "deploymentMode" ).trim() );

    for( Element role : getElements( element, "role" ) )
      roles.add( role.getTextContent().trim() );

    for( Element user : getElements( element, "user" ) )
    {
      passwords.put( user.getAttribute( "name" ), user.getAttribute( "password" ) );
      // Trimmed first so that the split leaves no outer spaces: "administrator, guest" gives
      // {"administrator", "guest"}.
      String userRoleList = user.getAttribute( "roles" ).trim();
      // Splitting an empty string would give one empty role, so the empty case is handled
      // separately.
      userRoles.put( user.getAttribute( "name" ), userRoleList.length() == 0 ? new String[ 0 ] : userRoleList.split( "\\s*,\\s*" ) );
    }

    // Each constraint element links one name; addResourceConstraints drops a name that is already
    // linked.
    for( Element resource : getElements( element, "secure-resource" ) )
      for( Element constraint : getElements( resource, "constraint" ) )
        securityConfig.addResourceConstraints( resource.getAttribute( "name" ), new String[]{ constraint.getTextContent().trim() } );

    for( Element constraint : getElements( element, "access-constraint" ) )
    {
      // When a name repeats, the first element's action is kept and the later restrictions are
      // appended to the same constraint.
      AccessConstraint accessConstraint = getOrCreateConstraint( constraint.getAttribute( "name" ), constraint.getAttribute( "action" ) );

      // "*" matches every descendant element, and tags other than the three below are skipped; an
      // ip-range that cannot be parsed throws IllegalArgumentException and stops the load.
      for( Element restriction : getElements( constraint, "*" ) )
      {
        String text = restriction.getTextContent().trim();

        if( restriction.getTagName().equals( "ip" ) )
          accessConstraint.restrictions.add( new SingleIPRestriction( text ) );
        else if( restriction.getTagName().equals( "host" ) )
          accessConstraint.restrictions.add( new HostNameRestriction( text ) );
        else if( restriction.getTagName().equals( "ip-range" ) )
          accessConstraint.restrictions.add( new IPRangeRestriction( restriction.getAttribute( "address" ), restriction.getAttribute( "mask" ) ) );
      }
    }
  }

  /**
   * Copies the live NodeList into a list in document order so that it can be iterated with
   * for-each.
   */
  private static ArrayList<Element> getElements( Element parent, String tagName )
  {
    ArrayList<Element> elements = new ArrayList<Element>();
    NodeList list = parent.getElementsByTagName( tagName );
    for( int i = 0; i < list.getLength(); i++ )
      elements.add( (Element) list.item( i ) );
    return elements;
  }

  private AccessConstraint getOrCreateConstraint( String name, String action )
  {
    AccessConstraint constraint = accessConstraints.get( name );
    if( constraint == null )
    {
      // Any action other than exactly "grant", including a missing attribute, gives 0. Only the
      // first call for a name sets the action.
      constraint = new AccessConstraint( "grant".equals( action ) ? 1 : 0 );
      accessConstraints.put( name, constraint );
    }
    return constraint;
  }

  public int getDeploymentMode()
  {
    return deploymentMode;
  }

  public boolean checkCredentials( String userid, String password )
  {
    // An unknown user gives null from the table, so equals returns false.
    return password.equals( passwords.get( userid ) );
  }

  public String[] getRoles()
  {
    // Returns a new array, so the caller cannot change the role list through it.
    return roles.toArray( new String[ 0 ] );
  }

  /**
   * @return the user's roles, none for an unknown user
   */
  public String[] getUserRoles( String userName )
  {
    String[] result = userRoles.get( userName );
    return result != null ? result : new String[ 0 ];
  }

  public IRolesProvider getRolesProvider()
  {
    return rolesProvider;
  }

  public String[] getSecureResources()
  {
    // Resource names in the order they were first linked.
    return securityConfig.resourceConstraints.keySet().toArray( new String[ 0 ] );
  }

  /**
   * @return the names of the resource's constraints, or null when it has none
   */
  public String[] getAccessConstraintsForResource( String resource )
  {
    ArrayList<String> names = securityConfig.resourceConstraints.get( resource );
    // A copy: changing the array does not change the links.
    return names == null ? null : names.toArray( new String[ 0 ] );
  }

  public AccessConstraint getAccessConstraint( String name )
  {
    return accessConstraints.get( name );
  }

  /**
   * Fills the list with one list of constraint names per level that has any: the resource name
   * first, then each dotted parent name, so "a.b.C" is followed by "a.b" and "a".
   */
  public void getConstraints( String resource, ArrayList<ArrayList<String>> constraintLists )
  {
    // Example: for "a.b.C" the loop checks "a.b.C", then "a.b", then "a", then stops when no dot
    // remains. A level with no usable names adds no list, so a list's index does not tell its
    // depth.
    String name = resource;
    while( name != null )
    {
      ArrayList<String> names = new ArrayList<String>();
      String[] linked = getAccessConstraintsForResource( name );
      // Linked names that have no constraint, such as one removed with removeAccessConstraint, are
      // skipped here.
      if( linked != null )
        for( String constraintName : linked )
          if( accessConstraints.containsKey( constraintName ) )
            names.add( constraintName );

      if( !names.isEmpty() )
        constraintLists.add( names );

      int dot = name.lastIndexOf( '.' );
      name = dot == -1 ? null : name.substring( 0, dot );
    }
  }

  /**
   * Adds the restriction to the named constraint, creating the constraint with the action
   * ("grant" or "reject") when there is none.
   */
  public void addRestriction( String constraint, String action, IRestriction restriction ) throws IOException
  {
    // If the constraint already exists, its action stays unchanged and the action argument is
    // ignored.
    getOrCreateConstraint( constraint, action ).restrictions.add( restriction );
    config.saveConfig();
  }

  public void removeRestriction( String constraint, IRestriction restriction ) throws IOException
  {
    // A missing constraint removes nothing, but the configuration is still saved. Removal finds
    // the restriction through equals.
    AccessConstraint accessConstraint = accessConstraints.get( constraint );
    if( accessConstraint != null )
      accessConstraint.restrictions.remove( restriction );
    config.saveConfig();
  }

  public void removeAccessConstraint( String name ) throws IOException
  {
    // Only the constraint goes; resources that link to its name keep the link, which
    // getConstraints then ignores.
    accessConstraints.remove( name );
    config.saveConfig();
  }

  /**
   * Links the resource to the constraints in the running state only; the caller saves the link
   * through SecurityConfig. The last argument takes no options: callers pass null.
   */
  public void secureResource( String resource, String[] constraints, Object options )
  {
    securityConfig.addResourceConstraints( resource, constraints );
  }

  /**
   * A resource left with no constraint is no longer secure.
   */
  public void removeResourceConstraints( String resource, String[] constraints ) throws IOException
  {
    // Names that are not linked are ignored; the save also happens when the resource has no links.
    ArrayList<String> names = securityConfig.resourceConstraints.get( resource );
    if( names != null )
    {
      for( String constraint : constraints )
        names.remove( constraint );

      if( names.isEmpty() )
        securityConfig.resourceConstraints.remove( resource );
    }
    config.saveConfig();
  }

  public void unsecureResource( String resource ) throws IOException
  {
    // Drops all of the resource's links but leaves the constraints they named.
    securityConfig.resourceConstraints.remove( resource );
    config.saveConfig();
  }

  /**
   * Writes the secure resources and the access constraints into the security section they were
   * loaded from, replacing what it held.
   */
  public void write()
  {
    // Resources are written before constraints, and each section is appended after the element's
    // other children.
    Element resources = replaceElement( "secure-resources" );
    for( Map.Entry<String, ArrayList<String>> entry : securityConfig.resourceConstraints.entrySet() )
    {
      Element resource = appendElement( resources, "secure-resource", null );
      resource.setAttribute( "name", entry.getKey() );
      for( String constraint : entry.getValue() )
        appendElement( resource, "constraint", constraint );
    }

    Element constraints = replaceElement( "access-constraints" );
    for( Map.Entry<String, AccessConstraint> entry : accessConstraints.entrySet() )
    {
      Element constraint = appendElement( constraints, "access-constraint", null );
      constraint.setAttribute( "name", entry.getKey() );
      // The action is written back from isGrant, so a constraint created with 0 is saved as
      // "reject".
      constraint.setAttribute( "action", entry.getValue().isGrant() ? "grant" : "reject" );

      for( IRestriction restriction : entry.getValue().restrictions )
      {
        // Only these three restriction classes have an XML form; a restriction of any other kind
        // is left out of the element.
        if( restriction instanceof SingleIPRestriction )
          appendElement( constraint, "ip", ( (SingleIPRestriction) restriction ).ipAddress );
        else if( restriction instanceof HostNameRestriction )
          appendElement( constraint, "host", ( (HostNameRestriction) restriction ).hostName );
        else if( restriction instanceof IPRangeRestriction )
        {
          Element range = appendElement( constraint, "ip-range", null );
          range.setAttribute( "address", ( (IPRangeRestriction) restriction ).subnetAddress );
          range.setAttribute( "mask", ( (IPRangeRestriction) restriction ).subnetMask );
        }
      }
    }
  }

  /**
   * Removes the first element with this tag found below the security element and appends a fresh,
   * empty one.
   */
  private Element replaceElement( String tagName )
  {
    Node old = element.getElementsByTagName( tagName ).item( 0 );
    if( old != null )
      element.removeChild( old );

    return appendElement( element, tagName, null );
  }

  /**
   * Creates the child in the parent's document; with null text the child is left empty.
   */
  private Element appendElement( Element parent, String tagName, String text )
  {
    Document document = parent.getOwnerDocument();
    Element child = document.createElement( tagName );
    if( text != null )
      child.setTextContent( text );
    parent.appendChild( child );
    return child;
  }
}
