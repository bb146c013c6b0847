// Stand-in: Compose runtime is not served, so this is the least of it that BundleTypes needs:
// the three shared policies (never equal, equal by equals(), equal by identity).
package androidx.compose.runtime;

import java.util.Objects;

public final class SnapshotStateKt {
    private static final SnapshotMutationPolicy<Object> NEVER_EQUAL = (a, b) -> false;
    private static final SnapshotMutationPolicy<Object> STRUCTURAL = Objects::equals;
    private static final SnapshotMutationPolicy<Object> REFERENTIAL = (a, b) -> a == b;

    private SnapshotStateKt() {
    }

    @SuppressWarnings("unchecked")
    public static <T> SnapshotMutationPolicy<T> neverEqualPolicy() {
        return (SnapshotMutationPolicy<T>) NEVER_EQUAL;
    }

    @SuppressWarnings("unchecked")
    public static <T> SnapshotMutationPolicy<T> structuralEqualityPolicy() {
        return (SnapshotMutationPolicy<T>) STRUCTURAL;
    }

    @SuppressWarnings("unchecked")
    public static <T> SnapshotMutationPolicy<T> referentialEqualityPolicy() {
        return (SnapshotMutationPolicy<T>) REFERENTIAL;
    }
}
