package app.util;

import android.net.Uri;
import java.util.ArrayList;
import app.model.Category;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;


/**
 * Colour, system bar and price-range helpers shared by views and screens.
 */
public final class AppUtils3 {

    private AppUtils3() {
    }

    /**
     * Moves each colour channel the given fraction of the way to black, keeping alpha: 0.7 keeps
     * 70% of each channel.
     */
    public static int darkenColor(float factor, int color) {
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * factor),
                Math.round(Color.green(color) * factor),
                Math.round(Color.blue(color) * factor));
    }

    /**
     * Moves each colour channel the given fraction of the way to white, keeping alpha: 0.9 gives
     * a colour close to white.
     */
    public static int lightenColor(float factor, int color) {
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) + (255 - Color.red(color)) * factor),
                Math.round(Color.green(color) + (255 - Color.green(color)) * factor),
                Math.round(Color.blue(color) + (255 - Color.blue(color)) * factor));
    }

    /**
     * The high end of a price range whose low end is low: high itself when it lies above low,
     * otherwise low + 1.01, so that no range is zero wide.
     */
    public static double widenRange(double low, double high) {
        return high > low ? high : low + 1.01;
    }

    /** Dark status bar icons, for a light status bar (API 23 and later). */
    public static void applyLightStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** White status bar icons, for a dark status bar. */
    public static void applyDarkStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** The navigation bar in color with dark icons (API 27 and later). */
    public static void applyLightNavigationBar(Window window, int color) {
        if (Build.VERSION.SDK_INT >= 27) {
            window.setNavigationBarColor(color);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /** White navigation bar icons. */
    public static void applyDarkNavigationBar(Window window) {
        if (Build.VERSION.SDK_INT >= 26) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * The category with this id, searched depth-first through the sub-categories; null when none
     * has it.
     */
    public static Category findCategory(long id, ArrayList categories) {
        if (categories == null) {
            return null;
        }
        for (Object item : categories) {
            Category category = (Category) item;
            if (category.getId() == id) {
                return category;
            }
            Category found = findCategory(id, category.getSubCategories());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The category whose web address has the same path as url (case and a trailing slash aside),
     * searched depth-first; null when none matches.
     */
    public static Category findCategoryByUrl(String url, ArrayList categories) {
        if (url == null || categories == null) {
            return null;
        }
        String path = urlPath(url);
        for (Object item : categories) {
            Category category = (Category) item;
            if (category.getUrl() != null && !category.getUrl().trim().isEmpty()
                    && urlPath(category.getUrl()).equalsIgnoreCase(path)) {
                return category;
            }
            Category found = findCategoryByUrl(url, category.getSubCategories());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String urlPath(String url) {
        String path = Uri.parse(url.trim()).getPath();
        if (path == null) {
            path = "";
        }
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
