package app.time.base;

import org.joda.time.DateTimeField;

/** One field of a chronology, such as the year; setting it moves a point in time to the value. */
public final class DateField {
    public final DateTimeField field;

    public DateField(DateTimeField field) {
        this.field = field;
    }

    /** The millis of the given point with this field set to value (the other fields kept where they fit). */
    public long set(int value, long millis) {
        return field.set(millis, value);
    }
}
