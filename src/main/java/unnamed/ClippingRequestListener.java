package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Listener for a load into the background remover's clipping view.
 */
public interface ClippingRequestListener extends RequestListener<Drawable> {
}
