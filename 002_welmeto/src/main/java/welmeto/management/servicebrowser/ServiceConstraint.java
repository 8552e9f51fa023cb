/*
 * Named access constraint with a grant flag and its restrictions.
 * SecurityConfigurator.loadConstraints fills these from the server's AccessConstraint objects.
 */
package welmeto.management.servicebrowser;

import java.util.ArrayList;

import welmeto.writer.IUseDirectFieldAccess;

public class ServiceConstraint implements IUseDirectFieldAccess
{
  public String Name;
  public ArrayList<ServiceRestriction> Restrictions = new ArrayList<ServiceRestriction>();
  public boolean IsGrant;
  
  public ServiceConstraint()
  {
  }

  public ServiceConstraint( String name )
  {
    Name = name;
  }
}
