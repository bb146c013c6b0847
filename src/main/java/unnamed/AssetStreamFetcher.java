/*
 * Glide data fetcher that opens an Android asset path as an InputStream; the AssetPathFetcher base
 * class passes its manager and path to loadResource and later hands the stream back to close.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.data.AssetPathFetcher;

public final class AssetStreamFetcher extends AssetPathFetcher<InputStream> {
  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public void close(InputStream data) throws IOException {
    data.close();
  }

  @Override
  public InputStream loadResource(AssetManager assetManager, String path) throws IOException {
    return assetManager.open(path);
  }
}
