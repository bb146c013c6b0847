/*
 * A Glide module that configures the app-wide image loader. applyOptions sets an LRU disk cache,
 * at Glide's default size, in the directory from InternalCacheDirFactory, and makes RGB_565 the
 * preferred decode format for bitmaps and GIF frames. registerComponents adds a decoder from
 * InputStream to SVG and a transcoder from SVG to PictureDrawable, so SVG sources can load as
 * drawables. The @GlideModule annotation lets Glide's annotation processor find the module.
 */
package com.talrono.obglide.core.imageloader;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

import unnamed.AssetUtils;
import unnamed.BaseGlideModule;
import unnamed.ByteStreamFactory;
import unnamed.IconBehavior;
import unnamed.InternalCacheDirFactory;

@GlideModule
public final class MyAppGlideModule extends BaseGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(new InternalCacheDirFactory(context), DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
        RequestOptions requestOptions = new RequestOptions();
        AssetUtils.checkNotNull(DecodeFormat.PREFER_RGB_565);

        // RGB_565 uses 2 bytes per pixel against ARGB_8888's 4, halving memory for images decoded
        // that way; the cast is needed because set returns the generic options type.
        requestOptions = (RequestOptions) requestOptions.set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT,  DecodeFormat.PREFER_RGB_565);
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Registers how SVG resources become PictureDrawable.
        registry.register(SVG.class, PictureDrawable.class, new IconBehavior(10, 0));
        // append places this decoder after any already registered for InputStream, supplying the
        // InputStream-to-SVG step whose result the transcoder above turns into a PictureDrawable.
        registry.append(InputStream.class, SVG.class, new ByteStreamFactory(1));
    }
}
