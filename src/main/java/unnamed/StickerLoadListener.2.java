package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Replaces a sticker in the editor's sticker view with the loaded drawable.
 */
public final class StickerLoadListener implements RequestListener<Drawable> {

    /**
     * Size and placement are fixed when the listener is built and used unchanged once the drawable
     * arrives.
     */
    public final EditorFragment editor;
    public final StickerSettings stickerSettings;
    public final float width;
    public final float height;
    public final float x;
    public final float y;
    public final float offsetX;
    public final float offsetY;
    public final double angle;

    /**
     * Constructor for StickerLoadListener.
     *
     * @param angle Rotation angle for the sticker
     * @param width Width of the sticker
     * @param height Height of the sticker
     * @param x X-coordinate position
     * @param y Y-coordinate position
     * @param offsetX X-axis offset
     * @param offsetY Y-axis offset
     * @param stickerSettings Settings for sticker configuration
     * @param editor Reference to the editor fragment
     */
    public StickerLoadListener(final double angle, final float width, final float height,
                               final float x, final float y, final float offsetX,
                               final float offsetY, final StickerSettings stickerSettings,
                               final EditorFragment editor) {
        this.editor = editor;
        this.stickerSettings = stickerSettings;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.angle = angle;
    }

    /**
     * Called when the sticker drawable is loaded.
     * Removes the old sticker and adds one built from the drawable and the settings.
     *
     * @param resource The loaded drawable resource
     * @return always false
     */
    @Override
    public final boolean onResourceReady(final Drawable resource) {
        // Any error is printed and swallowed. Removal runs first, so a later failure, such as an
        // unparsable color, leaves the sticker removed and not added again.
        try {
            // Drops the sticker with this id so the rebuilt one can be added under the same id.
            editor.stickerView.removeSticker(stickerSettings.getId());

            final RotatableDrawable rotatableDrawable = new RotatableDrawable(resource, width, height);
            rotatableDrawable.stickerImage = stickerSettings.getStickerImage();
            rotatableDrawable.setStickerIndex(stickerSettings.getStickerIndex());
            rotatableDrawable.setAlphaValue(stickerSettings.getOpacity());
            rotatableDrawable.stickerColorChange = stickerSettings.getStickerColorChange();
            rotatableDrawable.stickerVisible = stickerSettings.getStickerVisible();
            rotatableDrawable.stickerLock = stickerSettings.getStickerLock();

            // Apply color if available
            if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
                float scale = EditorFragment.defaultScale;
                AppUtils.normalizeColorCode(stickerSettings.getColor());
                // The code is normalized before parsing. Color.parseColor throws
                // IllegalArgumentException on a format it does not know, and that ends in the
                // catch below.
                rotatableDrawable.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
            }
            // Scale is always EditorFragment.defaultScale. The width and height given at
            // construction size the drawable instead.
            editor.stickerView.addBitmapSticker(
                rotatableDrawable,
                stickerSettings,
                stickerSettings.getId(),
                x, y, offsetX, offsetY,
                EditorFragment.defaultScale,
                angle,
                false
            );
        } catch (final Throwable e) {
            e.printStackTrace();
        }
        // False is returned on both success and failure.
        return false;
    }

    /**
     * Called when the sticker loading fails. The failure is ignored.
     *
     * @param e The exception that caused the failure
     */
    @Override
    public final void onLoadFailed(final LoadException e) {
        float scale = EditorFragment.defaultScale;
    }
}
