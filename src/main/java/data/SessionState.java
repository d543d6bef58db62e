package data;

import app.util2.AppDataStore;

/**
 * What one browsing session keeps between screens: the filter caches of the last product
 * overview. A new top-level destination, an opened link and an emptied cart end it.
 */
public final class SessionState {

    private SessionState() {
    }

    public static void reset() {
        AppDataStore.clearFilterCaches();
    }
}
