package app.datetime;

import java.util.Date;

/** A point in time read from a server date (milliseconds since the epoch, as {@link Date}). */
public class DateTimeValue extends Date {

    public DateTimeValue() {
        super();
    }

    public DateTimeValue(long millis) {
        super(millis);
    }
}
