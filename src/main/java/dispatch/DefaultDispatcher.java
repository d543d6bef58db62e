package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DefaultDispatcher extends CoroutineDispatcher {
    public static final DefaultDispatcher instance;

    static {
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        instance = defaultDispatcher;
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // Every block goes to the shared scheduler as a blocking task: the served library's IO
        // dispatcher is that.
        Dispatchers.getIO().dispatch(context, block);
    }
}
