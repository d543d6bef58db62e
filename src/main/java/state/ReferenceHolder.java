package state;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A shared reference that ShopDatabase reads before each write, so that this class is loaded and
 * its reference set up before the first database access.
 */
public final class ReferenceHolder {
    public static final AtomicReference<Object> reference = new AtomicReference<>();

    private ReferenceHolder() {
    }
}
