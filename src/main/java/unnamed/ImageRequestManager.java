/*
 * Glide RequestManager whose builders all come from the overridden as(), which creates
 * TypedRequestBuilder instances. Glide's asBitmap, asDrawable and load methods build through as(),
 * which is why the casts in these overrides hold. Default options are always stored as
 * TypedRequestOptions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows the request builders of RequestManager to TypedRequestBuilder.
 */
public final class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle scope, RequestManagerTreeNode node, Context context) {
        super(glide, scope, node, context);

    }

    @Override
    public final TypedRequestBuilder<Bitmap> asBitmap() {
        return (TypedRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder) super.asDrawable();
    }

    @Override
    public final RequestBuilder<Drawable> load(Uri uri) {
        return (TypedRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder<Drawable> load(Integer i) {
        return (TypedRequestBuilder) super.load(i);
    }

    @Override
    public final RequestBuilder<Drawable> load(String str) {
        return (TypedRequestBuilder) super.load(str);
    }

    @Override
    public final RequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        // Serializes the update with other code synchronized on this manager, and returns this so
        // calls can be chained.
        synchronized (this) {
            super.applyDefaultRequestOptions(requestOptions);
        }
        return this;
    }

    @Override
    public final void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof TypedRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A plain RequestOptions is copied into a new TypedRequestOptions through apply, so
            // the stored options keep the typed class.
            super.setRequestOptions(new TypedRequestOptions().apply(requestOptions));
        }
    }


    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Every typed request from this manager starts here, bound to this manager's Glide
        // instance and context.
        return new TypedRequestBuilder<>(glide, this, cls, context);

    }

}
