package coroutines;

import kotlinx.coroutines.CompletedExceptionally;

/**
 * A task that resumes a continuation with the state it takes (kotlinx.coroutines keeps its own
 * DispatchedTask internal). A failed state is a CompletedExceptionally carrying the cause.
 */
public abstract class ResumableTask {

    public abstract Object takeState();

    public Throwable getExceptionalResult(Object state) {
        return state instanceof CompletedExceptionally ? ((CompletedExceptionally) state).cause : null;
    }

    public Object getSuccessfulResult(Object state) {
        return state;
    }
}
