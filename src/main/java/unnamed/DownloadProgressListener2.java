/*
 * Forwards download progress to the font fragment as a whole-number percentage.
 */
package unnamed;

import java.util.Objects;

public final class DownloadProgressListener2 implements ResultListener {
    public final FontCategoryFragment owner;

    public DownloadProgressListener2(FontCategoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResult(DownloadProgress progress) {
        Objects.toString(progress);
        Logger2.debug();
        // 512 of 2048 bytes gives 25; a zero or negative total gives 0 instead of dividing by
        // zero.
        int percent = progress.totalBytes > 0 ? (int) ((progress.currentBytes * 100L) / progress.totalBytes) : 0;
        Logger2.debug();
        this.owner.updateDownloadProgress(percent);
    }
}
