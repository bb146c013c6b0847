package unnamed;

/**
 * Stand-in for the file downloader library's progress report (the library isn't served): bytes
 * written so far and the file's length.
 */
public final class DownloadProgress {
    public final long currentBytes;
    public final long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
