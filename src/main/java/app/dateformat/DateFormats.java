/*
 * Hands out a new DateFormatter for each pattern; forPattern is only another name for ofPattern.
 */
package app.dateformat;

import dates.DateFormatter;

/** Formatters for date patterns (see {@link DateFormatter}). */
public final class DateFormats {

    private DateFormats() {
    }

    public static DateFormatter ofPattern(String pattern) {
        return new DateFormatter(pattern);
    }

    public static DateFormatter forPattern(String pattern) {
        return ofPattern(pattern);
    }
}
