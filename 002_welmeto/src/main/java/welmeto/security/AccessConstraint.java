package welmeto.security;

import java.util.ArrayList;

public class AccessConstraint
{
  public ArrayList<IRestriction> restrictions = new ArrayList<IRestriction>();

  // 1 grants access, any other value rejects it
  public int action;

  // the restriction that decided the last validation
  private IRestriction decisiveRestriction;

  public AccessConstraint( int action )
  {
    this.action = action;
  }

  public boolean isGrant()
  {
    return action == 1;
  }

  /**
   * A grant constraint validates when one of its restrictions passes; a reject constraint fails
   * to validate when one of its restrictions passes.
   */
  public boolean validate()
  {
    for( IRestriction restriction : restrictions )
    {
      if( restriction.pass() )
      {
        decisiveRestriction = restriction;
        return isGrant();
      }
    }
    return !isGrant();
  }

  public String getReason()
  {
    return decisiveRestriction.getDetails( isGrant() );
  }
}
