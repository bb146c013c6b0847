/*
 * Glide model loader that passes a model through unchanged. Every model is accepted and cached
 * under an ObjectKey of itself, and the fetcher delivers it at once as LOCAL data. The factory
 * returns the one shared loader, so loaders carry no per-registration state.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public final class ObjectModelLoader<Model> implements ModelLoader<Model, Model> {
    public static final ObjectModelLoader<?> INSTANCE = new ObjectModelLoader<>();

    @Deprecated
    public ObjectModelLoader() {
    }

    @Override
    public final boolean handles(Model model) {
        return true;
    }

    @Override
    public final ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        // The cache key relies on the model's equals and hashCode through ObjectKey. Width, height
        // and options have no effect.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new LocalDataFetcher(model));
    }

    public static final class LocalDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public LocalDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public final void cleanup() {
        }

        @Override
        public final Class<Model> getDataClass() {
            // Reports the model's runtime class. For example, a String model reports String.class.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // The data is delivered synchronously on the calling thread, so cancel and cleanup
            // have nothing to stop or release.
            callback.onDataReady(this.model);
        }

        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static final class ObjectModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        @Override
        public final void teardown() {
            // ModelLoaderFactory's release hook: nothing is held.
        }

        public static final ObjectModelLoaderFactory<?> INSTANCE = new ObjectModelLoaderFactory();

        @Deprecated
        public ObjectModelLoaderFactory() {
        }

        @Override
        public final ModelLoader<Model, Model> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            // The wildcard singleton is cast to the requested type. The loader keeps no typed
            // state, so one instance serves every model type.
            return (ModelLoader<Model, Model>) ObjectModelLoader.INSTANCE;
        }
    }
}
