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

    /**
     * The number in the trimmed text; the fallback for null, blank or non-numeric text.
     */
    public static Long parseLong(String text, Long fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException notANumber) {
            return fallback;
        }
    }
}
