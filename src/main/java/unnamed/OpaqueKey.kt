/*
 * Wraps a string key with value equality: instances are equal and hash alike exactly when their
 * key strings match.
 */
package unnamed

class OpaqueKey(
    val key: String
) {
    override fun toString() = "OpaqueKey(key=$key)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpaqueKey) return false

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
