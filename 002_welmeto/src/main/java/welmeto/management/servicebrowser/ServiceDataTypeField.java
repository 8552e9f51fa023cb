/*
 * Field of a complex data type, naming the field and its type, with the owning data type as
 * parent.
 */
package welmeto.management.servicebrowser;

public class ServiceDataTypeField extends ServiceDataTypeContainer
{
  public ServiceDataTypeField()
  {    
  }
  
  public ServiceDataTypeField( String name, ServiceDataType type, ServiceDataType parent )
  {
    Name = name;
    Parent = parent;
    DataType = type;
  }
}
