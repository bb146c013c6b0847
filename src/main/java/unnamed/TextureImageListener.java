package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A texture image of the chosen text effect that could not be loaded counts as finished without
 * success; a loaded one is counted by ImageResourceTarget.
 */
public final class TextureImageListener implements RequestListener<Drawable> {
    public final TextEffectFragment fragment;

    public TextureImageListener(TextEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException e) {
        TextEffectFragment.onImageCounted(fragment, false);
    }
}
