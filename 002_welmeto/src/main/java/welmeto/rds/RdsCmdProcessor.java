package welmeto.rds;

import java.io.IOException;

/**
 * Handles one operation of an RDS action for the servlet it is initialized with.
 */
public abstract class RdsCmdProcessor
  {
  protected RDSHttpServlet servlet;

  public void init( RDSHttpServlet servlet )
    {
    this.servlet = servlet;
    }

  public abstract void processCmd( RdsRequest request, RdsResponse response ) throws IOException;
  }
