/*
 * Plain data holder for one messaging scope's traffic and usage figures: byte counters, path,
 * timestamp, and connection, client, stream and shared-object counts. AddSharedObject appends to
 * the public list, and toString prints only the byte counts, path and connection count.
 */
package welmeto.management.messaging;

import java.util.ArrayList;

public class MessagingScopeReport
{
  public long ReadBytes;
  public long WriteBytes;

  public String ScopePath;
  public long TimeStamp;
  public int ConnectionsCount;
  public int ClientsCount;

  public int ActiveStreamsCount;
  public int SharedObjectsCount;
  public ArrayList<MessagingSharedObject> SharedObjects = new ArrayList<MessagingSharedObject>();

  public void AddSharedObject( MessagingSharedObject sharedObject )
  {
    SharedObjects.add( sharedObject );
  }
  
  @Override
  public String toString()
  {
    return "MessagingScopeReport [readBytes: " + ReadBytes + ", writeBytes: " + WriteBytes + ", scopePath: " + ScopePath + ", connectionsCount: " + ConnectionsCount + "]";
  }
}
