/*
 * Answers a discovery command by building a destinations XML string from the request's full URL
 * and attaching it to the response as metadata.
 */
package welmeto.rds.handler;

import java.io.IOException;

import welmeto.rds.DestinationsReader;
import welmeto.rds.RdsCmdProcessor;
import welmeto.rds.RdsRequest;
import welmeto.rds.RdsResponse;

class DiscoverOperator extends RdsCmdProcessor
  {

  @Override
  public void processCmd( RdsRequest request, RdsResponse response ) throws IOException
    {
    String xml = DestinationsReader.getDestinationsAsXMLString( request.getHttpRequest().getRequestURL().toString() );
    response.addMetaData( xml );
    }


  }
