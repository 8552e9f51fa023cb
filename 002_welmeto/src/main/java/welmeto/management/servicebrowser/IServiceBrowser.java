package welmeto.management.servicebrowser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public interface IServiceBrowser
{  
  public boolean init( Map<?,?> properties );
  
  public String getName();
  
  /**
   * Results are added to the list the caller passes in rather than returned.
   */
  public void getServices( ArrayList<ServiceNode> serviceList );
  
  public boolean cangetServiceChildren( String typeName, String browsableId );
  /**
   * Returns the children keyed by String.
   */
  public Hashtable<String, ServiceNode> getServiceChildren( String typeName, String browsableServiceId ) throws Exception;

  /**
   * For this service name find fully-defined service, including signatures of all methods, return types and other details 
   * 
   * @param service name of the browsable service
   */
  public Service getService( String service ) throws Throwable;
}
