package app.logging;

import logging.DebugLog;

/** Trace of request replies: trace() marks that a reply arrived (see {@link DebugLog}). */
public final class LogUtils {

    private LogUtils() {
    }

    public static void trace() {
        DebugLog.logResponse();
    }
}
