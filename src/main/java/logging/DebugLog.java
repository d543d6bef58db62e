package logging;

import android.util.Log;

/**
 * Debug trace of request replies and steps: callers mark that a reply, a failure or an error
 * arrived; the mark goes to the debug log under the tag "DebugLog" with the caller's place.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log() {
        Log.d(TAG, caller());
    }

    public static void log(String message) {
        Log.d(TAG, caller() + ": " + message);
    }

    public static void logResponse() {
        Log.d(TAG, caller() + ": response");
    }

    public static void logFailure() {
        Log.d(TAG, caller() + ": failure");
    }

    public static void logError() {
        Log.d(TAG, caller() + ": error");
    }

    private static String caller() {
        final StackTraceElement[] trace = new Throwable().getStackTrace();
        return trace.length > 2 ? trace[2].getClassName() + "." + trace[2].getMethodName() : "";
    }
}
