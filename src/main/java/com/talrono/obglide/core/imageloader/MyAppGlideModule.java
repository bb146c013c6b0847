package com.talrono.obglide.core.imageloader;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.c;

import java.io.InputStream;

import unnamed.AssetUtils;
import unnamed.BaseGlideModule;
import unnamed.ByteStreamFactory;
import unnamed.CacheFactory;
import unnamed.DecodeFormat;
import unnamed.DecodeOptionKeys;
import unnamed.IconBehavior;
import unnamed.Options;
import unnamed.Registry;
import unnamed.RequestOptions;
import unnamed.SvgModel;

public final class MyAppGlideModule extends BaseGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.i = new CacheFactory(context);
        RequestOptions requestOptions = new RequestOptions();
        // Checks the format before it is stored as an option value.
        AssetUtils.checkNotNull(DecodeFormat.PREFER_RGB_565);

        // RGB_565 is stored under two option keys, so both readers of the decode format see the
        // same value.
        requestOptions = (RequestOptions) requestOptions.set(DecodeOptionKeys.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(Options.OPTION_KEY,  DecodeFormat.PREFER_RGB_565);
        c global = new c(requestOptions);

        builder.m = global;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Registers how SvgModel resources become PictureDrawable.
        registry.register(SvgModel.class, PictureDrawable.class, new IconBehavior(10, 0));
        // Appended, so decoders already registered for InputStream are tried first.
        registry.append(new ByteStreamFactory(1), InputStream.class, SvgModel.class, "legacy_append");
    }
}
