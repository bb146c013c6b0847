package unnamed;

public final class DownloaderInitializer {
    public static void initDownloader() {
        DownloaderConfig config = new DownloaderConfig(new DownloaderConfig.Builder());
        // Writes to the shared DownloadSettings instance before TaskRegistry.getInstance() is
        // called, with both timeouts set to 20000.
        DownloadSettings settings = DownloadSettings.INSTANCE;
        settings.readTimeout = 20000;
        settings.connectTimeout = 20000;
        settings.userAgent = "PRDownloader";
        settings.httpClient = config.httpClient;
        settings.helper = new AppHelper(0);
        TaskRegistry.getInstance();
    }
}
