/*
 * resumeWith asks the dispatcher whether resuming needs a dispatch in the continuation's context.
 * If it does, the resumption is wrapped in a Runnable and handed to the dispatcher. Otherwise it
 * runs inline on the calling thread.
 */
package dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ThreadContextElement;

/**
 * Continuation whose resumption goes through a dispatcher (kotlinx.coroutines keeps its own one
 * internal). countOrElement is the number of thread context elements in the continuation's context.
 */
public final class DispatchedContinuation<T> implements Continuation<T> {
    public final CoroutineDispatcher dispatcher;
    public final Continuation<T> continuation;
    public final Object countOrElement;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation<T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        // Folds over the context starting at 0 and adds 1 per ThreadContextElement; for example,
        // two such elements give 2, and a context with none gives 0.
        this.countOrElement = continuation.getContext().fold(0, (count, element) -> element instanceof ThreadContextElement ? (Integer) count + 1 : count);
    }

    @Override
    public CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = getContext();
        if (this.dispatcher.isDispatchNeeded(context)) {
            // The lambda captures result, so the wrapped continuation receives it later on the
            // dispatcher's thread.
            this.dispatcher.dispatch(context, () -> this.continuation.resumeWith(result));
        } else {
            this.continuation.resumeWith(result);
        }
    }
}
