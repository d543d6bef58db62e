package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's analytics events. Firebase Analytics is not served, so an event is logged and kept in
 * memory (events()) instead of being sent.
 */
public final class Analytics {
    private static final List<Object[]> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private Analytics() {
    }

    /** Records the event name with a copy of its parameters. */
    public static void logEvent(Context context, String name, Bundle params) {
        EVENTS.add(new Object[]{name, params == null ? new Bundle() : new Bundle(params)});
        Log.i("Analytics", name + " " + params);
    }

    /** The events logged so far, oldest first, each as {name, parameters}. */
    public static List<Object[]> events() {
        return new ArrayList<>(EVENTS);
    }
}
