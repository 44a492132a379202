// Stand-in for the cacao container's module base class.
package com.sun.cacao;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

/**
 * A module that the container creates, starts and stops.
 */
public abstract class Module {

    public Module(DeploymentDescriptor dd) {
    }

    protected abstract void start();

    protected abstract void stop();

    /**
     * The container's MBean server: here the platform one.
     */
    public MBeanServer getMbs() {
        return ManagementFactory.getPlatformMBeanServer();
    }
}
