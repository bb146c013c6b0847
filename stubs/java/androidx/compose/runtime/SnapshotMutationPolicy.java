// Stand-in: Compose runtime is not served, so this is the least of it that BundleTypes needs:
// the rule that tells whether a state's new value counts as a change.
package androidx.compose.runtime;

public interface SnapshotMutationPolicy<T> {
    boolean equivalent(T a, T b);
}
