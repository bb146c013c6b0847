/*
 * Captures a sticker together with its index, position, size and angle when it is built, and adds
 * it to the given sticker view only when run() is called. Because it is a Runnable, the add can be
 * posted to whatever thread or queue executes it.
 */
package unnamed;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class AddStickerFromSourceTask implements Runnable {

	public final MG_StickerView stickerView;

	public final Sticker sticker;

	public final int index;

	public final float x;

	public final float y;

	public final float width;

	public final float height;

	public final double angle;

	public AddStickerFromSourceTask(MG_StickerView stickerView, AltSticker sticker,
			int index, float x, float y, float width, float height, float rotation,
			double dy, boolean hotAnimation) {
		this.stickerView = stickerView;
		// Stored as Sticker with no cast, so AltSticker must be a Sticker type.
		this.sticker = sticker;
		this.index = index;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.angle = dy;
	}

	@Override
	public void run() {
		// Passes the values captured at construction, including angle, which holds the
		// constructor's dy argument.
		stickerView.addSticker(sticker, index, x, y, width, height, angle);
	}
}
