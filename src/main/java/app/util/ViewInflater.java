package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View and string helpers shared across the app.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    /** Appends the parts to the builder in order and returns the whole string. */
    public static String buildUrl(StringBuilder builder, String part, String suffix) {
        builder.append(part);
        builder.append(suffix);
        return builder.toString();
    }

    /** Inflates the layout with the context of the given view, as LayoutInflater.inflate does. */
    public static View inflate(View contextView, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layout, root, attachToRoot);
    }
}
