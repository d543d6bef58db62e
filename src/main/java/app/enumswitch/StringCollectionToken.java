/*
 * Gson type token that keeps Collection<String>'s element type for parsing.
 */
package app.enumswitch;

import java.util.Collection;

class StringCollectionToken extends com.google.gson.reflect.TypeToken<Collection<String>> {
    public StringCollectionToken() {
    }
}
