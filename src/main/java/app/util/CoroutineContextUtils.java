package app.util;

import coroutines.UndispatchedMarker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * Finds the undispatched completion among a continuation's caller frames (kotlinx.coroutines keeps
 * its own helper internal).
 */
public final class CoroutineContextUtils {
    private CoroutineContextUtils() {
    }

    /** Saves the thread context to restore in the nearest UndispatchedMarker frame; null when none. */
    public static UndispatchedMarker updateUndispatchedCompletion(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        if (!(continuation instanceof CoroutineStackFrame)) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        while (frame != null) {
            if (frame instanceof UndispatchedMarker) {
                ((UndispatchedMarker) frame).saveThreadContext(context, oldValue);
                return (UndispatchedMarker) frame;
            }
            frame = frame.getCallerFrame();
        }
        return null;
    }
}
