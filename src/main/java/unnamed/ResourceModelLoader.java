/*
 * Wraps a MediaDecoder in one of two modes, chosen by the constructor. Mode 0 forwards handles and
 * decode to the wrapped decoder and pairs any result with the Resources. Mode 1 accepts only
 * android.resource URIs, decodes them through ThemeAttrs, and converts the resulting Drawable with
 * the BitmapStore at the requested size.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ResourceModelLoader implements MediaDecoder {
    public final int kind;
    public final Object extra;
    public final MediaDecoder loader;

    @Override
    public final boolean handles(Object model, DecodeOptions options) {
        switch (this.kind) {
            case 0:
            default:
                return this.loader.handles(model, options);
            case 1:
                // Mode 1 expects the model to be a Uri; any other model type fails the cast.
                return "android.resource".equals(((Uri)model).getScheme());
        }
    }

    @Override
    public final DecodedResource decode(Object model, int width, int height, DecodeOptions options) {
        DecodedResource decoded;
        switch (this.kind) {
            case 0:
            default:
                decoded = this.loader.decode(model, width, height, options);
                // In both modes, a null decode result is returned as null without wrapping.
                return decoded != null ? new BitmapResourceWrapper((Resources)this.extra, decoded) : null;
            case 1:
                decoded = ((ThemeAttrs)this.loader).decodeUri((Uri)model, options);
                return decoded != null ? DrawableTransformer.convert((BitmapStore)this.extra, (Drawable)((DrawableHolder)decoded).get(), width, height) : null;
        }
    }

    public ResourceModelLoader(Resources resources, MediaDecoder loader) {
        super();
        this.kind = 0;
        this.extra = resources;
        this.loader = loader;
    }

    public ResourceModelLoader(ThemeAttrs themeAttrs, BitmapStore bitmapStore) {
        super();
        this.kind = 1;
        this.loader = themeAttrs;
        this.extra = bitmapStore;
    }
}
