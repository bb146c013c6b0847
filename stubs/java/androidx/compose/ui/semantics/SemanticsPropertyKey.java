// Stand-in: Compose UI is not served whole, so this is the least of it that SaveableStateKt
// needs: the typed key of a semantics property.
package androidx.compose.ui.semantics;

/** Names one semantics property; T is the type of its value. */
public final class SemanticsPropertyKey<T> {
    public final String name;

    public SemanticsPropertyKey(String name) {
        this.name = name;
    }
}
