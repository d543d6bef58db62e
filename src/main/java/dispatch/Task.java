package dispatch;

import androidx.datastore.preferences.protobuf.h_2;

/**
 * Runnable that carries its submission time and context. WorkQueue reads taskContext.a to count
 * blocking tasks.
 */
public abstract class Task implements Runnable {
    public h_2 taskContext;
    public long submissionTime;

    public Task(long submissionTime, h_2 taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
