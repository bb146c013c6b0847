/*
 * Wraps a non-null Bitmap as a Glide Resource so the cache can size, prepare and release it. On
 * release, recycle hands the bitmap back to the given BitmapPool for reuse instead of dropping it.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

public final class BitmapResource implements Resource<Bitmap>, Initializable {
  public final Bitmap bitmap;
  public final BitmapPool bitmapPool;

  @Nullable
  public static BitmapResource obtain(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
    if (bitmap == null) {
      return null;
    }
    return new BitmapResource(bitmap, bitmapPool);
  }

  public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
    if (bitmap == null) {
      throw new NullPointerException("Bitmap must not be null");
    }
    this.bitmap = bitmap;
    if (bitmapPool == null) {
      throw new NullPointerException("BitmapPool must not be null");
    }
    this.bitmapPool = bitmapPool;
  }

  @NonNull
  @Override
  public Class<Bitmap> getResourceClass() {
    return Bitmap.class;
  }

  @NonNull
  @Override
  public Bitmap get() {
    return bitmap;
  }

  @Override
  public int getSize() {
    // Reports the byte size that Glide's Util computes from the bitmap, which the cache uses to
    // account for memory.
    return Util.getBitmapByteSize(bitmap);
  }

  @Override
  public void initialize() {
    bitmap.prepareToDraw();
  }

  @Override
  public void recycle() {
    // Once pooled, the bitmap may be handed out again, so the value from get() must not be used
    // afterwards.
    bitmapPool.put(bitmap);
  }
}
