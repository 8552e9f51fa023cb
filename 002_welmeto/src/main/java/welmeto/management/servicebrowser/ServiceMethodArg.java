/*
 * Method argument node holding a data type, plus a static flag and a default value.
 */
package welmeto.management.servicebrowser;

public class ServiceMethodArg extends ServiceDataTypeContainer
{
  public boolean isStatic = false;
  public Object defaultValue;
  
  public ServiceMethodArg()
  {    
  }

  public ServiceMethodArg( String name )
  {
    Name = name;
  }

  public ServiceMethodArg( ServiceMethodArg arg, ServiceMethod method )
  {
    Parent = method;
    Name = arg.Name;
    DataType = arg.DataType;
    // The DataType object is shared rather than copied, and its parent becomes this new argument.
    DataType.Parent = this;
  }  
}
