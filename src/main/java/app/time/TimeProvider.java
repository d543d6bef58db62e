package app.time;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The clock the payment steps measure elapsed time with. The reference holds nothing (the system
 * clock, System.currentTimeMillis(), is used) unless something sets a replacement.
 */
public final class TimeProvider {

    public static final AtomicReference reference = new AtomicReference();

    private TimeProvider() {
    }
}
