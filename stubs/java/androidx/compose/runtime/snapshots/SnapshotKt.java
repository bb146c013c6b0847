// Stand-in: Compose runtime is not served, so this is the least of it that SnapshotObserverHandle
// needs: the global snapshot lock and the registered apply observers.
package androidx.compose.runtime.snapshots;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SnapshotKt {
    /** Guards every change to the global snapshot state, the observer lists included. */
    public static final Object lock = new Object();

    /** The observers that are told of each applied snapshot. */
    public static final List<Function2<Set<? extends Object>, Snapshot, Unit>> applyObservers =
            new ArrayList<>();

    private SnapshotKt() {
    }
}
