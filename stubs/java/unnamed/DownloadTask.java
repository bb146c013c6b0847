package unnamed;

/**
 * Stand-in for the file downloader library's download request (the library isn't served; its
 * download runnable FileDownloader, DownloadConnection, ReleaseTask and PauseRunnable are the
 * first commit's). start (or execute) queues it in TaskRegistry, whose pool runs FileDownloader:
 * the file at url is fetched into dirPath/fileName through a .temp file, progress goes to
 * progressListener, and the callback hears on the main thread: onClear when the file is saved,
 * onUpdate with the error otherwise (isEnabled: the server answered with an error status, its
 * headers in fontsByCategory; isSelected: the connection failed). Status: 1 queued, 2 running,
 * 3 paused, 4 completed, 5 cancelled, 6 failed. The other listener fields that callers set are
 * kept but not called.
 */
public final class DownloadTask {
    public String url;
    public final String dirPath;
    public final String fileName;
    public int readTimeout = DownloadSettings.INSTANCE.readTimeout;
    public int connectTimeout = DownloadSettings.INSTANCE.connectTimeout;
    public String userAgent;
    public int taskId;
    public int priority;
    public int downloadId;
    public volatile int status;
    public long totalBytes;
    public long downloadedBytes;
    public ResultListener progressListener;
    public UpdateCallback callback;
    public PauseCallback pauseCallback;
    public Object input;
    public Object buffer;
    public Object listener;
    public Object logger;
    public Object gsonProvider;
    public Object errorListener;
    public Object appState;
    public Object appHelper;
    public Object statusListener;

    public DownloadTask(DownloadInfo info) {
        url = info.url;
        dirPath = info.dirPath;
        fileName = info.fileName;
    }

    public void start(UpdateCallback callback) {
        this.callback = callback;
        TaskRegistry.getInstance().add(this);
    }

    public void execute(UpdateCallback callback) {
        start(callback);
    }

    /** Called when the body starts to arrive; no caller sets a start listener. */
    public void onStart() {
    }

    /** Tells the callback of the error on the main thread, unless cancelled, and releases the task. */
    public void onError(FontFilterState error) {
        if (status == 5) {
            return;
        }
        status = 6;
        DownloadExecutors.getInstance().executorSupplier.callbackExecutor.execute(() -> {
            if (callback != null) {
                callback.onUpdate(error);
            }
            callback = null;
            progressListener = null;
            TaskRegistry.getInstance().tasks.remove(taskId);
        });
    }
}
