package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

/**
 * Stand-in for Firebase Crashlytics' report persistence (Firebase is not served): only the two
 * file orderings the app's code calls. c puts the latest (highest named) file first, a the oldest
 * (lowest named) first.
 */
public final class CrashlyticsReportPersistence {

    public static int c(File left, File right) {
        return right.getName().compareTo(left.getName());
    }

    public static int a(File left, File right) {
        return left.getName().compareTo(right.getName());
    }
}
