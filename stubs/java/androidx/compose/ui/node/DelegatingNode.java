// Stand-in: Compose UI is not served whole, so this is the least of it that AppHelper needs:
// the kind of modifier node that AppHelper looks for.
package androidx.compose.ui.node;

import androidx.compose.ui.Modifier;

public abstract class DelegatingNode extends Modifier.Node {
}
