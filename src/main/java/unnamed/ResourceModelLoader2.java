/*
 * A Glide model loader that turns an Integer Android resource id into load data. The
 * ResourceOpener it is given decides what is opened (a file descriptor, a stream or a Drawable)
 * and how it is closed. Each nested factory is both the Glide factory and the opener, so build
 * hands itself to the new loader. buildLoadData creates a ResourceFetcher, which opens the
 * resource in loadData, reports it to the callback and keeps it so cleanup can close it.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.signature.ObjectKey;

public final class ResourceModelLoader2<DataT> implements ModelLoader {
    /**
     * Holds the application context rather than the context passed in, and uses its resources when
     * no theme is requested.
     */
    public final Context appContext;
    public final ResourceOpener<DataT> factory;

    /**
     * Supplies the data class, opens one resource id as that type, and releases what it opened.
     */
    public interface ResourceOpener<DataT> {
        Class<DataT> getDataClass();

        void closeData(DataT dataT) throws IOException;

        Object openResource(Resources resources, int resId, Resources.Theme theme);
    }

    public ResourceModelLoader2(Context context, ResourceOpener<DataT> resourceOpener) {
        this.appContext = context.getApplicationContext();
        this.factory = resourceOpener;
    }

    @Override
    public final boolean handles(Object model) {
        // Every model is accepted, but the cast throws ClassCastException for a model that is not
        // an Integer.
        Integer resId = (Integer) model;
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Integer resId = (Integer) model;
        // Use the requested theme's resources when one is given
        Resources.Theme theme = options.get(ResourceDrawableDecoder.THEME);
        Resources resources = theme != null ? theme.getResources() : this.appContext.getResources();
        // The cache key is the resource id alone, so the same id requested under different themes
        // shares one key.
        return new ModelLoader.LoadData<>(new ObjectKey(resId), new ResourceFetcher(theme, resources, this.factory, resId.intValue()));
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor>, ResourceOpener<AssetFileDescriptor> {
        @Override
        public final void teardown() {
            // ModelLoaderFactory's release hook: nothing is held.
        }

        public final Context context;

        public AssetFileDescriptorFactory(Context context) {
            this.context = context;
        }

        @Override
        public final Class<AssetFileDescriptor> getDataClass() {
            return AssetFileDescriptor.class;
        }

        @Override
        public final Object openResource(Resources resources, int resId, Resources.Theme theme) {
            // Throws Resources.NotFoundException for an unknown id, which loadData reports as a
            // load failure.
            return resources.openRawResourceFd(resId);
        }

        @Override
        public final void closeData(AssetFileDescriptor assetFileDescriptor) throws IOException {
            assetFileDescriptor.close();
        }

        @Override
        public final ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ResourceModelLoader2<>(this.context, this);
        }
    }

    public static final class InputStreamFactory implements ModelLoaderFactory<Integer, InputStream>, ResourceOpener<InputStream> {
        @Override
        public final void teardown() {
            // ModelLoaderFactory's release hook: nothing is held.
        }

        public final Context context;

        public InputStreamFactory(Context context) {
            this.context = context;
        }

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public final Object openResource(Resources resources, int resId, Resources.Theme theme) {
            return resources.openRawResource(resId);
        }

        @Override
        public final void closeData(InputStream inputStream) throws IOException {
            inputStream.close();
        }

        @Override
        public final ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ResourceModelLoader2<>(this.context, this);
        }
    }

    public static final class DrawableFactory implements ModelLoaderFactory<Integer, Drawable>, ResourceOpener<Drawable> {
        @Override
        public final void teardown() {
            // ModelLoaderFactory's release hook: nothing is held.
        }

        public final Context context;

        public DrawableFactory(Context context) {
            this.context = context;
        }

        @Override
        public final Class<Drawable> getDataClass() {
            return Drawable.class;
        }

        @Override
        public final Object openResource(Resources resources, int resId, Resources.Theme theme) {
            Context context = this.context;
            // The Resources argument is not used; the drawable is resolved from the stored context
            // and the theme.
            return ResourcesDrawableHelper.getDrawableCompat(context, context, resId, theme);
        }

        @Override
        public final void closeData(Drawable drawable) {
        }

        @Override
        public final ModelLoader<Integer, Drawable> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ResourceModelLoader2<>(this.context, this);
        }
    }

    public static final class ResourceFetcher<DataT> implements DataFetcher<DataT> {
        /**
         * The last value opened by loadData; cleanup closes it, and it stays null if opening
         * failed.
         */
        public DataT data;
        public final Resources.Theme theme;
        public final int resId;
        public final Resources resources;
        public final ResourceOpener<DataT> opener;

        public ResourceFetcher(Resources.Theme theme, Resources resources, ResourceOpener<DataT> resourceOpener, int resId) {
            this.theme = theme;
            this.resources = resources;
            this.opener = resourceOpener;
            this.resId = resId;

        }

        @Override
        public final Class<DataT> getDataClass() {
            return this.opener.getDataClass();
        }

        @Override
        public final void cleanup() {
            // An IOException from closing is swallowed, so cleanup never throws it; nothing is
            // closed if loadData never produced data.
            DataT dataT = this.data;
            if (dataT != null) {
                try {
                    this.opener.closeData(dataT);
                } catch (IOException unused) {
                }
            }
        }

        @Override
        public final void loadData(Priority priority, DataCallback<? super DataT> callback) {
            try {
                ResourceOpener<DataT> resourceOpener = this.opener;
                Resources.Theme theme = this.theme;
                // Opening happens inside this call, and the result is delivered to the callback
                // before loadData returns. Only NotFoundException is turned into onLoadFailed; any
                // other exception propagates.
                DataT dataT = (DataT) resourceOpener.openResource(this.resources, this.resId, theme);
                this.data = dataT;
                callback.onDataReady(dataT);
            } catch (Resources.NotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final DataSource getDataSource() {
            // Resources are reported as a local source to Glide.
            return DataSource.LOCAL;
        }
    }
}
