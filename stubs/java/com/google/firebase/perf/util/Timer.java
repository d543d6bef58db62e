package com.google.firebase.perf.util;

/**
 * Stand-in for Firebase Performance's Timer (Firebase is not served): the start of one network
 * transaction, in milliseconds, and the time elapsed since.
 */
public class Timer {
    public long startTime;
    private long startNanos;

    public Timer() {
        markStart();
    }

    public void markStart() {
        this.startTime = System.currentTimeMillis();
        this.startNanos = System.nanoTime();
    }

    public long getElapsedTime() {
        return (System.nanoTime() - this.startNanos) / 1000000L;
    }
}
