package util;

import android.util.Log;

/**
 * Debug trace of request replies: a callback marks that its reply arrived, and the mark goes to the
 * debug log under the tag "RequestMonitor" with the callback's place.
 */
public final class RequestMonitor {
    private static final String TAG = "RequestMonitor";

    private RequestMonitor() {
    }

    public static void onResponseReceived() {
        final StackTraceElement[] trace = new Throwable().getStackTrace();
        Log.d(TAG, (trace.length > 1 ? trace[1].getClassName() + "." + trace[1].getMethodName() : "") + ": response");
    }
}
