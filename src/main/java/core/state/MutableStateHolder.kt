package core.state

import records.ValueRecord
import snapshots.SnapshotFunctions
import snapshots.SnapshotStateObject

/**
 * Snapshot-aware state holding a single value together with its [StateMutationPolicy].
 */
abstract class MutableStateHolder(value: Any?, val policy: StateMutationPolicy) : SnapshotStateObject {

    var _value: ValueRecord = ValueRecord(value)

    /**
     * Reads the record visible to the current snapshot, and throws IllegalStateException if none
     * is visible even under the lock.
     */
    val value: Any?
        get() {
            val snapshot = SnapshotFunctions.currentSnapshot()
            // No record visible in the current snapshot: look again under the global snapshot lock
            val readable = SnapshotFunctions.readable(_value, snapshot.snapshotId, snapshot.invalidIds)
                ?: synchronized(SnapshotFunctions.lock) {
                    // The current snapshot is fetched again inside the lock, because it may have
                    // changed since the first read outside the lock.
                    val syncSnapshot = SnapshotFunctions.currentSnapshot()
                    SnapshotFunctions.readable(_value, syncSnapshot.snapshotId, syncSnapshot.invalidIds)
                        ?: throw IllegalStateException("Reading a state that was created after the snapshot was taken or in a snapshot that has not yet been applied")
                }
            return readable.value
        }

    final override fun toString(): String = "MutableState(value=${SnapshotFunctions.current(_value).value})@${hashCode()}"
}
