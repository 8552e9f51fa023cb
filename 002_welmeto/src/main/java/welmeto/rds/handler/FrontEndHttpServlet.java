/*
 * Routes each HTTP request to a sub-servlet chosen by its ACTION parameter, matched
 * case-insensitively. init() loads each named initializer class, takes its command-to-class map,
 * and creates and initializes one servlet per command. doGet and ProcessRequest both go through
 * doPost, which calls the chosen servlet's service method or writes any failure as an
 * RDS-formatted error body.
 */
package welmeto.rds.handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import welmeto.rds.IActionsDef;
import welmeto.rds.RDSHttpServlet;
import welmeto.rds.RdsHttpResponseFormatter;
import welmeto.util.log.ILoggingConstants;
import welmeto.util.log.Log;

public class FrontEndHttpServlet extends HttpServlet implements ILoggingConstants, IActionsDef
  {
  private static final long serialVersionUID = 4987065821192437569L;

  /**
   * Maps each command name, always upper-cased, to its initialized sub-servlet; init() fills it.
   */
  private Map<String, RDSHttpServlet> servlets;

  public FrontEndHttpServlet()
    {
    servlets = new HashMap<String, RDSHttpServlet>();
    }

  @Override
  public void init() throws ServletException
    {
    if( Log.isLogging( DEBUG ) )
      Log.log( DEBUG, "Init RDS root servlet" );

    // Initializer classes are named as strings and loaded by reflection; each needs a public
    // no-argument constructor and should implement IRDSServletInit.
    Vector<String> initList = new Vector<String>();

    if( Log.isLogging( DEBUG ) )
      Log.log( DEBUG, "Insert frontend servlet:WelmetoHandlerServlet" );
    // all RDS servlet initializers are registered here at startup
    initList.add( "welmeto.rds.handler.WelmetoServletInit" );

    for( String initClass : initList )
      {
      try
        {
        Class clazz = Class.forName( initClass );
        Object initObject = clazz.newInstance();
        
        if( initObject instanceof IRDSServletInit )
          {
          Map<String, Class> map = ( (IRDSServletInit) initObject ).getServletCommandMap();

          Iterator<String> commands = map.keySet().iterator();
          while( commands.hasNext() )
            {
            String servletCommand = commands.next();

            if( Log.isLogging( DEBUG ) )
              Log.log( DEBUG, "Create command " + servletCommand );

            // Keys are upper-cased to match doPost; a command equal to an earlier one after
            // upper-casing replaces that servlet.
            servlets.put( servletCommand.toUpperCase(), createServlet( map.get( servletCommand ) ) );
            }
          }
        else
          {
          if( Log.isLogging( ERROR ) )
            Log.log( ERROR, String.format( "Can not create servlet for %s, IRDSHandler does not implemented", initClass ) );
          }
        }
      catch(Exception e)
        {
        // A failure in one initializer, such as a servlet whose init throws, is only logged;
        // commands already put from its map stay registered.
        if( Log.isLogging( ERROR ) )
          Log.log( ERROR, e.getMessage() );
        }
      }
    }

  /**
   * Creates the servlet through its no-argument constructor and calls init() before returning it;
   * any reflection or init failure is wrapped in a ServletException.
   */
  private RDSHttpServlet createServlet(Class cls) throws ServletException
    {
    try
      {
      if( Log.isLogging( DEBUG ) )
        Log.log( DEBUG, String.format( "create %s servelt", cls ) );

      RDSHttpServlet servlet = (RDSHttpServlet) cls.newInstance();
      servlet.init();
      return servlet;
      }
    catch(Exception e)
      {
      throw new ServletException( e );
      }
    }

  private RDSHttpServlet getServlet( String action )
    {
    if( Log.isLogging( DEBUG ) )
      Log.log( DEBUG, "servlet request for " + action );

    return servlets.get( action );
    }

  public void doPost( HttpServletRequest req, HttpServletResponse resp )
          throws IOException
    {
    try
      {
      String action = req.getParameter( "ACTION" );

      // Throwing sends control to the catch block below, which turns the message into the error
      // response.
      if( action == null )
        throw new RuntimeException( "Could not locate Action attribute in request, RDS operation not defined" );

      action = action.toUpperCase();

      if( Log.isLogging( DEBUG ) )
        Log.log( DEBUG, String.format( "action[%s]", action ) );

      RDSHttpServlet servlet = getServlet( action );

      if( servlet == null )
        throw new RuntimeException( String.format( "Operation %s not supported", action ) );

      servlet.service( req, resp );
      }
    catch(Exception e)
      {
      // Errors are written into the response body in RDS format, with the exception attached; no
      // HTTP error status is set here.
      RdsHttpResponseFormatter formatter = new RdsHttpResponseFormatter();
      formatter.setError( e.getMessage(), e );
      resp.getOutputStream().write( formatter.getMessageBytes() );
      if( Log.isLogging( EXCEPTION ) )
        Log.log( EXCEPTION, e );
      }
    }

  public boolean IsReusable()
    {
    return true;
    }

  public void ProcessRequest( HttpServletRequest context, HttpServletResponse response ) throws IOException, ServletException
    {
    // Reruns init() on every call, which recreates and re-initializes all sub-servlets and
    // replaces the stored ones before dispatch.
    init();
    if( Log.isLogging( DEBUG ) )
      Log.log( DEBUG, "inside process req" );

    doPost( context, response );
    }

  @Override
  public void doGet( HttpServletRequest req, HttpServletResponse resp ) throws IOException
    {
    if( Log.isLogging( DEBUG ) )
      Log.log( DEBUG, "inside process req via GET" );
    doPost( req, resp );

    }

  public void destroy()
    {
    Log.log( DEBUG, "destroy" );
    }
  }
