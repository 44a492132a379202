// Stand-in for the monitoring framework's CIB service MBean.
package com.sun.mfwk.cib;

/**
 * The CIB MBean of a service of an application.
 */
public interface CIBService {
}
