package app.looper;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's one handler on the main thread: work posted to it runs on the UI thread.
 */
public final class MainLooper {
    private static Handler handler;

    private MainLooper() {
    }

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
