package unnamed;

/**
 * Stand-in for the file downloader library's settings holder (the library isn't served):
 * timeouts, user agent, the HTTP client that each download clones, and the store of partly
 * downloaded files (helper; DownloaderInitializer sets it).
 */
public final class DownloadSettings {
    public static final DownloadSettings INSTANCE = new DownloadSettings();

    public int readTimeout = 20_000;
    public int connectTimeout = 20_000;
    public String userAgent;
    public DownloadClient httpClient = new DownloadConnection();
    public ItemCallback helper;

    public ItemCallback getDownloadStore() {
        return helper;
    }

    public DownloadConnection createHttpClient() {
        return (DownloadConnection) httpClient.clone();
    }
}
