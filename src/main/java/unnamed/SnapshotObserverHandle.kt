package unnamed

class SnapshotObserverHandle(
    private val observer: (Set<Any>, Snapshot) -> Unit
) {
    /** Removes the observer. */
    fun unregisterObserver() {
        val observer = observer
        // The observer is removed while the snapshotInitializer lock is held.
        synchronized(snapshotInitializer) {
            observers.remove(observer)
        }
    }
}
