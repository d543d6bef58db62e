// Stand-in for a Firebase / Play services task internal (not served here): a task completed once,
// with a value or an error. ID is the class's static marker that its callers read.
package app.concurrent;

import java.util.concurrent.CountDownLatch;

import app.futures.ResultSink;

public final class ResultTask implements ResultSink {
    public static final int ID = 0;

    private final CountDownLatch done = new CountDownLatch(1);
    public volatile Object result;
    public volatile Exception error;

    @Override
    public synchronized void setResult(Object value) {
        if (done.getCount() == 0) {
            throw new IllegalStateException("Task is already complete");
        }
        result = value;
        done.countDown();
    }

    @Override
    public synchronized void setError(Exception e) {
        if (done.getCount() == 0) {
            throw new IllegalStateException("Task is already complete");
        }
        error = e;
        done.countDown();
    }

    public boolean isComplete() {
        return done.getCount() == 0;
    }
}
