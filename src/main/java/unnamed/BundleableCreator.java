/*
 * Restores track-selection overrides for ExoPlayer from a Bundle. The integer fixed at
 * construction picks the target type: 0 delegates to DefaultTrackSelector.SelectionOverride's
 * creator, and any other value delegates to TrackSelectionOverride's creator.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

public final class BundleableCreator implements Bundleable.Creator {
    public final int creatorId;

    public BundleableCreator(int i) {
        this.creatorId = i;
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.creatorId) {
            case 0:
                return DefaultTrackSelector.SelectionOverride.CREATOR.fromBundle(bundle);
            // Every id other than 0, including negative ones, lands here.
            default:
                return TrackSelectionOverride.CREATOR.fromBundle(bundle);
        }
    }
}
