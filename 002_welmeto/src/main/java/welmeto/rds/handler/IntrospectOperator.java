/*
 * Answers an introspection command. The second metadata string, trimmed, is the destination id
 * whose service class is described as XML and attached as response metadata. Any exception while
 * building that XML is logged and set as the response error, and nothing is added.
 */
package welmeto.rds.handler;

import welmeto.rds.RdsCmdProcessor;
import welmeto.rds.RdsRequest;
import welmeto.rds.RdsResponse;
import welmeto.rds.internal.Introspector;
import welmeto.util.log.ILoggingConstants;
import welmeto.util.log.Log;

public class IntrospectOperator extends RdsCmdProcessor
  {

  @Override
  public void processCmd( RdsRequest request, RdsResponse response )
    {
    final String destinationId = request.getMetaString( 1 ).trim();
    final String introspectorContent;

    try
      {
      final Introspector introspector = new Introspector( destinationId );
      introspectorContent = introspector.getClassDataAsXMLString();
      }
    catch( Exception exception )
      {
      if( Log.isLogging( ILoggingConstants.EXCEPTION ) )
        Log.log( ILoggingConstants.EXCEPTION, "Error introspecting service", exception );

      response.setError( exception.getMessage(), exception );
      return;
      }

    response.addMetaData( introspectorContent );
    }


  }
