package welmeto.security;

/**
 * The comparator of a "*" token: it matches any token.
 */
class AnyTokenComparator implements ITokenComparator
{
  private static final AnyTokenComparator instance = new AnyTokenComparator();

  static AnyTokenComparator getInstance()
  {
    return instance;
  }

  public boolean match( String token )
  {
    return true;
  }
}
