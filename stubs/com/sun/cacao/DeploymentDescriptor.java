// Stand-in for the cacao container's deployment descriptor.
package com.sun.cacao;

/**
 * What the container hands to a module's constructor; empty here.
 */
public class DeploymentDescriptor {
}
