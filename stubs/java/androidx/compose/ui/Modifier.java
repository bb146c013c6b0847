// Stand-in: Compose UI is not served whole, so this is the least of it that AppHelper needs:
// a modifier node, which is its own node and knows whether it is attached, its kinds, the kinds
// of the nodes from it to the chain's end, and the next node of the chain.
package androidx.compose.ui;

public interface Modifier {
    abstract class Node {
        public boolean isAttached;
        public int kindSet;
        public int aggregateChildKindSet;
        public Node child;

        public Node getNode() {
            return this;
        }
    }
}
