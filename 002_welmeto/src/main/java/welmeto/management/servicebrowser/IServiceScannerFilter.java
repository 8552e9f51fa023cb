/*
 * A set of yes-or-no predicates that decide whether a class, method, type, service or package name
 * is used.
 */
package welmeto.management.servicebrowser;

import java.lang.reflect.Method;

public interface IServiceScannerFilter
{
  public boolean isUseClass( Class serviceClass );
  public boolean isUseMethod( Method serviceMethod );
  public boolean isUseType( Class serviceType );
  public boolean isUseService( Service service );
  public boolean isUsePackage( String packageName );
}
