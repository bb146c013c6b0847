package unnamed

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
        extras.putAll(initialExtras.extras)
    }
}
