package app.util;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

/**
 * Installs and restores the thread context elements of a coroutine context on the current thread
 * (kotlinx.coroutines keeps its own helper internal; this uses ThreadContextElement's public API).
 */
public final class ThreadContextUtils {
    /** Returned by updateThreadContext when the context has no thread elements. */
    public static final Object NO_THREAD_ELEMENTS = new Object();

    private ThreadContextUtils() {
    }

    /** Installs every ThreadContextElement of context; returns what restoreThreadContext needs. */
    @SuppressWarnings("unchecked")
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        List<Object[]> states = new ArrayList<>();
        context.fold(states, (acc, element) -> {
            if (element instanceof ThreadContextElement) {
                ThreadContextElement<Object> threadElement = (ThreadContextElement<Object>) element;
                ((List<Object[]>) acc).add(new Object[]{threadElement, threadElement.updateThreadContext(context)});
            }
            return acc;
        });
        return states.isEmpty() ? NO_THREAD_ELEMENTS : states;
    }

    /** Restores, last installed first, the values that updateThreadContext replaced. */
    @SuppressWarnings("unchecked")
    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
        if (oldState == NO_THREAD_ELEMENTS || !(oldState instanceof List)) {
            return;
        }
        List<Object[]> states = (List<Object[]>) oldState;
        for (int i = states.size() - 1; i >= 0; i--) {
            Object[] state = states.get(i);
            ((ThreadContextElement<Object>) state[0]).restoreThreadContext(context, state[1]);
        }
    }
}
