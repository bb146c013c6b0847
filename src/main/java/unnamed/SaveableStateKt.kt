package unnamed

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey

// Returns the value stored for [key], or null when there is none.
public fun <T> SemanticsConfiguration.getOrDefault(key: SemanticsPropertyKey<T>): T? {
    val defaultValue: () -> Any? = NullDefaultProvider
    val value = props[key]
    // The cast is unchecked; a wrongly typed stored value fails at the caller.
    return (value ?: defaultValue.invoke()) as T?
}
