/*
 * Converts a loaded drawable into a RotatableDrawable configured from StickerSettings and hands it
 * to the sticker view's deferred draw, without removing any sticker first. The constructor stores
 * the placement: width, height, x, y, both scales and the angle. onResourceReady builds the
 * sticker, then copies the URL, opacity, index and the colour-change, visibility and lock flags.
 * It parses an optional color and draws the sticker under settings.getId(). Exceptions are
 * printed, the method returns false, and failures are ignored.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public final class StickerDrawableLoadListenerO
        implements RequestListener<Drawable> {
    public final EditorFragment fragment;
    public final float width;
    public final float height;
    public final StickerSettings settings;
    public final float x;
    public final float y;
    public final float scaleX;
    public final float scaleY;
    public final double angle;


    /**
     * Placement numbers are copied at construction; the settings are only queried when the
     * drawable is ready.
     */
    public StickerDrawableLoadListenerO(double angle, float width,
                                        float height, float x,
                                        float y, float scaleX,
                                        float scaleY, StickerSettings settings,
                                        EditorFragment fragment) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.settings = settings;
        this.x = x;
        this.y = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {
        Drawable drawable = (Drawable) resource;
        try {
            RotatableDrawable rotatable =
                    new RotatableDrawable(drawable,
                            width, height);

            // The URL, opacity and index are set right after construction, before any flag or
            // color, and all of them before the view sees the sticker.
            rotatable.url = settings.getStickerImage();
            rotatable.setAlphaValue(settings.getOpacity());
            rotatable.setId(settings.getStickerIndex());
            rotatable.isStickerColorChange = settings.getStickerColorChange();
            rotatable.enabled = settings.getStickerVisible();
            rotatable.isLock = settings.getStickerLock();

            // Color is parsed only when present; an unknown format makes Color.parseColor throw,
            // and the color is then left unset.
            if (settings.getColor() != null && !settings.getColor().isEmpty()) {
                float scaleFactor = EditorFragment.defaultScale;
                AppUtils.normalizeColorCode(settings.getColor());
                try {
                    // Example: a normalised "#FFFFFF" yields opaque white; an empty color string
                    // never gets here because of the isEmpty check.
                    rotatable.color = Color.parseColor(
                            AppUtils.normalizeColorCode(
                                    settings.getColor()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // The view is addressed by getId, not the index given to setId, and gets
            // EditorFragment.defaultScale as the extra scale.
            this.fragment.stickerView.drawStickerDeferred(rotatable,
                    settings, settings.getId(),
                    x, y, scaleX,
                    scaleY, EditorFragment.defaultScale,
                    angle, false);

        } catch (Throwable err) {
            err.printStackTrace();
        }
        return false;
    }

    /**
     * A failed load adds nothing and removes nothing, leaving the sticker view as it was.
     */
    @Override
    public final void onLoadFailed(LoadException e) {
        float scaleFactor = EditorFragment.defaultScale;
    }
}
