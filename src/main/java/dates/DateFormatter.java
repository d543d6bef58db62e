package dates;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A date format for one pattern (as java.text.SimpleDateFormat reads and writes it), in the
 * default locale; DateFormats.forPattern makes one.
 */
public class DateFormatter extends SimpleDateFormat {

    public DateFormatter(String pattern) {
        super(pattern, Locale.getDefault());
    }
}
