package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A loader for {@link InputStream}s and {@link android.content.res.AssetFileDescriptor}s
 * for android_asset Uris.
 *
 * @param <Data> The type of data returned for the asset (InputStream or AssetFileDescriptor).
 */
public final class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
  public final AssetManager assetManager;
  public final AssetOpener<Data> openerFactory;

  public AssetUriLoader(AssetManager assetManager, AssetOpener<Data> openerFactory) {
    this.assetManager = assetManager;
    this.openerFactory = openerFactory;
  }

  @Override
  public boolean handles(Uri uri) {
    return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override
  public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
    // skip the "file:///android_asset/" prefix
    String assetPath = uri.toString().substring(22);
    // The load is keyed by the whole Uri, not the trimmed asset path.
    return new LoadData<>(new ObjectKey(uri), openerFactory.open(assetManager, assetPath));
  }

  /**
   * Opens a resource for the given asset string.
   *
   * @param <Data> The type of resource that will be returned.
   */
  public interface AssetOpener<Data> {
    DataFetcher<Data> open(AssetManager assetManager, String assetPath);
  }

  /** Factory for producing {@link InputStream}s from {@link Uri}s for local android assets. */
  public static final class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetOpener<InputStream> {
    @Override
    public final void teardown() {
      // ModelLoaderFactory's release hook: nothing is held.
    }

    public final AssetManager assetManager;

    public AssetStreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // Passes itself as the opener. open() later receives the AssetManager that the new loader
      // stores, which is this same one.
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public DataFetcher<InputStream> open(AssetManager assetManager, String path) {
      return new AssetStreamFetcher(assetManager, path);
    }
  }

  /**
   * Factory for producing {@link android.content.res.AssetFileDescriptor}s from {@link Uri}s for
   * local android assets.
   */
  public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, AssetOpener<AssetFileDescriptor> {
    @Override
    public final void teardown() {
      // ModelLoaderFactory's release hook: nothing is held.
    }

    public final AssetManager assetManager;

    public AssetFileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public DataFetcher<AssetFileDescriptor> open(AssetManager assetManager, String path) {
      return new FileDescriptorAssetPathFetcher(assetManager, path);
    }
  }
}
