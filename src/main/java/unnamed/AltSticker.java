package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An image sticker made from a loaded drawable at a given size, as the template and sticker
 * loaders add it to the sticker view.
 */
public class AltSticker extends RotatableDrawable {

    public AltSticker(Drawable drawable, float width, float height) {
        super(drawable, width, height);
    }
}
