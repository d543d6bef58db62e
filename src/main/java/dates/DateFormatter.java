package dates;

import java.text.SimpleDateFormat;

import org.joda.time.format.DateTimeFormat;

import app.datetime.DateTimeValue;
import app.time.base.DateTimeHolder;

/**
 * A date pattern that both parses server dates and formats them for display. Parsing follows
 * Joda-Time's rules for the pattern, and a text that does not match throws
 * IllegalArgumentException; formatting is SimpleDateFormat's in the default locale.
 */
public class DateFormatter extends SimpleDateFormat {

    private final org.joda.time.format.DateTimeFormatter jodaFormatter;

    public DateFormatter(String pattern) {
        super(pattern);
        this.jodaFormatter = DateTimeFormat.forPattern(pattern);
    }

    /** The parser of this pattern, which is the formatter itself. */
    public DateFormatter parser() {
        return this;
    }

    @Override
    public DateTimeValue parse(String text) {
        return new DateTimeValue(jodaFormatter.parseMillis(text));
    }

    /** The point in time in this pattern, read in its own chronology. */
    public String print(DateTimeHolder instant) {
        return jodaFormatter.withChronology(instant.chronology.chronology).print(instant.millis);
    }
}
