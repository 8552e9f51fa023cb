package welmeto.management.servicebrowser;

/**
 * ServiceDataTypeContainer can be one of:
 *  a) Method parameter (arg). These parameters may have short names, e.g. "arg1"
 *  b) DataType field. These parameters HAS full name
 */
public class ServiceDataTypeContainer extends ServiceNode
{
  public ServiceDataType DataType;
  
  @Override
  public String toString() 
  {
    // Same format as the base toString, plus the name of DataType.
    return String.format("name=%s (full=%s) parent=%s childs=%d items=%d error=%s, service=%s, dataType=%s",
      Name, getFullName(), (Parent != null) ? Parent.Name : null, ChildrenCount, (Items != null) ? Items.size() : 0, IsError, isService(), (DataType != null) ? DataType.Name : null );
  }
}
