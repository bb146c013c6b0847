/*
 * Returns the receiver's node coordinator, throwing NullPointerException when it is absent or when
 * its tail is the receiver and includesSelf accepts kind.
 */
package unnamed

fun CoordinatorOwner.requireCoordinator(kind: Int): LayoutCoordinator {
    val coordinator: LayoutCoordinator = node.coordinator!!

    if (coordinator.tail === this && LayoutFlags.includesSelf(kind)) {
        // The wrapped coordinator is always null at this point.
        throw NullPointerException()
    }

    return coordinator
}

fun CoordinatorOwner.requireLayoutNode(): LayoutTreeNode {
    val coordinator = checkNotNull(node.coordinator)
    return coordinator.layoutNode
}
