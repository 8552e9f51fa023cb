/*
 * Supplies a map from command names to servlet classes for registration.
 */
package welmeto.rds.handler;

import java.util.Map;

public interface IRDSServletInit
  {
  Map<String, Class> getServletCommandMap();
  }
