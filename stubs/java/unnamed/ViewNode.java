package unnamed;

/**
 * Stand-in: a node of a view tree that AppHelper.appendObjectSummary writes as its class name and
 * identity hash (no member of it is read).
 */
public interface ViewNode {
}
