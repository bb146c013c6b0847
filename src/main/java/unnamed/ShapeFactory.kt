/*
 * Abstract factory for a GradientDrawable sized by width and height in a given color.
 */
package unnamed

import android.graphics.drawable.GradientDrawable

abstract class ShapeFactory {
    abstract fun createDrawable(
        width: Float,
        height: Float,
        color: Int
    ): GradientDrawable
}
