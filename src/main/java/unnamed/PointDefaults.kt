package unnamed

object PointDefaults {
    @JvmField
    val defaultIndex: Int = 0

    init {
        // Runs once, on first access to the object. The result is not kept.
        Geometry.offsetOf(0.0f, 0.0f)
    }
}
