// Stand-in for Firebase components' LazySet (not served here): the values of a set of providers;
// providers that arrive before the set is built wait in pending.
package app.components;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.provider.TaskResult;

public final class ResultHolder {
    public volatile Set result;
    public final Set<TaskResult> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Builds the set from the pending providers once; later providers are added directly.
     */
    public synchronized Set get() {
        if (result == null) {
            result = Collections.newSetFromMap(new ConcurrentHashMap<>());
            for (TaskResult provider : pending) {
                result.add(provider.get());
            }
            pending.clear();
        }
        return Collections.unmodifiableSet(result);
    }
}
