/*
 * Holds server connection settings as public fields, preset to a localhost:8080 address, a
 * reconnection timeout of 30 and a polling timeout of 5000.
 */
package welmeto.management.rbimanagement;

import welmeto.writer.IUseDirectFieldAccess;

public class ServerConfiguration implements IUseDirectFieldAccess
{
  private static String DEFAULT_URL = "http://localhost:8080";
  private static int DEFAULT_TIMEOUT = 30;
  private static int DEFAULT_POLLING_TIMEOUT = 5000;
  
  public String serverAddress = DEFAULT_URL;
  public int reconnectionTimeout = DEFAULT_TIMEOUT;
  public int pollingTimeout = DEFAULT_POLLING_TIMEOUT;
}
