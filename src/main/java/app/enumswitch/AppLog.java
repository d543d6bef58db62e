package app.enumswitch;

import logging.DebugLog;

/**
 * Debug trace of the checkout requests: debug() marks an arrived reply, error() a failed call
 * (see {@link DebugLog}).
 */
public final class AppLog {

    private AppLog() {
    }

    public static void debug() {
        DebugLog.logResponse();
    }

    public static void error() {
        DebugLog.logFailure();
    }
}
