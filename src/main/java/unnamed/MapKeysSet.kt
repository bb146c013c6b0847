/*
 * Mutable key view over a BackingMap. Lookups, size, iteration, removal and clear all go straight
 * to the map, so a change through either one shows in the other. add and addAll always throw
 * UnsupportedOperationException.
 */
package unnamed

class MapKeysSet<E>(val backing: BackingMap<E, *>) : AbstractMutableSet<E>() {
    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean {
        return backing.containsKey(element)
    }

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<E> {
        return backing.keysIterator()
    }

    override fun remove(element: E): Boolean {
        // A non-negative result from removeKey counts as a successful removal; a negative one
        // returns false.
        return backing.removeKey(element) >= 0
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        // Checks mutability up front, before the inherited bulk removal touches any element.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
