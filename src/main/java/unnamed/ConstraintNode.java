/*
 * Resolves integer positions through a graph of nodes. Each node waits until every node in
 * `dependencies` is resolved. It then either hands control back to its owning `Solver` (deferred
 * nodes) or takes its value from its single non-anchor dependency plus an offset. `resolve` stores
 * the value once and notifies every registered dependent, which pushes resolution forward through
 * the graph. `reset` clears links and state so the node can be wired up again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ConstraintNode implements LinearSolver {
    public Solver     owner;
    public int        offset;
    public int        value;
    public Solver     next;
    public boolean    deferred;
    public boolean    visited;
    /**
     * Starts at 1 and is only read by `toString`, which turns it into a readable name.
     */
    public int        type;
    /**
     * Scales the anchor's value to give the offset; it stays 1 unless set elsewhere.
     */
    public int        multiplier;
    /**
     * An optional node whose value, times `multiplier`, replaces `offset` before this node
     * resolves.
     */
    public AnchorNode anchor;
    public boolean    resolved;
    /**
     * Nodes told about this node's value once it resolves.
     */
    public ArrayList  dependents;
    /**
     * Nodes that must all be resolved before this node computes anything.
     */
    public ArrayList  dependencies;

    public ConstraintNode(final Solver owner) {
        super();
        this.next         = null;
        this.deferred     = false;
        this.visited      = false;
        this.type         = 1;
        this.multiplier   = 1;
        this.anchor       = null;
        this.resolved     = false;
        this.dependents   = new ArrayList();
        this.dependencies = new ArrayList();
        this.owner        = owner;
    }


/**
 * Called by a dependency when its state changes; the argument is not used, and every check reads
 * this node's own lists instead.
 */
@Override
public final void onDependencyChanged(final LinearSolver dependency) {
    // Returns early while any dependency is unresolved, so the work below runs only once all of
    // them are resolved.
    final Iterator iterator = this.dependencies.iterator();
    while(iterator.hasNext()) {
        if (!((ConstraintNode) iterator.next()).resolved) {
            return;
        }
    }
    this.visited = true;
    // The `next` listener is told before the value is computed, and again at the end when the node
    // is not deferred.
    final LinearSolver nextListener = this.next;
    if (nextListener != null) {
        nextListener.onDependencyChanged(this);
    }
    if (this.deferred) {
        // the owner resolves this node itself
        this.owner.onDependencyChanged(this);
        return;
    }

    // find the single dependency that is not an anchor
    final Iterator iterator2 = this.dependencies.iterator();
    // Holds the last non-anchor dependency that was seen; `count` shows whether there was exactly
    // one.
    ConstraintNode target = null;
    // dependency count
    int count = 0;
    // The outer loop always breaks after a single pass over the iterator.
    while (true) {
        while(iterator2.hasNext()) {
            final ConstraintNode node = (ConstraintNode)iterator2.next();
            if (!(node instanceof AnchorNode)) {
                ++count;
                target = node;
            }
        }
        break;
    }

    // Resolves only with exactly one non-anchor source that is itself resolved. With two sources,
    // or none, the node stays unresolved.
    if (target != null && count == 1 && target.resolved) {
        // check for anchor
        final ConstraintNode anchorNode = this.anchor;
        if (anchorNode != null) {
            if (!anchorNode.resolved) {
                return;
            }
            // For example, multiplier 2 and an anchor value of 8 give an offset of 16, so a target
            // value of 100 resolves this node to 116. Without an anchor, the offset set earlier is
            // used.
            this.offset = this.multiplier * anchorNode.value;
        }
        this.resolve(target.value + this.offset);
    }
    final LinearSolver nextListener2 = this.next;
    if (nextListener2 != null) {
        nextListener2.onDependencyChanged(this);
    }
}

    /**
     * A dependent added after this node has already resolved is notified at once, so it does not
     * miss the value.
     */
    public final void addDependent(final LinearSolver dependent) {
        this.dependents.add(dependent);
        if (this.resolved) {
            dependent.onDependencyChanged(dependent);
        }
    }

    /**
     * Both the deferred and visited flags go back to false along with the value and links, which
     * leaves the node as it was after construction, apart from offset, anchor and next.
     */
    public final void reset() {
        this.dependencies.clear();
        this.dependents.clear();
        this.resolved = false;
        this.value = 0;
        final boolean visited = false;
        this.deferred = visited;
        this.visited  = visited;
    }

    /**
     * Only the first call has any effect; later calls keep the first value and do not notify
     * anyone again.
     */
    public void resolve(final int value) {
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value    = value;
        // Each dependent receives itself as the argument, which `onDependencyChanged` above
        // ignores.
        final Iterator iterator = this.dependents.iterator();
        while (iterator.hasNext()) {
            final LinearSolver dependent = (LinearSolver) iterator.next();
            dependent.onDependencyChanged(dependent);
        }
    }

    /**
     * Produces text such as "label:typeName(42) <t=1:d=2>", where t counts dependencies and d
     * counts dependents.
     */
    @Override
    public final String toString() {
    	final String name = this.owner.element.label;
		final StringBuilder sb      = new StringBuilder();
		final StringBuilder append  = sb.append(name).append(":").append(SessionSaver.typeName(this.type)).append("(");

        // Autoboxing lets the resolved int and the "unresolved" text share one Object slot.
        final Object       value    = this.resolved ? this.value : "unresolved";
        final StringBuilder append2 = append.append(value).append(") <t=").
        append(this.dependencies.size()).append(":d=").append(this.dependents.size()).
        append(">");
        return append2.toString();
    }
}
