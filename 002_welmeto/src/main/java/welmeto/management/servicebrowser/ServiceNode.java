/*
 * Base node of the service tree: each node has a Name, a Parent link and child Items, and its
 * subclass decides its kind. getFullName walks the Parent links to build a dotted path. sort
 * orders a node list recursively by kind and then by name, and findItem looks up a direct child.
 */
package welmeto.management.servicebrowser;

import java.util.ArrayList;
import java.util.Collections;

import welmeto.writer.IUseDirectFieldAccess;

/**
 * ServiceNode represents a service structure element. It may be a namespace, package, service, method, dataType, methodArg.
 * From ServiceNode we get full name, using parents of this node. ServiceNode may be expanded, having childrens.
 */
public class ServiceNode implements IUseDirectFieldAccess, Cloneable
{
  // numeric values of Selected (checkbox state): not selected, fully selected, partly selected
  public static int NOT_SELECTED = 0;
  public static int FULLY_SELECTED = 1;
  public static int PARTLY_SELECTED = 2;
  
  public ArrayList<ServiceNode> Items = new ArrayList<ServiceNode>();
  public String Name = "";
  public ServiceNode Parent;  
  public int ChildrenCount = 0;
  public boolean IsError;
  public String ErrorText;
  
  /**
   * Checkbox state, one of the three constants above. It starts unselected.
   */
  public int Selected = NOT_SELECTED;

  @Override
  public String toString() 
  {
    return String.format("name=%s (full=%s) parent=%s childs=%d items=%d error=%s, service=%s",
      Name, getFullName(), (Parent != null) ? Parent.Name : null, ChildrenCount, (Items != null) ? Items.size() : 0, IsError, isService() );
  }

  public void addChildNode( ServiceNode node )
  {
    Items.add( node );
  }

  public String getFullName()
  {
    // Each ancestor's name is put in front, so a node "save" under "Orders" under "shop" yields
    // "shop.Orders.save". A root node returns its own Name.
    ServiceNode p = Parent;

    String fullName = Name;

    while( p != null )
    {
      fullName = p.Name + "." + fullName;
      p = p.Parent;
    }

    return fullName;
  }

  public static void sort( ArrayList<ServiceNode> list )
  {
    ArrayList<ServiceNode> namespaces = new ArrayList<ServiceNode>();
    ArrayList<ServiceNode> services = new ArrayList<ServiceNode>();
    ArrayList<ServiceNode> packages = new ArrayList<ServiceNode>();

    for( ServiceNode node : list )
    {
      // The children of methods are left unsorted, so argument order is kept. Every other
      // non-empty child list is sorted first.
      if( node.Items.size() > 0 && !(node instanceof ServiceMethod) )
        sort( node.Items );
    }

    for( ServiceNode node : list )
    {
      if( node.isNamespace() )
        namespaces.add( node );
      else if( node.isPackage() )
        packages.add( node );
      else
        services.add( node );
    }

    ServiceNodeComparator serviceNodeComparator = new ServiceNodeComparator();
    Collections.sort( namespaces, serviceNodeComparator );
    Collections.sort( services, serviceNodeComparator );
    Collections.sort( packages, serviceNodeComparator );

    // Reorders the caller's list in place: packages first, then namespaces, then all other nodes,
    // each group sorted by case-insensitive name.
    list.clear();
    list.addAll( packages );
    list.addAll( namespaces );
    list.addAll( services );
  }

  public boolean isService()
  {
    return this instanceof Service;
  }

  public boolean isNamespace()
  {
    return this instanceof ServiceNamespace;
  }

  public boolean isPackage()
  {
    return this instanceof ServicePackage;
  }

  public boolean isSecurityNode()
  {
    return this instanceof ServiceSecurityNode;
  }

  public ServiceNode findItem( String name )
  {
    // Matches direct children only, exactly and case-sensitively. The first match wins, and null
    // means no match.
    for( ServiceNode item : Items )
    {
      if( item.Name.equals( name ) )
        return item;
    }

    return null;
  }
}
