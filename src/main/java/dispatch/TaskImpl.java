/*
 * Wraps a plain Runnable as a Task, delegating run to it and describing itself for debugging.
 */
package dispatch;

public final class TaskImpl extends Task {
    public final Runnable block;

    public TaskImpl(Runnable runnable, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.block.run();
    }

    @Override // java.lang.Object
    public final String toString() {
        // The hex identity hash tells apart wrapped blocks of the same class without calling the
        // block's own toString.
        String runnable = Integer.toHexString(System.identityHashCode(this.block));
        TaskContext context = this.taskContext;
        return "Task[" + this.block.getClass().getSimpleName() + '@' + runnable + ", " + this.submissionTime + ", " + context + ']';
    }
}
