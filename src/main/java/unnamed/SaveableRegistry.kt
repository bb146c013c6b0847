/*
 * Builds the map to save. Restored entries are copied first, then each key's providers are invoked
 * and their results replace that key's entry. Every non-null value must satisfy validator, or
 * check throws IllegalStateException.
 */
package unnamed

import androidx.compose.runtime.saveable.SaveableStateRegistry

class SaveableRegistry(
    restored: LinkedHashMap<String, List<Any?>>?,
    validator: (Any) -> Boolean,
) : SaveableStateRegistry {
    @JvmField
    val validator: (Any) -> Boolean = validator
    @JvmField
    val restored: MutableMap<String, List<Any?>> = restored?.toMutableMap() ?: mutableMapOf()
    @JvmField
    val providers = mutableMapOf<String, MutableList<() -> Any?>>()

    override fun performSave(): Map<String, List<Any?>> {
        val map = restored.toMutableMap()
        providers.forEach { (key, list) ->
            if (list.size == 1) {
                val value = list[0].invoke()
                if (value != null) {
                    check(validator.invoke(value))
                    map[key] = listOf(value)
                }
            } else {
                val innerList = ArrayList<Any?>(list.size)
                for (i in 0 until list.size) {
                    val value = list[i].invoke()
                    if (value != null) {
                        check(validator.invoke(value))
                    }
                    innerList.add(value)
                }
                map[key] = innerList
            }
        }
        return map
    }
}
