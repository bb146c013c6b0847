/*
 * Static helpers that return the predecessors or successors of a node in a Guava ValueGraph. They
 * use raw types, so the caller casts the returned elements.
 */
package unnamed;

import com.google.common.graph.ValueGraph;

public final class GraphNeighbors<N, V> {

    public static Iterable predecessorsOf(ValueGraph valueGraph, Object node) {
        // Guava rejects a node that is not in the graph with IllegalArgumentException.
        return valueGraph.predecessors(node);
    }

    public static Iterable successorsOf(ValueGraph valueGraph, Object node) {
        return valueGraph.successors(node);
    }
}
