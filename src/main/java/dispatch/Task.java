/*
 * Base for runnable units that carry a mutable submission time and task context.
 */
package dispatch;

public abstract class Task implements Runnable {
    public TaskContext taskContext;
    public long submissionTime;

    public Task(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
