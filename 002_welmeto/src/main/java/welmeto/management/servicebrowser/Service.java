/*
 * Service node in the service tree. A new service inherits IsSecure from its parent namespace, or
 * gets false when it has none.
 */
package welmeto.management.servicebrowser;

import java.util.List;

public class Service extends ServiceSecurityNode
{
  public String serviceName;
  
  public List<ServiceDataType> implicitDependencies;
  
  public Service()
  {
  }

  public Service( String name, ServiceNamespace parent )
  {
    Name = name;
    Parent = parent;
    
    if( parent != null )
      IsSecure = parent.IsSecure;
    else
      IsSecure = false;
  }
}
