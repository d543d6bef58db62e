package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Crashlytics (not served): recordException keeps the throwable in memory
 * and logs it, instead of sending a crash report.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "recordException called with null");
            return;
        }
        recorded.add(throwable);
        Log.e("FirebaseCrashlytics", "recorded exception", throwable);
    }

    /** What recordException was given, oldest first. */
    public List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recorded);
    }
}
