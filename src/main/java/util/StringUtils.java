package util;

/**
 * Text joining helper: appends a value followed by a separator.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Appends value and then separator to builder, and returns builder. */
    public static StringBuilder appendWithSeparator(StringBuilder builder, String value, String separator) {
        return builder.append(value).append(separator);
    }
}
