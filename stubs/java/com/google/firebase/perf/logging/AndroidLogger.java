package com.google.firebase.perf.logging;

import android.util.Log;

/** Stand-in for Firebase Performance's AndroidLogger (Firebase is not served): logs to logcat. */
public class AndroidLogger {
    private static final AndroidLogger INSTANCE = new AndroidLogger();

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }

    public void warn(String message) {
        Log.w("FirebasePerformance", message);
    }
}
