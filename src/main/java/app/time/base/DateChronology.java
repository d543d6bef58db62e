package app.time.base;

import org.joda.time.Chronology;
import org.joda.time.chrono.ISOChronology;

/** A Joda-Time calendar system (ISO in the default time zone unless given) and its date fields. */
public final class DateChronology {
    public final Chronology chronology;

    public DateChronology(Chronology chronology) {
        this.chronology = chronology;
    }

    public static DateChronology getDefault() {
        return new DateChronology(ISOChronology.getInstance());
    }

    public DateField year() {
        return new DateField(chronology.year());
    }

    public DateField monthOfYear() {
        return new DateField(chronology.monthOfYear());
    }

    public DateField dayOfMonth() {
        return new DateField(chronology.dayOfMonth());
    }
}
