package welmeto.management.servicebrowser;

/**
 * The kind of a restriction, as the management client sends it in "Type".
 */
public class ServiceRestrictionType
{
  public static final int SINGLE_IP = 0;
  public static final int IP_RANGE = 1;
  public static final int HOST_NAME = 2;

  public int Type;

  public ServiceRestrictionType( int type )
  {
    Type = type;
  }
}
