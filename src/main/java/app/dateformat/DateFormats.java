package app.dateformat;

import dates.DateFormatter;

/**
 * Makes the date formats the order lists parse and show dates with.
 */
public final class DateFormats {

    private DateFormats() {
    }

    public static DateFormatter forPattern(String pattern) {
        return new DateFormatter(pattern);
    }
}
