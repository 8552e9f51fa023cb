/*
 * Orders service nodes by Name, ignoring case, so "apple" sorts before "Banana".
 */
package welmeto.management.servicebrowser;

import java.util.Comparator;

class ServiceNodeComparator implements Comparator<ServiceNode>
{
  public int compare( ServiceNode o1, ServiceNode o2 )
  {
    return String.CASE_INSENSITIVE_ORDER.compare( o1.Name, o2.Name );
  }
}
