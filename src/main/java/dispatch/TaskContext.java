package dispatch;

/**
 * The context a scheduled Task runs in. a is the task mode: 1 marks a task that probably blocks,
 * 0 one that does not.
 */
public final class TaskContext {
    public final int a;

    public TaskContext(int taskMode) {
        this.a = taskMode;
    }
}
