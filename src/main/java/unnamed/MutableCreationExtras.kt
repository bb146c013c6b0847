// Reads the map that androidx.lifecycle keeps internal to its module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [CreationExtras] that starts from a copy of other extras.
 */
public class MutableCreationExtras : CreationExtras {
    /**
     * Construct a new, empty instance.
     */
    public constructor() : this(CreationExtras.Empty)

    /**
     * Construct a new instance that clones the initial values provided.
     */
    public constructor(
        initialExtras: CreationExtras
    ) : super() {
        // Adds every entry of initialExtras, and the empty constructor starts from
        // CreationExtras.Empty.
        map.putAll(initialExtras.map)
    }

    /** The lookup that CreationExtras leaves abstract: the stored value, or null. */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: CreationExtras.Key<T>): T? = map[key] as T?
}
