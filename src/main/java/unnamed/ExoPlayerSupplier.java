package unnamed;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

/** Supplies a value built from the media source factory; the index selects which one. */
public final class ExoPlayerSupplier implements Supplier {

  public final MediaSource.Factory mediaSourceFactory;

  public final int vpIndex;

  public ExoPlayerSupplier(MediaSource.Factory mediaSourceFactory, int vpIndex) {
    this.vpIndex = vpIndex;
    this.mediaSourceFactory = mediaSourceFactory;
  }

  @Override // com.google.common.base.Supplier
  public Object get() {
    // As ExoPlayer.Builder's suppliers, every index, negative included, supplies the same factory.
    switch (vpIndex) {
      case 0:
        return mediaSourceFactory;
      default:
        return this.mediaSourceFactory;
    }
  }
}
