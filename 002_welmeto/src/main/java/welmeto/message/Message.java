package welmeto.message;

/**
 * A request message, as handed to an authentication handler.
 */
public class Message
{
}
