package app.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text helpers shared by views and screens.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Sets the typeface on every TextView in the view's tree (the view itself included), e.g. the
     * labels of a bottom navigation bar. A null typeface changes nothing.
     */
    public static void setFont(View view, Typeface typeface) {
        if (typeface == null || view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i), typeface);
            }
        }
    }
}
