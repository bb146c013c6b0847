/*
 * Owns one GradientFillDrawable, built from a type code and an optional thickness, and sets it as
 * a view background. Each setter marks the drawable dirty and invalidates it so the next draw uses
 * the new values.
 */
package unnamed

import android.view.View

class ShapeHolder(
    type: Int,
    thickness: Float?
) {
    var drawable: GradientFillDrawable

    init {
        drawable = GradientFillDrawable(type, thickness)
    }

    fun setRadius(radius: Float) {
        drawable.radius = radius
        drawable.dirty = true
        drawable.invalidateSelf()
    }

    fun setOffset(offsetX: Float, offsetY: Float) {
        drawable.offsetX = offsetX
        drawable.offsetY = offsetY
        // Records that an offset was set explicitly, separately from the offset values.
        drawable.hasOffset = true
        drawable.dirty = true
        drawable.invalidateSelf()
    }

    fun setColors(colors: IntArray) {
        drawable.colors = colors
        drawable.dirty = true
        drawable.invalidateSelf()
    }

    fun applyTo(view: View) {
        view.setBackgroundDrawable(drawable)
    }

    /**
     * The factories pass type 1, 2 or 3; only the radial one supplies a thickness, taken from its
     * radius argument.
     */
    companion object {
        @JvmStatic
        fun createLinear(): ShapeHolder = ShapeHolder(1, null)

        @JvmStatic
        fun createRadial(radius: Float?): ShapeHolder =
            ShapeHolder(2, radius)

        @JvmStatic
        fun createSweep(): ShapeHolder = ShapeHolder(3, null)
    }
}
