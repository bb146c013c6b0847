/*
 * Holds the font and image caches and the asset manager for a Lottie drawable. Fonts default to
 * the ".ttf" extension. Assets come from the host view's context only when the callback is a View;
 * otherwise a warning is logged and assets is null.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

public final class AnimationAssetStore
{
    public final FontKey        lock;
    public final HashMap        fontCache;
    public final HashMap        imageCache;
    public final AssetManager   assets;
    public       String         fontExtension;

    public AnimationAssetStore(Drawable.Callback callback)
    {
        this.lock = new FontKey(2);
        this.fontCache = new HashMap();
        this.imageCache = new HashMap();
        this.fontExtension = ".ttf";
        if (!(callback instanceof View))
        {
            L.warning("LottieDrawable must be inside of a view for images to work.");
            // assets is final, so it must be set on this early-return path too; null marks a store
            // with no asset access.
            this.assets = null;
            return;
        }
        this.assets = ((View) callback).getContext().getAssets();
    }
}
