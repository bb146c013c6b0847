package unnamed;

/**
 * Stand-in for the file downloader library's outcome of one run (the library isn't served):
 * saved, paused, cancelled, or the error to report.
 */
public final class DownloadResult {
    public boolean success;
    public boolean paused;
    public boolean cancelled;
    public FontFilterState error;
}
