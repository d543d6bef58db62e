package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

/**
 * Stand-in for Firebase Performance's NetworkRequestMetricBuilderUtil (Firebase is not served):
 * records a failed request, with the time elapsed until the failure, and completes its metric.
 */
public final class NetworkRequestMetricBuilderUtil {

    public static void recordFailure(Timer transaction, NetworkRequestMetricBuilder timed, NetworkRequestMetricBuilder failed) {
        timed.setResponseTime(transaction.getElapsedTime());
        failed.setFailed();
        failed.complete();
    }
}
