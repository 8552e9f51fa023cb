package welmeto.security;

/**
 * This class represents a single driver that can match an input token
 * with a particular pattern token
 */
class TokenComparator implements ITokenComparator
{
  /**
   * The host name token used to restrict access for
   */
  private String token;

  /**
   * The default constructor.
   * @param token - the host name token used to restrict access for
   */
  TokenComparator( String token )
  {
    this.token = token;
  }

  /**
   * The method to verify whether the provided token matches the restricted
   * hostname one
   * @param token - the host name token to verify
   * @return a vale of true when the tokens match and a value of false when they do not match
   */
  public boolean match( String token )
  {
    // The comparison is exact and case-sensitive. A token such as "ho*" matches only the literal
    // text "ho*".
    return this.token.equals( token );
  }
}
