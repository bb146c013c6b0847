package unnamed;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Adds a loaded drawable to the sticker view as a new sticker (built with a tag), or replaces a
 * sticker in the editor's sticker view with the loaded drawable (built with saved settings).
 */
public final class StickerLoadListener implements RequestListener<Drawable> {

    public MG_StickerView stickerView;
    public final EditorFragment editor;
    public boolean drawableMode;
    public String tag;
    public boolean locked;

    public StickerLoadListener(EditorFragment editor, MG_StickerView mg_stickerView, String tag, boolean locked) {
        this.editor = editor;
        // This is the only place drawableMode is set, so onResourceReady always builds an
        // RotatableDrawable.
        drawableMode = true;
        this.tag = tag;
        this.locked = locked;
        stickerView = mg_stickerView;
    }

    /**
     * Size and placement are fixed when the listener is built and used unchanged once the drawable
     * arrives.
     */
    public StickerSettings stickerSettings;
    public float width;
    public float height;
    public float x;
    public float y;
    public float offsetX;
    public float offsetY;
    public double angle;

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
        if (stickerSettings == null) {
            Drawable drawable = resource;
            try {
                Sticker sticker;
                if (drawableMode) {
                    sticker = new RotatableDrawable(drawable);
                } else {
                    sticker = new BitmapLayer((BitmapDrawable) drawable);
                }
                // The index is incremented before placement, so each added sticker gets a new history
                // index.
                editor.stickerCount++;
                sticker.url = tag;
                sticker.setAlpha(100);
                sticker.isStickerColorChange = locked;
                stickerView.placeStickerWhenLaidOut(sticker, editor.stickerCount, editor.viewWidth, editor.viewHeight);
                EditorFragment.checkCropImagePath(editor, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns false whether or not the sticker was added.
            return false;
        }
        // Any error is printed and swallowed. Removal runs first, so a later failure leaves the
        // sticker removed and not added again.
        try {
            // Drops the sticker with this id so the rebuilt one can be added under the same id.
            editor.stickerView.removeSticker(stickerSettings.getId());

            final RotatableDrawable rotatableDrawable = new RotatableDrawable(resource, width, height);
            rotatableDrawable.url = stickerSettings.getStickerImage();
            rotatableDrawable.setId(stickerSettings.getStickerIndex());
            rotatableDrawable.setAlphaValue(stickerSettings.getOpacity());
            rotatableDrawable.isStickerColorChange = stickerSettings.getStickerColorChange();
            rotatableDrawable.enabled = stickerSettings.getStickerVisible();
            rotatableDrawable.isLock = stickerSettings.getStickerLock();

            // Apply color if available
            if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
                float scale = EditorFragment.defaultScale;
                AppUtils.normalizeColorCode(stickerSettings.getColor());
                // The code is normalized before parsing. Color.parseColor throws
                // IllegalArgumentException on a format it does not know; the color is then left
                // unset and the sticker is still added.
                try {
                    rotatableDrawable.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
                } catch (final IllegalArgumentException colorError) {
                    colorError.printStackTrace();
                }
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

    @Override
    public final void onLoadFailed(final LoadException e) {
        float scale = EditorFragment.defaultScale;
    }
}
