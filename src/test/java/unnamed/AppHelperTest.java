/*
 * Builds a small layout-node tree by hand and checks which modifier nodes collectDescendants
 * gathers from it. The helper links modifier nodes into each layout node's chain, fills in the
 * child-kind aggregates and attaches the node to its parent. The test then expects the first node
 * of kind 8 on each branch, in tree order, and nothing below a match.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.LayoutNode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppHelperTest {
    @Test
    public void collectDescendantsTakesTheFirstNodeOfKind8OnEachBranch() {
        LayoutNode root = node(null, 1);
        LayoutNode a = node(root, 2, 8);
        node(a, 8); // below a match: not walked
        LayoutNode b = node(root, 4);
        LayoutNode c = node(b, 8);

        List<DelegatingNode> found = new ArrayList<>();
        AppHelper.collectDescendants(root, found);

        // a's chain is 2 then 8, so its match is the head's child. b's head has kind 4, so the
        // walk goes on to c, whose head matches.
        assertEquals(Arrays.asList(a.nodes.head.child, c.nodes.head), found);
    }

    // A layout node under parent whose modifier chain holds one node of each kind, head first.
    private static LayoutNode node(LayoutNode parent, int... kinds) {
        LayoutNode node = new LayoutNode();
        Modifier.Node next = null;
        int below = 0;
        // Builds the chain back to front so each node can point to the one after it. below ORs the
        // kinds from this node to the tail; for example, kinds (2, 8) give aggregate 8 on the tail
        // and 10 on the head.
        for (int i = kinds.length - 1; i >= 0; i--) {
            Modifier.Node modifier = new DelegatingNode() { };
            modifier.kindSet = kinds[i];
            below |= kinds[i];
            modifier.aggregateChildKindSet = below;
            modifier.child = next;
            next = modifier;
        }
        node.nodes.head = next;
        if (parent != null) {
            node.parent = parent;
            // Appends straight into the children's backing array and bumps its size.
            parent.children.content[parent.children.size++] = node;
        }
        return node;
    }
}
