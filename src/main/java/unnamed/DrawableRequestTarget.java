/*
 * Request builder fixed to Drawable results. Two instances are equal only when both are this class
 * and the base comparison agrees; hashing is left to the base.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableRequestTarget extends RequestBuilderBase<DrawableRequestTarget, Drawable> {
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof DrawableRequestTarget && super.equals(obj));
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
