package dispatch;

import app.util.AppUtils;
import app.util2.AppDataStore;

import java.util.concurrent.Executor;

import coroutines.m0_2;
import coroutines.t_2;

import sd.u_2;

import dispatch.j_2;

/**
 * Process-wide IO dispatcher. It also works as a plain Executor, and every submission is forwarded
 * to the shared `dispatcher` chosen below.
 */
public final class IoDispatcher extends m0_2 implements Executor {
    public static final IoDispatcher instance;
    public static final t_2 dispatcher;

    static {
        IoDispatcher dispatcher2 = new IoDispatcher();
        instance = dispatcher2;
        t_2 parallelism = DefaultDispatcher.instance;
        int defaultParallelism = u_2.a;
        // The default is the larger of 64 and u_2.a; the system property can override it. The
        // value must be positive.
        int defaultParallelism2 = AppUtils.getSystemInt("kotlinx.coroutines.io.parallelism", 64 >= defaultParallelism ? 64 : defaultParallelism, 0, 0, 12);
        AppDataStore.requirePositiveParallelism(defaultParallelism2);
        // The default dispatcher is wrapped in a limited view only when the limit is below j_2.d.
        // Otherwise IO shares DefaultDispatcher.instance directly.
        if (defaultParallelism2 < j_2.d) {
            AppDataStore.requirePositiveParallelism(defaultParallelism2);
            parallelism = new sd.g_2(DefaultDispatcher.instance, defaultParallelism2);
        }
        dispatcher = parallelism;
    }

    @Override
    public final void e(vc.h_2 context, Runnable block) {
        dispatcher.e(context, block);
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
        e(vc.i_2.s, runnable);
    }
}
