package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Replaces a sticker in the editor's sticker view with the loaded drawable.
 * Unlike StickerLoadListener it also calls toString on the sticker settings.
 */
public final class StickerLoadListenerAlt implements RequestListener<Drawable> {

    /**
     * Size and placement are captured at construction and passed unchanged to the sticker view
     * when the drawable is ready.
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
     * Constructor for StickerLoadListenerAlt.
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
    public StickerLoadListenerAlt(final double angle, final float width, final float height,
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
        // Errors are printed and swallowed. The old sticker is removed before anything else, so a
        // failure further down leaves it gone from the view with no replacement.
        try {
            // Removes the sticker with this id so the rebuilt one can take the same id.
            editor.stickerView.removeSticker(stickerSettings.getId());

            final RotatableDrawable rotatableDrawable = new RotatableDrawable(resource, width, height);
            rotatableDrawable.url = stickerSettings.getStickerImage();
            rotatableDrawable.setId(stickerSettings.getStickerIndex());
            rotatableDrawable.setAlphaValue(stickerSettings.getOpacity());
            float scale = EditorFragment.defaultScale;
            stickerSettings.toString();
            rotatableDrawable.isStickerColorChange = stickerSettings.getStickerColorChange();
            rotatableDrawable.enabled = stickerSettings.getStickerVisible();
            rotatableDrawable.isLock = stickerSettings.getStickerLock();

            // Apply color if available
            if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
                AppUtils.normalizeColorCode(stickerSettings.getColor());
                // Normalized before parsing. Color.parseColor throws IllegalArgumentException for
                // a format it does not accept, which lands in the catch.
                rotatableDrawable.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
            }
            // The scale passed is always EditorFragment.defaultScale. The constructor's width and
            // height set the drawable's size.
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
        // The same false is returned whether the sticker was added or an error was caught.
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
