/*
 * Gson type token that keeps Collection<Long>'s element type for parsing.
 */
package app.enumswitch;

import java.util.Collection;

class LongCollectionToken extends com.google.gson.reflect.TypeToken<Collection<Long>> {
    public LongCollectionToken() {
    }
}
