package welmeto.management.messaging;

/**
 * One shared object of a messaging scope report.
 */
public class MessagingSharedObject
{
}
