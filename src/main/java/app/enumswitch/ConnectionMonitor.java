package app.enumswitch;

import android.os.SystemClock;

/**
 * Told by the screens' callbacks of every reply the shop's server sends, failed or not: the
 * connection to the server works as of that moment.
 */
public final class ConnectionMonitor {

    static volatile long lastResponseAt = -1L;

    private ConnectionMonitor() {
    }

    /** A reply arrived. */
    public static void onResponse() {
        lastResponseAt = SystemClock.elapsedRealtime();
    }

}
