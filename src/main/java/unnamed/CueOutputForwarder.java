/*
 * Receives subtitle cues as an ExoPlayer TextOutput and drops them, passing list cues to
 * TextOutputHelper.ignoreCues.
 */
package unnamed;

import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class CueOutputForwarder implements TextOutput {

    @Override
    public final void onCues(CueGroup cueGroup) {
        // As DownloadHelper's text output, cues are ignored.
    }

    @Override
    public final void onCues(List cues) {
        TextOutputHelper.ignoreCues(this, cues);
    }
}
