package app.profile;

import android.os.Handler;
import android.os.Looper;

/**
 * Handlers for the profile installer's delayed start (API 28 and above): asynchronous, so the
 * posted install does not wait behind the looper's sync barriers.
 */
public final class HandlerFactory {

    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
