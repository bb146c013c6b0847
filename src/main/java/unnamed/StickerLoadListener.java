package unnamed;

import android.graphics.drawable.Drawable;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Adds a loaded drawable to the sticker view as a new sticker.
 */
public final class StickerLoadListener implements ImageLoadListener2<Drawable> {
	public final MG_StickerView stickerView;
	public final EditorFragment editor;
	public final boolean drawableMode;
	public final String tag;
	public final boolean locked;

	public StickerLoadListener(EditorFragment editor, MG_StickerView mg_stickerView, String tag, boolean locked) {
		this.editor = editor;
		// This is the only place drawableMode is set, so onResourceReady always builds an
		// RotatableDrawable.
		drawableMode = true;
		this.tag = tag;
		this.locked = locked;
		stickerView = mg_stickerView;
	}

	@Override
	public boolean onResourceReady(Object resource) {
		Drawable drawable = (Drawable) resource;
		try {
			Sticker sticker;
			if (drawableMode) {
				sticker = new RotatableDrawable(drawable);
			} else {
				sticker = new BitmapLayer(drawable);
			}
			// The index is incremented before placement, so each added sticker gets a new history
			// index.
			editor.historyIndex++;
			sticker.url = tag;
			sticker.setAlpha(100);
			sticker.isStickerColorChange = locked;
			stickerView.placeStickerWhenLaidOut(sticker, editor.historyIndex, editor.viewWidth, editor.viewHeight);
			EditorFragment.checkCropImagePath(editor, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false whether or not the sticker was added.
		return false;
	}

	@Override
	public void onLoadFailed(LoadError cause) {
		float scale = EditorFragment.defaultScale;
	}
}
