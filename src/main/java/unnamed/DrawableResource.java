/*
 * Wraps a non-null Drawable as a Glide resource. get hands out a fresh Drawable built from the
 * wrapped one's constant state, and falls back to the wrapped instance itself when there is none.
 * initialize asks the bitmap, or a GIF's first frame, to prepare for drawing ahead of time.
 */
package unnamed;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    public DrawableResource(T t) {
        AssetUtils.requireNonNull(t);
        this.drawable = t;
    }

    @Override // Resource
    public final Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // Without a constant state, every caller shares this same instance.
        if (constantState == null) {
            return this.drawable;
        }
        return constantState.newDrawable();
    }

    @Override // Initializable
    public void initialize() {
        T t = this.drawable;
        if (t instanceof BitmapDrawable) {
            ((BitmapDrawable) t).getBitmap().prepareToDraw();
        } else if (t instanceof GifDrawable) {
            ((GifDrawable) t).getFirstFrame().prepareToDraw();
        }
    }
}
