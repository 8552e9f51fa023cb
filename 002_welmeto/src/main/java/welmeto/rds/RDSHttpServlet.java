package welmeto.rds;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for one RDS action: whatever the HTTP method, the body is read as an RDS request and the
 * answer is written in the RDS format.
 */
public abstract class RDSHttpServlet extends HttpServlet
  {
  private static final long serialVersionUID = 1L;

  @Override
  protected void service( HttpServletRequest req, HttpServletResponse resp ) throws ServletException, IOException
    {
    RdsHttpResponseFormatter response = new RdsHttpResponseFormatter();
    processCmd( new RdsRequest( req ), response );
    resp.getOutputStream().write( response.getMessageBytes() );
    }

  protected abstract void processCmd( RdsRequest request, RdsResponse response ) throws IOException, ServletException;
  }
