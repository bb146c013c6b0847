package unnamed

/**
 * Holder for a [value] of type [T] and its [expectedHash].
 */
class ImmutableValueHolder<T>(
    val value: T,
    val expectedHash: Int
) : DataStoreValue<T>() {
    fun verifyImmutable() {
        // A null value counts as hash 0, so expectedHash must be 0 for null.
        val currentHash = value?.hashCode() ?: 0
        check(currentHash == expectedHash) {
            "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
        }
    }
}
