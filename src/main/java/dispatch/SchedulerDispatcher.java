/*
 * Routes every dispatched block to one scheduler object built from the constructor's four
 * arguments, passing j_2.g and false with each block.
 */
package dispatch;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import coroutines.m0_2;

import dispatch.b_2;
import dispatch.j_2;

public abstract class SchedulerDispatcher extends m0_2 {
    public final b_2 scheduler;

    public SchedulerDispatcher(long parallelism, int coreTimeNs, int maxSize, String idleWorkerKeepAliveNs) {
        this.scheduler = new b_2(parallelism, coreTimeNs, maxSize, idleWorkerKeepAliveNs);
    }

    @Override
    public final void e(vc.h_2 context, Runnable block) {
        AtomicLongFieldUpdater stateUpdater = b_2.z;
        this.scheduler.d(block, j_2.g, false);
    }
}
