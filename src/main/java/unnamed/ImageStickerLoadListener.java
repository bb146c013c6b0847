/*
 * Rebuilds an image sticker once its drawable finishes loading and puts it back into the editor's
 * sticker view. The constructor captures the json entry, size, position, scale and rotation when
 * the load is requested. onResourceReady removes the sticker held under the json id, wraps the
 * drawable in an AltSticker of the captured size, and copies the image URL and opacity from the
 * json. It then adds the sticker again under the same id. A failed load does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class ImageStickerLoadListener implements RequestListener<Drawable> {
    public final EditorFragment fragment;
    public final ImageStickerJson json;
    public final float width;
    public final float height;
    public final float x;
    public final float y;
    public final float scaleX;
    public final float scaleY;
    public final double angle;

    /**
     * Placement values are fixed here and only read when the load completes, so they describe the
     * sticker as it was when the request was made.
     */
    public ImageStickerLoadListener(double angle,
                                    float width, float height,
                                    float x, float y,
                                    float scaleX, float scaleY,
                                    ImageStickerJson json,
                                    EditorFragment fragment) {
        this.fragment = fragment;
        this.json = json;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {
        Drawable drawable = (Drawable) resource;
        // Any Throwable from the view, the json getters or the AltSticker constructor is caught
        // and printed, so the callback still returns false.
        try {
            fragment.stickerView.removeSticker(json.getId());
            AltSticker altSticker = new AltSticker(drawable,
                    width, height);
            altSticker.url = json.getImageStickerImage();
            altSticker.setAlphaValue(json.getOpacity());
            // The same json id is reused for the add, with EditorFragment.defaultScale passed next
            // to the captured scales and false as the final flag.
            fragment.stickerView.addStickerFromSource(altSticker,
                    json.getId(), x, y, scaleX, scaleY,
                    EditorFragment.defaultScale, angle, false);

        } catch (Throwable err) {
            err.printStackTrace();
        }

        return false;
    }

    /**
     * On failure nothing is removed or added, so a sticker already shown under this id stays in
     * place.
     */
    @Override
    public final void onLoadFailed(LoadException e) {
        float scaleFactor = EditorFragment.defaultScale;
    }
}
