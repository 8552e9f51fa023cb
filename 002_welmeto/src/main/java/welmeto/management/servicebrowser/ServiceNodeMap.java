/*
 * Resolves a dotted namespace name to a node in a cached namespace tree. Each missing segment is
 * created under its parent, or under the root Items list if it has no parent. Secure segments get
 * their constraints loaded. Each new segment is cached in Namespaces, so later calls reuse
 * existing nodes. Null or empty input returns null.
 */
package welmeto.management.servicebrowser;

import java.util.ArrayList;
import java.util.Hashtable;

import welmeto.management.security.SecurityConfigurator;

public class ServiceNodeMap
{
  public ArrayList Items = new ArrayList();
  private Hashtable Namespaces = new Hashtable();

  public ServiceNamespace getNamespace( String fullNamespace )
  {
    if( fullNamespace == null || fullNamespace.length() == 0 )
      return null;

    // Splits on literal dots, so "a.b" visits "a" first and then "b".
    String[] parts = fullNamespace.split("\\.");

    ServiceNamespace lastNamespacePart = null;
    String dynamicNs = "";

    for( int i = 0; i < parts.length; i++ )
    {
       ServiceNamespace serviceNamespace;

      // dynamicNs accumulates the prefix, "a" then "a.b", as the cache lookup key.
      if( !dynamicNs.equals( "" ) )
        dynamicNs = dynamicNs + "." + parts[ i ];
      else
        dynamicNs = parts[ i ];

      if( Namespaces.containsKey(  dynamicNs ) )
        serviceNamespace = (ServiceNamespace) Namespaces.get( dynamicNs );
      else
      {
        serviceNamespace = new ServiceNamespace( parts[ i ], lastNamespacePart );

        if( SecurityConfigurator.isSecure( serviceNamespace ) )
        {
          SecurityConfigurator.loadConstraints( serviceNamespace );
          serviceNamespace.IsSecure = true;
        }

        if( lastNamespacePart != null )
          lastNamespacePart.Items.add( serviceNamespace );
        else
          Items.add( serviceNamespace );

        Namespaces.put( serviceNamespace.getFullName(), serviceNamespace );
      }

      lastNamespacePart = serviceNamespace;
    }

    // Reached when split yields no parts, as for "."; this node is neither cached nor attached.
    if( lastNamespacePart == null )
      lastNamespacePart = new ServiceNamespace( fullNamespace, null );

    return lastNamespacePart;
  }
}
