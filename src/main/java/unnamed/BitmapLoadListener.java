package unnamed;

import android.graphics.Bitmap;

/**
 * Stores a mutable copy of the loaded bitmap on the fragment and re-renders
 * for the given position. Built without a fragment, it accepts the bitmap without using it and
 * ignores load failures.
 */
public final class BitmapLoadListener implements RequestListener<Bitmap> {
    public final EditorFragment target;
    public final int position;

    public BitmapLoadListener() {
        this(null, null, 0);
    }

    /**
     * The uri is not stored; only the fragment and position are kept.
     */
    public BitmapLoadListener(EditorFragment target, String uri, int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource) {
        if (target == null) {
            Bitmap bitmap = (Bitmap) resource;
            float scaleFactor = EditorFragment.defaultScale;
            return false;
        }
        // The copy is mutable and separate from the loader's bitmap, so the fragment can hold and
        // change it independently.
        Bitmap bitmap = resource.copy(resource.getConfig(), true);
        target.maskBitmap2 = bitmap;
        target.renderTiledBackground(position);
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException e) {
    }
}
