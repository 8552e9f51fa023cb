/*
 * Scanner behavior that collects every reported type into a list of name-and-position records.
 * Each record keeps the fully qualified name and, as short name, the part after the last dot
 * (a.b.Foo gives Foo), or the whole name when there is no dot. done() always returns false, so it
 * never ends a scan early.
 */
package welmeto.rds.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal class
 */
public class GetServicesBehavior implements IScannerBehavior
  {
  ArrayList<ServiceNamePosition> services;

  public GetServicesBehavior()
    {
    services = new ArrayList<ServiceNamePosition>();
    }

  public void typeFound( Class type, int assemblyPosition, int typePosition )
    {
    ServiceNamePosition servicePosition = new ServiceNamePosition();
    servicePosition.assemblyPosition = assemblyPosition;
    servicePosition.typePosition = typePosition;
    servicePosition.serviceName = type.getName();
    int index = servicePosition.serviceName.lastIndexOf( '.' );

    if( index != -1 )
      servicePosition.shortName = servicePosition.serviceName.substring( index + 1 );
    else
      servicePosition.shortName = servicePosition.serviceName;

    services.add( servicePosition );
    }

  public boolean done()
    {
    return false;
    }

  public List<ServiceNamePosition> getResult()
    {
    return services;
    }
  }
