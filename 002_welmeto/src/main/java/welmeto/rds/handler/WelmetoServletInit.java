/*
 * Provides the two commands this module serves: IDE_DEFAULT, handled by DefaultHandler, and
 * LCDS_INTROSPECTOR, handled by FBServicesServlet. A fresh map is built on each call.
 */
package welmeto.rds.handler;

import java.util.HashMap;

import welmeto.rds.IActionsDef;

public class WelmetoServletInit implements IRDSServletInit, IActionsDef
  {
  public HashMap<String, Class> getServletCommandMap()
    {
    HashMap<String, Class> result = new HashMap<String, Class>();

    result.put( "IDE_DEFAULT", DefaultHandler.class );
    // FBServicesServlet will support both INTROSPECT and DISCOVER actions
    result.put( "LCDS_INTROSPECTOR", FBServicesServlet.class );

    return result;
    }
  }
