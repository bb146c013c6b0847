/*
 * Builds an AltSticker from the loaded drawable at the stored width and height, takes its image
 * URL and opacity from the ImageStickerJson, and adds it to the fragment's sticker view under the
 * json id. The sticker is placed at the stored offset, pivot and angle with the default scale.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Listener that wraps a loaded drawable in an AltSticker and adds it to the fragment's sticker view.
 */
public final class StickerDrawableTarget implements RequestListener<Drawable> {

    public final EditorFragment fragment;
    public final float width;
    public final float height;
    public final ImageStickerJson stickerJson;
    public final float offsetX;
    public final float offsetY;
    public final float pivotX;
    public final float pivotY;
    public final double angle;

    public StickerDrawableTarget(double angle, float width, float height, float offsetX, float offsetY, float pivotX, float pivotY, ImageStickerJson stickerJson, EditorFragment fragment) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.stickerJson = stickerJson;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.angle = angle;
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {
        try {
            AltSticker altSticker = new AltSticker(resource, this.width, this.height);

            altSticker.url = stickerJson.getImageStickerImage();
            altSticker.setAlphaValue(stickerJson.getOpacity());
            // Any exception while building or adding is printed and swallowed, so no sticker
            // appears and false is still returned.
            fragment.stickerView.addStickerFromSource(altSticker, stickerJson.getId(), this.offsetX, this.offsetY, this.pivotX, this.pivotY, EditorFragment.defaultScale, this.angle, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A failed load is ignored and adds nothing.
     */
    @Override
    public final void onLoadFailed(LoadException loadException) {
    }

}
