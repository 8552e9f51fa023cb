/*
 * Base servlet that holds a table of command processors by key. Subclasses register them in
 * doInit, which the final init() calls. Each processor is initialized with this servlet before it
 * is stored, and lookups return null for unknown keys.
 */
package welmeto.rds.handler;

import java.util.Hashtable;

import welmeto.rds.RDSHttpServlet;
import welmeto.rds.RdsCmdProcessor;

abstract class RdsCmdProcessorCompositeServlet extends RDSHttpServlet
  {

  private Hashtable<Object, RdsCmdProcessor> processors;

  public RdsCmdProcessorCompositeServlet()
    {
    super();
    processors = new Hashtable<Object, RdsCmdProcessor>();
    }

  protected void addCmdProcessor( Object key, RdsCmdProcessor rcp )
    {
    rcp.init( this );
    processors.put( key, rcp );
    }

  protected RdsCmdProcessor getCmdProcessor( Object key )
    {
    return processors.get( key );
    }

  @Override
  public final void init()
    {
    doInit();
    }

  protected Hashtable<Object, RdsCmdProcessor> getProcessors()
    {
    return processors;
    }

  protected abstract void doInit();

  }
