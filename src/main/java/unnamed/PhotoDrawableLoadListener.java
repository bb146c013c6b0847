/*
 * Swaps a freshly loaded drawable into an existing sticker and has the sticker view replace it. On
 * success the sticker gets the stored URL and an alpha of 100, and takes the new drawable. Then
 * replaceStickerSilently is called with it. Any Throwable is printed, the method returns false on
 * both paths, and load failures are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class PhotoDrawableLoadListener
        implements RequestListener<Drawable> {
    public final Sticker sticker;
    public final String url;
    public final MG_StickerView view;

    public PhotoDrawableLoadListener(Sticker sticker,
                                     String url,
                                     MG_StickerView view) {
        this.sticker = sticker;
        this.url = url;
        this.view = view;
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {
        Drawable drawable = (Drawable) resource;
        try {
            sticker.url = this.url;
            sticker.setAlpha(100);
            // Width and height are read from the sticker itself, so the new drawable is given the
            // size the sticker already had.
            this.sticker.setDrawableAtPosition(drawable,
                    this.sticker.getWidth(), sticker.getHeight());
            this.view.replaceStickerSilently(this.sticker);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException e) {
        float v = EditorFragment.defaultScale;
    }
}
