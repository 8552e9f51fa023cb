/*
 * Service package node that adds nothing to ServiceSecurityNode.
 */
package welmeto.management.servicebrowser;

public class ServicePackage extends ServiceSecurityNode
{

}
