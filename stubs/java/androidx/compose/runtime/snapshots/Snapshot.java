// Stand-in: Compose runtime is not served, so this is the least of it that SnapshotObserverHandle
// needs: the snapshot type that apply observers receive.
package androidx.compose.runtime.snapshots;

/** An isolated view of the state objects, as apply observers are given it. */
public abstract class Snapshot {
}
