package unnamed;

/**
 * Stand-in for the file downloader library's executor holder (the library isn't served): one
 * ExecutorPools for the process; downloads run on its taskRunner, callbacks on the main thread.
 */
public final class DownloadExecutors {
    private static final DownloadExecutors INSTANCE = new DownloadExecutors();

    public final ExecutorPools executorSupplier = new ExecutorPools();

    public static DownloadExecutors getInstance() {
        return INSTANCE;
    }
}
