package welmeto.management.servicebrowser;

import java.util.ArrayList;

/**
 * A node that can be secured; its full name is the name of the secure resource.
 */
public class ServiceSecurityNode extends ServiceNode
{
  public boolean IsSecure;
  public ArrayList<ServiceConstraint> Constraints = new ArrayList<ServiceConstraint>();

  public String getSecureResourceName()
  {
    return getFullName();
  }
}
