package app.enumswitch;

import logging.DebugLog;

/**
 * Called by the product list callbacks when a reply of a call that was not canceled arrives; it
 * marks the reply in the debug trace (see {@link DebugLog}).
 */
public final class ConnectionMonitor {

    private ConnectionMonitor() {
    }

    public static void onResponse() {
        DebugLog.logResponse();
    }
}
