// Stand-in for the monitoring framework's discovery info.
package com.sun.mfwk.discovery;

import java.io.Serializable;

/**
 * What the discovery service tells of one discovered product instance.
 */
public class MfDiscoveryInfo implements Serializable {
    private String product;
    private String productInstance;
    private String uri;
    private long timeStamp;

    public MfDiscoveryInfo(String product, String productInstance, String uri, long timeStamp) {
        this.product = product;
        this.productInstance = productInstance;
        this.uri = uri;
        this.timeStamp = timeStamp;
    }

    public String getProduct() {
        return product;
    }

    public String getProductInstance() {
        return productInstance;
    }

    public String getUri() {
        return uri;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
