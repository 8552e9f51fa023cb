package welmeto.util.log;

/**
 * Log categories. Each is its own name, which starts every line logged under it.
 */
public interface ILoggingConstants
  {
  String DEBUG = "DEBUG";
  String ERROR = "ERROR";
  String EXCEPTION = "EXCEPTION";
  String SECURITY = "SECURITY";
  }
