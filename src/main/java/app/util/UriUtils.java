package app.util;

import android.net.Uri;

/**
 * Uri and id parsing helpers shared by views and screens.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The Uri of the trimmed text; null for null or blank text.
     */
    public static Uri toUri(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return Uri.parse(text.trim());
    }
}
