package app.datetime;

import java.util.Date;

import app.time.base.DateChronology;
import app.time.base.DateTimeHolder;

/**
 * A point in time read from a server date or built from date fields (milliseconds since the epoch,
 * as {@link Date}), in ISO chronology and the default time zone unless a chronology is given.
 */
public class DateTimeValue extends DateTimeHolder {

    public DateTimeValue() {
        this(System.currentTimeMillis());
    }

    public DateTimeValue(long millis) {
        this(millis, DateChronology.getDefault());
    }

    public DateTimeValue(long millis, DateChronology chronology) {
        super(millis, chronology);
    }
}
