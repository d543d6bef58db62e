/*
 * Applies one typeface to the labels of every tab in a Material TabLayout. It loops over the tabs
 * and, for each, walks down that tab's view tree, changing each TextView it finds.
 */
package util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/** Helpers for Material's TabLayout. */
public final class TabLayoutUtils {

    private TabLayoutUtils() {
    }

    /** Sets the typeface of every tab's label (the text views inside the tab views). */
    public static void setTabTypeface(TabLayout tabLayout, Typeface typeface) {
        // Tabs are looked up by index each time, and a null tab is skipped, so the list can have
        // gaps.
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                setTypeface(tab.view, typeface);
            }
        }
    }

    private static void setTypeface(View view, Typeface typeface) {
        // A TextView gets the typeface. A ViewGroup is searched through its children. Any other
        // view, such as an icon, is left alone.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                setTypeface(group.getChildAt(index), typeface);
            }
        }
    }
}
