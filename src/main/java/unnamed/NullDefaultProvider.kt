package unnamed

import kotlin.jvm.internal.Lambda

// Default value provider that always yields null.
object NullDefaultProvider : Lambda<Any?>(0), () -> Any? {
    /**
     * Used by getOrDefault, so missing keys resolve to null.
     */
    override fun invoke(): Any? {
        return null
    }
}
