package app.time.base;

import java.util.Date;

/**
 * A point in time together with the calendar system it is read in: millis since the epoch and the
 * chronology whose fields (year, month of year, day of month) set it.
 */
public abstract class DateTimeHolder extends Date {
    public final DateChronology chronology;
    public final long millis;

    protected DateTimeHolder(long millis, DateChronology chronology) {
        super(millis);
        this.millis = millis;
        this.chronology = chronology;
    }
}
