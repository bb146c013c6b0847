package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target for loads that go to no view: Glide hands the resource to onResourceReady(T,
 * ItemFilter), which subclasses override, either under that name or as b.
 */
public abstract class ImageTarget<T> extends CustomTarget<T> {
    public ImageTarget() {
        super();
    }

    public ImageTarget(int width, int height) {
        super(width, height);
    }

    public void onResourceReady(T resource, ItemFilter transition) {
        b(resource, transition);
    }

    public void b(Object resource, ItemFilter transition) {
    }

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        onResourceReady(resource, (ItemFilter) null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
