/*
 * Picks, once at class load, the Delay used for timed waits: DefaultExecutor unless the
 * kotlinx.coroutines.main.delay property parses as true.
 */
package coroutines;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcher;

public abstract class MainDispatcherHolder {
    public static final Delay mainDispatcher;

    static {
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        Delay delay;
        // Boolean.parseBoolean ignores case, so "TRUE" also enables the main-dispatcher branch,
        // while "yes" does not.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = DefaultExecutor.INSTANCE;
        } else {
            MainCoroutineDispatcher main = Dispatchers.getMain();
            // Only a handler main dispatcher that supports delays replaces the default one
            delay = main instanceof HandlerDispatcher && main instanceof Delay ? (Delay) main : DefaultExecutor.INSTANCE;
        }
        mainDispatcher = delay;
    }
}
