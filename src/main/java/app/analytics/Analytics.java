package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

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

    /**
     * A dialog that shows a spinning progress bar beside the message while a request runs; it
     * cannot be cancelled, the caller dismisses it. Not shown yet.
     */
    public static AlertDialog createProgressDialog(Context context, String message) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        return new MaterialAlertDialogBuilder(context).setView(content).setCancelable(false).create();
    }

    /** The same as createProgressDialog, as the profile screen calls it. */
    public static AlertDialog createLoadingDialog(Context context, String message) {
        return createProgressDialog(context, message);
    }
}
