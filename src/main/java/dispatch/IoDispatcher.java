package dispatch;

import app.util.AppUtils;
import app.util2.AppDataStore;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

/**
 * Process-wide IO dispatcher. It also works as a plain Executor, and every submission is forwarded
 * to the shared `dispatcher` chosen below.
 */
public final class IoDispatcher extends ExecutorCoroutineDispatcher implements Executor {
    public static final IoDispatcher instance;
    public static final CoroutineDispatcher dispatcher;
    // The coroutine scheduler's largest pool size: (1 << 21) - 2 threads, unless the system
    // property sets fewer.
    public static final int MAX_POOL_SIZE = AppUtils.getSystemInt("kotlinx.coroutines.scheduler.max.pool.size", 2097150, 1, 2097150, 0);

    static {
        IoDispatcher dispatcher2 = new IoDispatcher();
        instance = dispatcher2;
        CoroutineDispatcher parallelism = DefaultDispatcher.instance;
        int defaultParallelism = Runtime.getRuntime().availableProcessors();
        // The default is the larger of 64 and the processor count; the system property can override
        // it. The value must be positive.
        int defaultParallelism2 = AppUtils.getSystemInt("kotlinx.coroutines.io.parallelism", 64 >= defaultParallelism ? 64 : defaultParallelism, 0, 0, 12);
        AppDataStore.checkParallelism(defaultParallelism2);
        // The default dispatcher is wrapped in a limited view only when the limit is below the
        // scheduler's largest pool size. Otherwise IO shares DefaultDispatcher.instance directly.
        if (defaultParallelism2 < MAX_POOL_SIZE) {
            parallelism = DefaultDispatcher.instance.limitedParallelism(defaultParallelism2);
        }
        dispatcher = parallelism;
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public final Executor getExecutor() {
        return this;
    }

    @Override
    public final void close() {
        // This instance is shared, so close always throws.
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO".toString());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final void execute(Runnable runnable) {
        dispatch(EmptyCoroutineContext.INSTANCE, runnable);
    }
}
