// Stand-in for the monitoring framework's discovery service.
package com.sun.mfwk.discovery;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

/**
 * Announces each discovered product instance in a notification typed by its product.
 */
public class MfDiscoveryService extends NotificationBroadcasterSupport
        implements MfDiscoveryServiceMBean {
    private long sequenceNumber = 0;

    public void discover(String product, String productInstance, String uri, long timeStamp) {
        Notification notification = new Notification(product, this, ++sequenceNumber);
        notification.setUserData(new MfDiscoveryInfo(product, productInstance, uri, timeStamp));
        sendNotification(notification);
    }
}
