/*
 * Replaces a sticker in the fragment's sticker view. The old one is removed by its settings id,
 * and a RotatableDrawable is built from the loaded drawable at the stored size. URL, opacity,
 * index, color-change flag, visibility, lock and color are copied from the StickerSettings before
 * drawStickerDeferred places it at the stored offset, pivot and angle.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Listener that replaces a sticker in the sticker view with a RotatableDrawable built from the
 * loaded drawable and the given StickerSettings.
 */
public final class StickerItemDrawableTarget implements RequestListener<Drawable> {

    public final EditorFragment fragment;
    public final StickerSettings stickerSettings;
    public final float width;
    public final float height;
    public final float offsetX;
    public final float offsetY;
    public final float pivotX;
    public final float pivotY;
    public final double angle;


    public StickerItemDrawableTarget(double angle, float width, float height, float offsetX, float offsetY, float pivotX, float pivotY, StickerSettings stickerSettings, EditorFragment fragment) {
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
            // Removal comes first, so if any later step throws, the old sticker is gone and no
            // replacement is drawn.
            this.fragment.stickerView.removeSticker(stickerSettings.getId());

            RotatableDrawable altSticker = new RotatableDrawable(resource, this.width, this.height);

            altSticker.url = stickerSettings.getStickerImage();
            altSticker.setAlphaValue(stickerSettings.getOpacity());
            // The drawable's id is the settings' sticker index, while removal and drawing use
            // getId.
            altSticker.setId(stickerSettings.getStickerIndex());
            altSticker.isStickerColorChange = stickerSettings.getStickerColorChange();

            altSticker.enabled = stickerSettings.getStickerVisible();
            altSticker.isLock = stickerSettings.getStickerLock();
            if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
                float z = EditorFragment.defaultScale;
                String normalizeColorCode = AppUtils.normalizeColorCode(stickerSettings.getColor());
                // An unrecognised code throws IllegalArgumentException into the outer catch, so
                // the draw below is skipped.
                altSticker.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
            }

            fragment.stickerView.drawStickerDeferred(altSticker, stickerSettings, stickerSettings.getId(), this.offsetX, this.offsetY, this.pivotX, this.pivotY, EditorFragment.defaultScale, this.angle, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // False is returned on every path.
        return false;
    }

    /**
     * A failed load leaves the existing sticker in place, since removal only happens on success.
     */
    @Override
    public final void onLoadFailed(LoadException loadException) {
        float z = EditorFragment.defaultScale;
    }
}
