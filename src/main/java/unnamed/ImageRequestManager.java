package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Narrows the request builders of qe2 to TypedRequestBuilder.
 */
public final class ImageRequestManager extends qe2 {

    public ImageRequestManager(com.bumptech.glide.a glide, uk0 scope, re2 node, Context context) {
        super(glide, scope, node, context);

    }

    @Override
    public final TypedRequestBuilder<Bitmap> j() {
        return (TypedRequestBuilder) super.j();
    }

    @Override
    public final ke2 k() {
        return (TypedRequestBuilder) super.k();
    }

    @Override
    public final ke2 m(Uri uri) {
        return (TypedRequestBuilder) super.m(uri);
    }

    @Override
    public final ke2 n(Integer i) {
        return (TypedRequestBuilder) super.n(i);
    }

    @Override
    public final ke2 o(String str) {
        return (TypedRequestBuilder) super.o(str);
    }

    @Override
    public final qe2 q(se2 requestOptions) {
        // Options are applied under this object's lock, and this is returned for chaining.
        synchronized (this) {
            super.q(requestOptions);
        }
        return this;
    }

    @Override
    public final void r(se2 requestOptions) {
        // Options of another type go through a fresh TypedRequestOptions first, so the superclass
        // only receives the typed form.
        if (requestOptions instanceof TypedRequestOptions) {
            super.r(requestOptions);
        } else {
            super.r(new TypedRequestOptions().a((requestOptions)));
        }
    }


    @Override
    public final ke2 i(Class cls) {
        // Each call makes a new builder for the requested class.
        return new TypedRequestBuilder<>(a, this, cls, c);

    }

}
