/*
 * Turns each DownloadProgress report into a whole percent and passes it to the owning
 * FontSearchFragment's updateDownloadProgress.
 */
package unnamed;

import java.util.Objects;

public final class DownloadProgressListener implements ResultListener {
    public final FontSearchFragment owner;

    public DownloadProgressListener(FontSearchFragment fontSearchFragment) {
        this.owner = fontSearchFragment;
    }

    @Override
    public final void onResult(DownloadProgress downloadProgress) {
        String str = FontSearchFragment.TAG;
        Objects.toString(downloadProgress);
        Logger2.trace();

        // Multiplying before dividing keeps the percent exact in integer math: 512 of 2048 bytes
        // gives 51200 / 2048 = 25. A total of 0 or less gives 0 instead of dividing by zero.
        int percent = downloadProgress.totalBytes > 0
                ? (int) ((downloadProgress.currentBytes * 100) / downloadProgress.totalBytes)
                : 0;
        String str2 = FontSearchFragment.TAG;
        Logger2.trace();
        this.owner.updateDownloadProgress(percent);
    }
}
