package unnamed

// Returns the value stored for [key], or null when there is none.
public fun <T> KeyedConfiguration.getOrDefault(key: ConfigKey<T>): T? {
    val defaultValue: Producer = NullDefaultProvider
    val value = propertyValues[key]
    // The cast is unchecked; a wrongly typed stored value fails at the caller.
    return (value ?: defaultValue.invoke()) as T?
}
