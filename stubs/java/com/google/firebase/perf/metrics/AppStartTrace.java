// Stand-in for Firebase Performance's AppStartTrace (not served here): holds the transport its trace
// is logged to (t) and the class's shared transaction (O), under the names its callers use.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

import support.NetworkTransaction;

public final class AppStartTrace {
    public static final NetworkTransaction O = new NetworkTransaction();

    public final TransportManager t = new TransportManager();
}
