/*
 * Exposes a zero defaultIndex as a static JVM field.
 */
package unnamed

import androidx.compose.ui.geometry.OffsetKt

object PointDefaults {
    @JvmField
    val defaultIndex: Int = 0

    init {
        OffsetKt.Offset(0.0f, 0.0f)
    }
}
