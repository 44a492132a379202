// Stand-in for the monitoring framework's CIB application MBean.
package com.sun.mfwk.cib;

/**
 * The CIB MBean of one instance of a product.
 */
public interface CIBApplication {

    String getDescription();

    void setDescription(String description);

    String getUri();
}
