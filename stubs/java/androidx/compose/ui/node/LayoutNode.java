// Stand-in: Compose UI is not served whole, so this is the least of it that AppHelper needs:
// a layout tree node with its parent, its children and the head of its modifier node chain.
package androidx.compose.ui.node;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;

public final class LayoutNode {
    public LayoutNode parent;
    public final MutableVector<LayoutNode> children = new MutableVector<>();
    public final NodeChain nodes = new NodeChain();

    public LayoutNode getParent() {
        return parent;
    }

    public MutableVector<LayoutNode> getChildren() {
        return children;
    }

    public static final class NodeChain {
        public Modifier.Node head;
    }
}
