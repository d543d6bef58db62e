package app.enumswitch;

import java.util.Collection;

/**
 * The generic supertype keeps Collection<Long> visible through reflection at runtime.
 */
class LongCollectionToken extends typeinfo.TypeCapture<Collection<Long>> {
    public LongCollectionToken() {
    }
}
