package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotKt

class SnapshotObserverHandle(
    private val observer: (Set<Any>, Snapshot) -> Unit
) {
    /** Removes the observer. */
    fun unregisterObserver() {
        val observer = observer
        // The observer is removed while the global snapshot lock is held.
        synchronized(SnapshotKt.lock) {
            SnapshotKt.applyObservers.remove(observer)
        }
    }
}
