package unnamed;

/**
 * Stand-in for the file downloader library's configuration (the library isn't served): the HTTP
 * client that downloads clone, DownloadConnection unless the builder is given another.
 */
public final class DownloaderConfig {
    public final DownloadClient httpClient;

    public DownloaderConfig(Builder builder) {
        httpClient = builder.httpClient;
    }

    public static final class Builder {
        public DownloadClient httpClient = new DownloadConnection();
    }
}
