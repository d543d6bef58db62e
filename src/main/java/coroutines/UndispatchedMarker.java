package coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * Completion of a coroutine started undispatched (kotlinx.coroutines keeps its own
 * UndispatchedCoroutine internal): remembers, per thread, the thread context to restore when it
 * completes. clearThreadContext says whether the caller still has to restore it.
 */
public class UndispatchedMarker {
    private final ThreadLocal<Object[]> threadStateToRecover = new ThreadLocal<>();
    private volatile boolean threadLocalIsSet;

    public final void saveThreadContext(CoroutineContext context, Object oldValue) {
        this.threadLocalIsSet = true;
        this.threadStateToRecover.set(new Object[]{context, oldValue});
    }

    public final boolean clearThreadContext() {
        boolean restoredAlready = this.threadLocalIsSet && this.threadStateToRecover.get() == null;
        this.threadStateToRecover.remove();
        return !restoredAlready;
    }
}
