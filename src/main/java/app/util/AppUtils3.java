package app.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import app.errors.ErrorUtils;
import app.model.Category;
import app.ui2.SearchMode;
import nl.fentetia.R;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.FilterType;
import retrofit2.Response;


/**
 * Colour, system bar, price-range and category helpers shared by views and screens.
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
     * The category with this id anywhere in the tree (sub-categories included), or null.
     */
    public static Category findCategory(long id, List categories) {
        if (categories == null) {
            return null;
        }
        for (Object item : categories) {
            Category category = (Category) item;
            if (category == null) {
                continue;
            }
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

    public static Category findCategoryById(long id, List categories) {
        return findCategory(id, categories);
    }

    /**
     * The category whose url equals this one (ignoring case and a trailing slash) anywhere in the
     * tree, or null.
     */
    public static Category findCategoryByUrl(String url, List categories) {
        if (url == null || categories == null) {
            return null;
        }
        String wanted = trimSlash(url);
        for (Object item : categories) {
            Category category = (Category) item;
            if (category == null) {
                continue;
            }
            if (category.getUrl() != null && trimSlash(category.getUrl()).equalsIgnoreCase(wanted)) {
                return category;
            }
            Category found = findCategoryByUrl(url, category.getSubCategories());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String trimSlash(String url) {
        String trimmed = url.trim();
        return trimmed.endsWith("/") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    /**
     * The filter screen's category choices: every category of the tree, depth first, each at its
     * level (0 for the top) so the list can indent it.
     */
    public static ArrayList<CategoryFilter> flattenCategories(int level, List categories) {
        return flattenSearchCategories(level, categories, null, FilterType.CATEGORY);
    }

    /**
     * As flattenCategories, for a search result: only the categories whose id is in ids (the
     * categories the found products are in); their sub-categories are looked at all the same.
     */
    public static ArrayList<CategoryFilter> flattenSearchCategories(int level, List categories, long[] ids) {
        return flattenSearchCategories(level, categories, ids == null ? new long[0] : ids, FilterType.SEARCH_CATEGORY);
    }

    private static ArrayList<CategoryFilter> flattenSearchCategories(int level, List categories, long[] ids, FilterType type) {
        ArrayList<CategoryFilter> result = new ArrayList<>();
        if (categories == null) {
            return result;
        }
        for (Object item : categories) {
            Category category = (Category) item;
            if (category == null) {
                continue;
            }
            if (ids == null || contains(ids, category.getId())) {
                result.add(new CategoryFilter(type, category.getId(), category.getName(), level));
            }
            result.addAll(flattenSearchCategories(level + 1, category.getSubCategories(), ids, type));
        }
        return result;
    }

    private static boolean contains(long[] ids, long id) {
        for (long candidate : ids) {
            if (candidate == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The "category" group of the filter screen's top level, holding the category choices: a search
     * result list gets the search category type, a product list the plain category type.
     */
    public static CategoryFilter createCategoryItem(SearchMode pageType, ArrayList subFilters) {
        FilterType type = pageType == SearchMode.SEARCH ? FilterType.SEARCH_CATEGORY : FilterType.CATEGORY;
        return new CategoryFilter(type, CategoryFilter.ROOT_ID, AppUtils2.getText(R.string.category),
                subFilters == null ? new ArrayList<CategoryFilter>() : (ArrayList<CategoryFilter>) subFilters, 0);
    }

    /** The messages of an error reply, or fallback when it carries none (see ErrorUtils). */
    public static ErrorUtils.ParsedError loadConfig(Response response, String fallback) {
        return ErrorUtils.parseError(response, fallback);
    }
}
