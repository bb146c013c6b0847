/*
 * Holds the inputs an image decoder needs, header parsers, bitmap and array pools and a content
 * resolver, as final fields set once in the constructor. Loading the class also constructs an
 * AppHelper with 0 and discards it.
 */
package unnamed;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public final class ImageDecoderArgs {
  static {
    new AppHelper(0);
  }

  public final ContentResolver contentResolver;
  public final List<ImageHeaderParser> parsers;
  public final ImageQuery bitmapPool;
  public final ValueStore arrayPool;

  public ImageDecoderArgs(List<ImageHeaderParser> parsers, ImageQuery bitmapPool, ValueStore arrayPool,
                   ContentResolver contentResolver) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
    this.contentResolver = contentResolver;
    this.parsers = parsers;
  }
}
