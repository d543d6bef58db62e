package dispatch;

import coroutines.t_2;

import dispatch.d_2;
import dispatch.j_2;

public final class DefaultDispatcher extends t_2 {
    public static final DefaultDispatcher instance;

    static {
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        instance = defaultDispatcher;
    }

    @Override
    public final void e(vc.h_2 context, Runnable block) {
        // The context is ignored. Every block goes to the scheduler of d_2.v with j_2.h and false.
        SchedulerDispatcher schedulerDispatcher = d_2.v;
        schedulerDispatcher.scheduler.d(block, j_2.h, false);
    }
}
