/*
 * Tests one token against a pattern; AnyTokenComparator accepts every token.
 */
package welmeto.security;

public interface ITokenComparator
{
  boolean match( String token );
}
