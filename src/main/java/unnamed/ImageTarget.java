package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * A Glide target for loads that go to no view: Glide hands the resource to onResourceReady, which
 * subclasses override; a cleared load needs no work.
 */
public abstract class ImageTarget<T> extends CustomTarget<T> {
    public ImageTarget() {
        super();
    }

    public ImageTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
