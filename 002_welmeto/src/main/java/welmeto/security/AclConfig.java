package welmeto.security;

/**
 * The access control list part of the server configuration.
 */
public class AclConfig
{
}
