/*
 * Method node in the service tree whose Items hold its arguments. The name-and-namespace
 * constructor copies the parent's IsSecure flag. The copy constructor rebuilds a method under
 * another service: it copies the name and return type and wraps each argument in a new
 * ServiceMethodArg whose parent is the copy.
 */
package welmeto.management.servicebrowser;

import java.util.Iterator;

public class ServiceMethod extends ServiceSecurityNode
{
  public ServiceDataType ReturnDataType;
  public boolean Called;
  public String NeutralName;
  
  ServiceDataType m_returnDataType;
  
  public ServiceMethod()
  {
  }

  public ServiceMethod( String methodName, ServiceSecurityNode ns )
  {
    Name = methodName;
    IsSecure = ns.IsSecure;
    Parent = ns;
  }
  
  public ServiceMethod( ServiceMethod serviceMethod, Service service )
  {
    Name = serviceMethod.Name;
    m_returnDataType = serviceMethod.ReturnDataType;
    ReturnDataType = m_returnDataType;

    Parent = service;

    Iterator i = serviceMethod.Items.iterator();
    while( i.hasNext() )
    {
      // Every item must be a ServiceMethodArg, or the cast throws.
      ServiceMethodArg arg = (ServiceMethodArg) i.next();
      super.addChildNode( new ServiceMethodArg( arg, this ) );
    }    
  }

  @Override
  public String toString()
  {
    return "ServiceMethod [ReturnDataType=" + ReturnDataType + ", Items=" + Items + ", toString()=" + super.toString() + "]";
  }
}
