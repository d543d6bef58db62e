/*
 * Keeps a fixed 128-slot ring buffer of tasks, indexed by counters that only grow and are masked
 * with 0x7f. addLast writes at the producer index and raises it. poll claims the consumer index by
 * compare-and-set, so several threads can take tasks. stealAt clears one chosen slot by
 * compare-and-set. blockingTasksInBuffer counts buffered tasks whose taskContext.a is 1, and each
 * path that adds or removes such a task adjusts it.
 */
package dispatch;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class WorkQueue {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater;
    public static final AtomicIntegerFieldUpdater producerIndexUpdater;
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
    public static final AtomicIntegerFieldUpdater blockingTasksInBuffersUpdater;
    // Ring buffer of 128 slots; indices are masked with 0x7f.
    public final AtomicReferenceArray buffer;
    private volatile int blockingTasksInBuffer;
    private volatile int consumerIndex;
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;

    static {
        AtomicReferenceFieldUpdater lastScheduledTaskField = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
        lastScheduledTaskUpdater = lastScheduledTaskField;
        AtomicIntegerFieldUpdater producerIndexField = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
        producerIndexUpdater = producerIndexField;
        AtomicIntegerFieldUpdater consumerIndexField = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
        consumerIndexUpdater = consumerIndexField;
        AtomicIntegerFieldUpdater blockingTasksField = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
        blockingTasksInBuffersUpdater = blockingTasksField;
    }

    public WorkQueue() {
        this.buffer = new AtomicReferenceArray(128);
    }

    public final Task addLast(Task task) {
        int nextVal;
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        // The counters only grow, so their difference is the number of buffered tasks; with
        // producer 200 and consumer 73 it is 127, the most allowed, and the task goes back to the
        // caller.
        int currentVal = producerIndexUpdater.get(this);
        nextVal = consumerIndexUpdater.get(this);
        // Buffer full: hand the task back to the caller.
        if (currentVal - nextVal == 127) {
            return task;
        }
        // The count is raised before the task is stored, so readers may briefly see it ahead of
        // the buffer.
        if (task.taskContext.a == 1) {
            blockingTasksInBuffersUpdater.incrementAndGet(this);
        }
        currentVal = producerIndexUpdater.get(this) & 0x7f;
        // A poll that has already advanced consumerIndex may not yet have cleared this slot, so
        // the producer spins until it is empty.
        while (this.buffer.get(currentVal) != null) {
            Thread.yield();
        }
        // The task is stored before producerIndex is raised, so a poll that sees the new index
        // finds the task in place.
        this.buffer.lazySet(currentVal, task);
        atomicIntegerFieldUpdater = producerIndexUpdater;
        atomicIntegerFieldUpdater.incrementAndGet(this);
        return null;
    }

    public final Task poll() {
        while (true) {
            int currentVal = consumerIndexUpdater.get(this);
            // Equal counters mean the buffer is empty.
            if (currentVal - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int consumerIndex = currentVal & 0x7f;
            // Claiming the index by compare-and-set lets only one poller own each slot; on failure
            // the loop rereads both counters.
            if (consumerIndexUpdater.compareAndSet(this, currentVal, currentVal + 1)) {
                Task task = (Task) this.buffer.getAndSet(consumerIndex, null);
                // A null slot means stealAt already took this task, so the loop moves on to the
                // next index.
                if (task == null) {
                    continue;
                }
                if (task.taskContext.a == 1) {
                    blockingTasksInBuffersUpdater.decrementAndGet(this);
                }
                return task;
            }
        }
    }

    public final Task stealAt(int offset, boolean oneOfBlockingTasks) {
        int index = offset & 0x7f;
        Task at = (Task) this.buffer.get(index);
        boolean stolen = false;
        if (at != null) {
            // A task is taken only when its taskContext.a == 1 state matches oneOfBlockingTasks;
            // e.g. a request with true leaves a task whose a is 0.
            if (at.taskContext.a == 1 == oneOfBlockingTasks) {
                // The compare-and-set is retried only while the slot still holds the same task; if
                // another thread cleared or replaced it, null is returned.
                do {
                    if (this.buffer.compareAndSet(index, at, null)) {
                        stolen = true;
                        break;
                    }
                } while (this.buffer.get(index) == at);
                if (stolen) {
                    // Here oneOfBlockingTasks being true means the taken task had taskContext.a ==
                    // 1, so the counter must drop.
                    if (oneOfBlockingTasks) {
                        AtomicIntegerFieldUpdater blockingTasksInBuffer = blockingTasksInBuffersUpdater;
                        blockingTasksInBuffer.decrementAndGet(this);
                    }
                    return at;
                }
                return null;
            }
        }
        return null;
    }
}
