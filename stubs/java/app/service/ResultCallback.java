package app.service;

import android.os.Binder;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the binder callback a Google Play services service answers on (not served): keeps
 * the listener, the reference for the result and the task source to complete.
 */
public class ResultCallback extends Binder {
    public final ResultListener listener;
    public final AtomicReference result;
    public final Object taskCompletionSource;

    public ResultCallback(ResultListener listener, AtomicReference result, Object taskCompletionSource) {
        this.listener = listener;
        this.result = result;
        this.taskCompletionSource = taskCompletionSource;
    }
}
