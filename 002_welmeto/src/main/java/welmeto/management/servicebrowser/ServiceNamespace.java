/*
 * Namespace node in the service tree. A new namespace inherits IsSecure from its parent and is
 * unsecured at the root.
 */
package welmeto.management.servicebrowser;

public class ServiceNamespace extends ServiceSecurityNode
{
  public ServiceNamespace()
  {
  }
  
  public ServiceNamespace( String name, ServiceNamespace parent )
  {
    Name = name;
    Parent = parent;
    
    if( parent != null )
      IsSecure = parent.IsSecure;
    else
      IsSecure = false;
  }
}
