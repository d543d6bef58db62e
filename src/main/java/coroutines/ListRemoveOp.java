/*
 * One step of a lock-free linked-list removal: prepare checks the owner's state against the
 * expected value, and complete then moves the affected node's link off this operation.
 */
package coroutines;

import app.util.OpMarkers;

import app.util2.AppDataStore;

import coroutinesupport.AtomicOperation;
import coroutinesupport.LinkedListNode;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ListRemoveOp extends AtomicOperation {
    public final Object expected;
    public LinkedListNode next;
    public final NavigationItem owner;
    public final LinkedListNode target;

    public ListRemoveOp(LinkedListNode target, NavigationItem owner, Object expected) {
        this.owner = owner;
        this.expected = expected;
        this.target = target;
    }

    @Override
    public final void complete(Object obj, Object failure) {
        boolean success = failure == null;
        LinkedListNode affected = (LinkedListNode) obj;
        LinkedListNode targetNode = this.target;
        // On success the affected node's link goes to target; on failure it goes to next, and a
        // null next leaves the link untouched.
        LinkedListNode update = success ? targetNode : this.next;
        if (update != null) {
            boolean swapped = false;
            AtomicReferenceFieldUpdater updater = LinkedListNode.nextUpdater;
            // Retry while the affected node still points at this operation
            do {
                // compareAndSet succeeds only while the link still holds this operation; once
                // another thread has replaced it, the loop ends without a swap.
                if (updater.compareAndSet(affected, this, update)) {
                    swapped = true;
                    break;
                }
            } while (updater.get(affected) == this);
            // Only the thread whose swap took effect, and only on success, links target to next.
            if (swapped && success) {
                LinkedListNode nextNode = this.next;
                AppDataStore.checkNotNull(nextNode);
                targetNode.linkNext(nextNode);
            }
        }
    }

    @Override
    public final com.google.gson.internal.k_2 prepare(Object obj) {
        boolean stateMatches;
        LinkedListNode node = (LinkedListNode) obj;
        // Identity comparison: an equal but distinct state object counts as a mismatch and returns
        // the PREPARED marker.
        if (this.owner.getState() == this.expected) {
            stateMatches = true;
        } else {
            stateMatches = false;
        }
        if (stateMatches) {
            return null;
        }
        return OpMarkers.PREPARED;
    }
}
