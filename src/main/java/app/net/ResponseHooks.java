package app.net;

import logging.DebugLog;

/**
 * Marks in the debug log that a request's reply arrived (DebugLog.logResponse).
 */
public final class ResponseHooks {

    private ResponseHooks() {
    }

    public static void afterResponse() {
        DebugLog.logResponse();
    }
}
