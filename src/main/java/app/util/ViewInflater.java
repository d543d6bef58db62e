package app.util;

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
}
