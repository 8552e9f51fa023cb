package welmeto.rds.handler;

import welmeto.rds.RDSHttpServlet;
import welmeto.rds.RdsRequest;
import welmeto.rds.RdsResponse;

/**
 * Answers the IDE's connection check with the server's version.
 */
public class DefaultHandler extends RDSHttpServlet
  {
  private static final long serialVersionUID = 1L;

  static final String VERSION = "1.0";

  @Override
  protected void processCmd( RdsRequest request, RdsResponse response )
    {
    response.addMetaData( VERSION );
    }
  }
