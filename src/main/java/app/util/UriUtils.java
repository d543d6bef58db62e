package app.util;

import android.net.Uri;

/**
 * Parsing helpers for the texts the shop sends as links, ids and image addresses: a null, blank or
 * unparseable text gives null (or the given default) instead of an exception.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /** The text as a Uri; null for null or blank text. */
    public static Uri parseUri(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return Uri.parse(text.trim());
    }

    public static Uri toUri(String text) {
        return parseUri(text);
    }

    public static Uri parse(String text) {
        return parseUri(text);
    }

    /** The text as a Uri with a scheme: "https://" is put in front of a link written without one. */
    public static Uri normalizeUri(String text) {
        Uri uri = parseUri(text);
        if (uri != null && uri.getScheme() == null && !text.trim().startsWith("/")) {
            uri = Uri.parse("https://" + text.trim());
        }
        return uri;
    }

    /** The text as a long; defaultValue for null, blank or non-numeric text. */
    public static Long parseLong(String text, Long defaultValue) {
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseId(String text, long defaultValue) {
        return parseLong(text, defaultValue);
    }

    /** The text as an int; null for null, blank or non-numeric text. */
    public static Integer parseIntOrNull(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A shared-element transition name for an image address: the same address gives the same name. */
    public static String toTransitionName(String imageUrl) {
        return "image_" + (imageUrl == null ? "" : imageUrl);
    }

    public static String transitionName(String imageUrl) {
        return toTransitionName(imageUrl);
    }
}
