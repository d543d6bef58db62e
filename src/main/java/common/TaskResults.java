package common;

import app.tasks2.TaskImpl;

/**
 * Tasks that are complete from the start, for continuations that already hold their answer.
 */
public final class TaskResults {

    private TaskResults() {
    }

    /**
     * A task already completed with the given result; listeners added later are called at once.
     */
    public static TaskImpl of(Object result) {
        TaskImpl task = new TaskImpl();
        task.setResult(result);
        return task;
    }
}
