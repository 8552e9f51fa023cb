/*
 * Serves the INTROSPECT and DISCOVER operations, which are registered in doInit. The first
 * metadata string, upper-cased, picks the processor, so any letter case matches. An unknown name
 * sets an error naming it on the response and returns without calling a processor.
 */
package welmeto.rds.handler;

import java.io.IOException;

import javax.servlet.ServletException;

import welmeto.rds.RdsCmdProcessor;
import welmeto.rds.RdsRequest;
import welmeto.rds.RdsResponse;

public class FBServicesServlet extends RdsCmdProcessorCompositeServlet
  {
  private static final long serialVersionUID = -4692546701460516610L;

  @Override
  protected void doInit()
    {
    addCmdProcessor( "INTROSPECT", new IntrospectOperator() );
    addCmdProcessor( "DISCOVER", new DiscoverOperator() );
    }

  @Override
  protected void processCmd( RdsRequest request, RdsResponse response ) throws IOException, ServletException
    {
    String operation = request.getMetaString( 0 ).toUpperCase();

    RdsCmdProcessor rcp = getCmdProcessor( operation );

    if( rcp == null )
      {
      response.setError( "Unsupported operation - " + operation );
      return;
      }

    rcp.processCmd( request, response );
    }




  }
