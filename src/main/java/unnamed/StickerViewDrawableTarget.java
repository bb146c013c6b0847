/*
 * Swaps in a freshly loaded drawable for an existing sticker. The sticker with the settings id is
 * removed, and a RotatableDrawable of the stored size takes URL, opacity, index, color-change
 * flag, visibility, lock and color from the StickerSettings. drawStickerDeferred then adds it at
 * the stored offset, pivot and angle with the default scale.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Listener that receives loaded drawables and adds them as stickers to the fragment's sticker view.
 */
public final class StickerViewDrawableTarget implements RequestListener<Drawable> {

    public final EditorFragment fragment;
    public final StickerSettings stickerSettings;
    public final float width;
    public final float height;
    public final float offsetX;
    public final float offsetY;
    public final float pivotX;
    public final float pivotY;
    public final double angle;

    public StickerViewDrawableTarget(double angle, float width, float height, float offsetX, float offsetY, float pivotX, float pivotY, StickerSettings stickerSettings, EditorFragment fragment) {
        this.fragment = fragment;
        this.stickerSettings = stickerSettings;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.angle = angle;
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {
        try {
            // Removal happens before the new drawable is built, so an exception in a later step
            // leaves neither the old nor a new sticker.
            this.fragment.stickerView.removeSticker(stickerSettings.getId());

            RotatableDrawable altSticker = new RotatableDrawable(resource, this.width, this.height);
            altSticker.url = stickerSettings.getStickerImage();
            altSticker.setAlphaValue(stickerSettings.getOpacity());
            // The drawable takes the settings' sticker index as its id, while removal and drawing
            // use getId.
            altSticker.setId(stickerSettings.getStickerIndex());
            altSticker.isStickerColorChange = stickerSettings.getStickerColorChange();
            altSticker.enabled = stickerSettings.getStickerVisible();
            altSticker.isLock = stickerSettings.getStickerLock();
            // Only a non-empty color is parsed. An unrecognised code makes Color.parseColor throw
            // IllegalArgumentException, and the color is then left unset.
            if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
                String normalizeColorCode = AppUtils.normalizeColorCode(stickerSettings.getColor());
                try {
                    altSticker.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Any throwable from building or drawing is printed and swallowed, and false is
            // returned either way.
            fragment.stickerView.drawStickerDeferred(altSticker, stickerSettings, stickerSettings.getId(), this.offsetX, this.offsetY, this.pivotX, this.pivotY, EditorFragment.defaultScale, this.angle, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A failed load removes nothing, so the existing sticker stays as it was.
     */
    @Override
    public final void onLoadFailed(LoadException loadException) {
    }
}
