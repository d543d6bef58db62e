package remote;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Remote Config (not served), under the name the app imports it by. No
 * remote values are ever fetched, so the config answers its defaults: no content block condition
 * is met.
 */
public class RemoteConfigHelper {
    private static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();

    public final Executor executor = Executors.newSingleThreadExecutor();

    public static RemoteConfigHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the condition named by a content block holds; with default values none does. */
    public boolean isConditionMet(String condition) {
        return false;
    }
}
