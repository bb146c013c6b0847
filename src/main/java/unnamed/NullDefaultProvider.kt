package unnamed

// Default value provider that always yields null.
object NullDefaultProvider : BaseLambda(0), Producer {
    /**
     * Used by getOrDefault, so missing keys resolve to null.
     */
    override fun invoke(): Any? {
        return null
    }
}
