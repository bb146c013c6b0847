// Stand-in: Compose UI is not served whole, so this is the least of it that AppHelper needs:
// a modifier node, which is its own node and knows whether it is attached.
package androidx.compose.ui;

public interface Modifier {
    abstract class Node {
        public boolean isAttached;

        public Node getNode() {
            return this;
        }
    }
}
