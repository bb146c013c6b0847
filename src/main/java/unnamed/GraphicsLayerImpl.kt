/*
 * Holds mutable graphics-layer properties whose defaults leave content unchanged: no translation
 * or rotation, scale and alpha of 1, a centered transform origin, a rectangle shape, no clipping
 * and an unspecified size. Density comes from densityDelegate, which init sets because the
 * property has no initializer.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Density

class GraphicsLayerImpl : GraphicsLayerScope {
    @JvmField var translationX = 0f
    @JvmField var translationY = 0f
    @JvmField var shadowElevation = 0f
    @JvmField var rotationX = 0f
    @JvmField var rotationY = 0f
    @JvmField var rotationZ = 0f
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var alpha = 1f
    @JvmField var cameraDistance = 8f
    @JvmField var transformOrigin = TransformOrigin.Center
    @JvmField var shape: Shape = Shape.Rectangle
    @JvmField var clip = false
    @JvmField var lastSize = Size.Unspecified
    /**
     * Starts equal to lastSize, so both are Size.Unspecified until assigned.
     */
    @JvmField var size = lastSize

    @JvmField var compositingStrategy = 0
    @JvmField var densityDelegate: Density

    init {
        val defaultStrategy = CompositingStrategy.Auto
        densityDelegate = Density.of(1.0f, 1.0f)
    }

    /**
     * Scales by the delegate's density, so with a density of 2 toPx(4f) returns 8f.
     */
    override fun toPx(value: Float): Float {
        return getDensity() * value
    }

    override fun getDensity(): Float {
        return densityDelegate.getDensity()
    }

    override fun convertSize(value: Long): Long {
        return Density.convertSize(this, value)
    }
}
