// Stand-in for the monitoring framework's CIB product MBean.
package com.sun.mfwk.cib;

/**
 * The CIB MBean of a product.
 */
public interface CIBProduct {
}
