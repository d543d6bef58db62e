/*
 * Subscribes to one inner source of a merge run by MergeCoordinator and passes its items to the
 * coordinator's downstream. An item goes straight downstream only when this inner wins the
 * coordinator's work counter, there is demand and nothing is queued. Otherwise it goes into a
 * per-inner queue, created when first needed, which the coordinator's drainLoop or drain empties.
 * The coordinator's own atomic integer is that work counter, and the coordinator also supplies
 * requested, errors, subscribers and upstream. Fused sources hand their own queue over in
 * onSubscribe.
 */
package app.rx.operators;

import app.core.CombinedIndexMapper;
import app.core.IndexMapper;
import app.core.ItemQueue;
import app.util.DialogUtils;

import disposables.DisposableResource;

import errors.ErrorAccumulator;
import errors.ErrorHelper;

import flow.FlowSubscriber;

import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.atomic.AtomicReference;

import queues.RingQueue;

import streams.ItemSubscription;

import subscriptions.SubscriptionRefs;

public final class FlatMapInner extends AtomicReference
        implements FlowSubscriber, DisposableResource {

    public final long id;
    public final MergeCoordinator parent;
    public final int prefetch;
    /**
     * With a prefetch of 128 the limit is 32; with a prefetch below 4 it is 0, so every replenish
     * sends a request.
     */
    public final int limit;
    public volatile ItemQueue queue;
    public volatile boolean done;
    /**
     * Items consumed since the last request, counted by replenish.
     */
    public long produced;
    /**
     * Stays 0 for a plain source and becomes 1 or 2 when onSubscribe accepts that fusion mode.
     */
    public int fusionMode;

    public FlatMapInner(MergeCoordinator parent, long id) {
        this.id = id;
        this.parent = parent;
        this.prefetch = parent.bufferSize;
        this.limit = prefetch >> 2;
    }

    // Requests more once a quarter of the prefetch amount has been consumed.
    public final void replenish(long n) {
        // Mode 1 sources take no requests, so nothing is counted.
        if (fusionMode != 1) {
            long p = produced + n;
            // With limit 32, produced 31 and n 1, p is 32, so 32 is requested and the count resets
            // to 0.
            if (p >= limit) {
                produced = 0;
                ((ItemSubscription) get()).request(p);
            } else {
                produced = p;
            }
        }
    }

    @Override
    public final void onNext(Object t) {
        // In mode 2 the argument is only a signal; drain reads the items from the fused queue.
        if (fusionMode != 2) {
            MergeCoordinator p = parent;
            // Takes the fast path only if this call moves the coordinator's counter from 0 to 1.
            if (p.get() != 0 || !p.compareAndSet(0, 1)) {
                ItemQueue q = queue;
                if (q == null) {
                    q = new RingQueue(p.bufferSize);
                    queue = q;
                }
                if (!q.offer(t)) {
                    p.onError(new MissingBackpressureException("Inner queue full?!"));
                    return;
                }
                // Only the call that lifts the counter from 0 goes on to drain; any other leaves
                // its queued item to the drain already running.
                if (p.getAndIncrement() != 0) {
                    return;
                }
            } else {
                // Emit directly when there is demand and nothing is queued ahead of this item.
                long r = p.requested.get();
                ItemQueue q = queue;
                if (r == 0 || (q != null && !q.isEmpty())) {
                    if (q == null) {
                        q = queue;
                        if (q == null) {
                            q = new RingQueue(p.bufferSize);
                            queue = q;
                        }
                    }
                    if (!q.offer(t)) {
                        p.onError(new MissingBackpressureException("Inner queue full?!"));
                        return;
                    }
                } else {
                    p.downstream.onNext(t);
                    if (r != Long.MAX_VALUE) {
                        p.requested.decrementAndGet();
                    }
                    replenish(1);
                }
                // If other inners signalled while this one held the counter, it is not 0 after the
                // decrement, and the loop must drain their work.
                if (p.decrementAndGet() == 0) {
                    return;
                }
            }
            p.drainLoop();
        } else {
            parent.drain();
        }
    }

    @Override
    public final void onError(Throwable t) {
        // Marks this inner's subscription as cancelled without a full memory barrier.
        lazySet(SubscriptionRefs.CANCELLED);
        MergeCoordinator p = parent;
        ErrorAccumulator errors = p.errors;
        // When tryAdd fails, the error is handed to DialogUtils.onErrorUndeliverable instead.
        if (ErrorHelper.tryAdd(errors, t)) {
            done = true;
            // Without delayed errors, the main source is cancelled and the subscriber array is
            // swapped for CANCELLED, so every inner, this one included, is disposed.
            if (!p.delayErrors) {
                p.upstream.cancel();
                FlatMapInner[] inners = (FlatMapInner[]) p.subscribers.getAndSet(MergeCoordinator.CANCELLED);

                for (FlatMapInner value : inners) {
                    value.dispose();
                }
            }
            p.drain();
        } else {
            DialogUtils.onErrorUndeliverable(t);
        }

    }

    @Override
    public final void onComplete() {
        done = true;
        parent.drain();
    }

    @Override
    public final void onSubscribe(ItemSubscription s) {
        // setOnce accepts only the first subscription for this inner.
        if (SubscriptionRefs.setOnce(this, s)) {
            if (s instanceof CombinedIndexMapper) {
                IndexMapper f = (CombinedIndexMapper) s;
                // Asks the source with mode 7. A reply of 1 or 2 switches to reading the source's
                // own queue; any other reply keeps normal requests.
                int m = f.mapIndex(7);
                // Mode 1 delivers everything through the fused queue at once.
                if (m == 1) {
                    fusionMode = m;
                    queue = f;
                    done = true;
                    parent.drain();
                    return;
                }

                if (m == 2) {
                    fusionMode = m;
                    queue = f;
                }
            }

            // Plain sources and mode 2 sources start with one prefetch batch of demand.
            s.request(prefetch);
        }
    }

    @Override
    public final void dispose() {
        SubscriptionRefs.cancel(this);
    }
}
