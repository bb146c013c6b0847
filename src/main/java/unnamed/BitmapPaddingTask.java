/*
 * Pads an odd-width source to an even width with one transparent column on the right, then stores
 * BitmapUtils.process's result (which also gets the owner's previous bitmap) back on the owner.
 * The owner then receives the source size and refreshes its views.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapPaddingTask  implements Runnable {

    public final BitmapHolder owner;
    public final Bitmap source;
    public final boolean preserveAlpha;

    public BitmapPaddingTask(BitmapHolder owner, Bitmap source) {
        this.owner = owner;
        this.source = source;
        this.preserveAlpha = false;
    }

    @Override
    public void run() {
        Bitmap paddedSource = null;

        // Odd widths are widened by one transparent column before processing.
        if (source.getWidth() % 2 == 1) {
            paddedSource = Bitmap.createBitmap(source.getWidth() + 1, source.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(paddedSource);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(source, 0, 0, null);
            owner.getClass();
        } else {
            owner.getClass();
        }

        owner.bitmap = BitmapUtils.process(
                paddedSource != null ? paddedSource : source, owner.bitmap,
                preserveAlpha);

        // The temporary padded copy is recycled only after the process call that reads it has
        // returned.
        if (paddedSource != null) {
            paddedSource.recycle();
        }

        // Size comes from the original source, so a 301-pixel-wide source is reported as 301 even
        // though 302 columns were processed.
        owner.width = source.getWidth();
        owner.height = source.getHeight();
        owner.updateViews();
    }
}
