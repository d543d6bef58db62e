package app.enumswitch;

import logging.DebugLog;

/**
 * Called by the request callbacks once a reply of a call that was not canceled arrives, before
 * they touch the screen; it marks the reply in the debug trace (see {@link DebugLog}).
 */
public final class ResponseHook {

    private ResponseHook() {
    }

    public static void onResponseReceived() {
        DebugLog.logResponse();
    }
}
