// Stand-in: Compose runtime is not served, so this is the least of it that BundleTypes needs:
// a state holder's value and the policy it compares values with.
package androidx.compose.runtime;

public interface SnapshotMutableState<T> {
    T getValue();

    SnapshotMutationPolicy<T> getPolicy();
}
