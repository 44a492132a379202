// Stand-in for the monitoring framework's discovery service interface.
package com.sun.mfwk.discovery;

/**
 * The management interface of the discovery service.
 */
public interface MfDiscoveryServiceMBean {

    void discover(String product, String productInstance, String uri, long timeStamp);
}
