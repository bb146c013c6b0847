package unnamed;

import android.graphics.drawable.Drawable;

public final class ImageResourceTarget extends ImageTarget {
    public final TextEffectFragment fragment;

    public ImageResourceTarget(TextEffectFragment textEffectFragment) {
        this.fragment = textEffectFragment;
    }

    /**
     * A non-Drawable resource throws ClassCastException. The fragment learns only that a load
     * succeeded.
     */
    @Override
    public final void onResourceReady(Object resource, ItemFilter transition) {
        Drawable drawable = (Drawable) resource;
        TextEffectFragment.onImageCounted(this.fragment, true);
    }
}
