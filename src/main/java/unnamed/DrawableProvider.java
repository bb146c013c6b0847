/*
 * Contract for an object that hands out and replaces one Drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableProvider {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
