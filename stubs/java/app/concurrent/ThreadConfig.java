// Stand-in for Firebase's custom thread factory settings (not served here): the priority and the
// StrictMode policy its threads run with (a null policy keeps the thread's own).
package app.concurrent;

import android.os.StrictMode;

public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
