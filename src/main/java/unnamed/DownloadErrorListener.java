package unnamed;

/**
 * Progress of one font file of the free tab's catalog, as a percentage of its bytes.
 */
public final class DownloadErrorListener implements ResultListener {
    public final FreeFontFragment owner;

    public DownloadErrorListener(FreeFontFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(DownloadProgress progress) {
        owner.updateDownloadProgress(progress.totalBytes > 0 ? (int) ((progress.currentBytes * 100L) / progress.totalBytes) : 0);
    }
}
