package app.enumswitch;

import java.util.Collection;

/**
 * The generic supertype keeps Collection<String> visible through reflection at runtime.
 */
class StringCollectionToken extends typeinfo.TypeCapture<Collection<String>> {
    public StringCollectionToken() {
    }
}
