// Stand-in for Firebase Performance's TransportManager (not served here): nothing is sent from this
// host; c(metric, state), the log call under its callers' name, writes the metric to the debug log.
package com.google.firebase.perf.transport;

import android.util.Log;

import app.metrics.EventBuilder;
import app.metrics.ProcessState;

public final class TransportManager {

    public void c(EventBuilder metric, ProcessState state) {
        Log.d("FirebasePerformance", "Metric not sent (" + state + "): " + metric);
    }
}
