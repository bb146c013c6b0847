package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An image loader listener that reports only whether the image loaded.
 */
public interface ImageLoaderCallback extends RequestListener<Drawable> {
    void onSuccess();

    void onError(Exception error);

    @Override
    default boolean onResourceReady(Drawable resource) {
        onSuccess();
        return false;
    }

    @Override
    default void onLoadFailed(LoadException e) {
        onError(e);
    }
}
