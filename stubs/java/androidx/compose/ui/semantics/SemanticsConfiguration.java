// Stand-in: Compose UI is not served whole, so this is the least of it that SaveableStateKt
// needs: the property values of one semantics node, by key.
package androidx.compose.ui.semantics;

import java.util.LinkedHashMap;
import java.util.Map;

/** The semantics properties that one node sets. */
public final class SemanticsConfiguration {
    public final Map<SemanticsPropertyKey<?>, Object> props = new LinkedHashMap<>();
}
