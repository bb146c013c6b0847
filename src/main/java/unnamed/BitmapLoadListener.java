package unnamed;

import android.graphics.Bitmap;

/**
 * Stores a mutable copy of the loaded bitmap on the fragment and re-renders
 * for the given position.
 */
public final class BitmapLoadListener implements RequestListener<Bitmap> {
    public final EditorFragment target;
    public final int position;

    /**
     * The uri is not stored; only the fragment and position are kept.
     */
    public BitmapLoadListener(EditorFragment target, String uri, int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource) {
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
