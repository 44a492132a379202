// Stand-in for the monitoring framework's log service.
package com.sun.mfwk.util.log;

import java.util.logging.Logger;

/**
 * Hands out the framework's loggers: plain java.util.logging ones here.
 */
public class MfLogService {

    public static Logger getLogger(String name) {
        return Logger.getLogger(name);
    }
}
