/*
 * Comparator that orders OrderSummary objects by their add date, parsed with the injected
 * DateFormat. All three kinds run the same comparison. Dates compare chronologically, so with
 * natural ordering earlier orders sort first. A failure while reading, parsing or comparing the
 * dates is sent to Crashlytics and printed, and the pair then counts as equal.
 */
package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.ParseException;

import java.util.Comparator;

import nl.fentetia.app.model.gson.usermanagement.OrderSummary;

import app.ui2.RecentlyPurchasedFragment;

public final class OrderDateComparator implements Comparator {
    /**
     * Must match the string format returned by getDateAdd. Otherwise every compare lands in the
     * catch and returns 0.
     */
    public final DateFormat formatter;
    public final int kind;

    public OrderDateComparator(DateFormat formatter, int kind) {
        this.kind = kind;
        this.formatter = formatter;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                final OrderSummary left = (OrderSummary) o1;
                final OrderSummary right = (OrderSummary) o2;
                final DateFormat formatter = this.formatter;
                // Starts at 0, so a failed parse leaves the two orders equal. Under a stable sort
                // such as Collections.sort, such pairs keep their input order.
                int result = 0;
                try {
                    // Date.compareTo gives a negative, zero or positive result. For example, a
                    // left date earlier than the right one gives a negative value.
                    result = formatter.parse(left.getDateAdd()).compareTo(formatter.parse(right.getDateAdd()));
                } catch (ParseException | UnsupportedOperationException | IllegalArgumentException | NullPointerException | ClassCastException exception) {
                    Throwable throwable = exception;
                    FirebaseCrashlytics firebase = FirebaseCrashlytics.getInstance();
                    firebase.recordException(throwable);
                    throwable.printStackTrace();
                }
                return result;
            }
            case 1: {
                final OrderSummary left = (OrderSummary) o1;
                final OrderSummary right = (OrderSummary) o2;
                final DateFormat formatter = this.formatter;
                int result = 0;
                try {
                    result = formatter.parse(left.getDateAdd()).compareTo(formatter.parse(right.getDateAdd()));
                } catch (ParseException | UnsupportedOperationException | IllegalArgumentException | NullPointerException | ClassCastException exception) {
                    Throwable throwable = exception;
                    FirebaseCrashlytics firebase = FirebaseCrashlytics.getInstance();
                    firebase.recordException(throwable);
                    throwable.printStackTrace();
                }
                return result;
            }
            default: {
                final OrderSummary left = (OrderSummary) o1;
                final OrderSummary right = (OrderSummary) o2;
                final int flag = RecentlyPurchasedFragment.DEFAULT_POSITION;
                final DateFormat formatter = this.formatter;
                int result = 0;
                try {
                    result = formatter.parse(left.getDateAdd()).compareTo(formatter.parse(right.getDateAdd()));
                } catch (ParseException | UnsupportedOperationException | IllegalArgumentException | NullPointerException | ClassCastException exception) {
                    Throwable throwable = exception;
                    FirebaseCrashlytics firebase = FirebaseCrashlytics.getInstance();
                    firebase.recordException(throwable);
                    throwable.printStackTrace();
                }
                return result;
            }
        }
    }
}
