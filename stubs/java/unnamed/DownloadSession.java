// Stand-in for the file downloader library's state of one running download (the library isn't served).
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Stand-in for the file downloader library's state of one running download (the library isn't
 * served; FileDownloader, the first commit's, drives it): the connection, the .temp file and its
 * output, the saved progress in the store (DownloadSettings.helper), progress reports and syncs.
 */
public final class DownloadSession {
    private static final long SYNC_BYTES = 65_536L;
    private static final long SYNC_MILLIS = 2_000L;

    public final DownloadTask task;
    public ProgressListener2 progressListener;
    public String tempPath;
    public DownloadConnection httpClient;
    public int responseCode;
    public String eTag;
    public boolean isPartial;
    public long contentLength;
    public InputStream inputStream;
    public ObjectWrapper output;
    private long lastSyncBytes;
    private long lastSyncTime;

    public DownloadSession(DownloadTask task) {
        this.task = task;
    }

    private static ItemCallback store() {
        return DownloadSettings.INSTANCE.getDownloadStore();
    }

    /** The saved progress of this download, or null when the store keeps none. */
    public ExistingFileInfo loadExistingInfo() {
        ItemCallback store = store();
        return store == null ? null : store.getItem(task.downloadId);
    }

    /** True when the server's ETag differs from the one the saved progress was made under. */
    public boolean isETagChanged(ExistingFileInfo info) {
        return info != null && eTag != null && info.eTag != null && !info.eTag.equals(eTag);
    }

    public void deleteTempFile() {
        new File(tempPath).delete();
    }

    public void insertInfo() {
        ItemCallback store = store();
        if (store != null) {
            ExistingFileInfo info = new ExistingFileInfo();
            info.totalBytes = task.totalBytes;
            info.downloadedBytes = task.downloadedBytes;
            info.eTag = eTag;
            store.onItemChanged(info);
        }
    }

    public void sendProgress() {
        if (task.status != 5 && progressListener != null) {
            progressListener.post(new DownloadProgress(task.downloadedBytes, task.totalBytes));
        }
    }

    /** Syncs once 64 KiB and two seconds have passed since the last sync. */
    public void syncIfNeeded(ObjectWrapper output) throws IOException {
        long now = System.currentTimeMillis();
        if (task.downloadedBytes - lastSyncBytes > SYNC_BYTES && now - lastSyncTime > SYNC_MILLIS) {
            sync(output);
            lastSyncBytes = task.downloadedBytes;
            lastSyncTime = now;
        }
    }

    /** Writes the buffered bytes through to the disk and records the progress of a resumable download. */
    public void sync(ObjectWrapper output) throws IOException {
        ((BufferedOutputStream) output.primary).flush();
        ((FileDescriptor) output.secondary).sync();
        ItemCallback store = store();
        if (isPartial && store != null) {
            store.onRangeUpdated(task.downloadId, task.downloadedBytes, System.currentTimeMillis());
        }
    }

    public void closeOutput(ObjectWrapper output) {
        if (output != null) {
            try {
                ((BufferedOutputStream) output.primary).flush();
            } catch (IOException ignored) {
                // the file is closed below all the same
            }
            closeStream(inputStream);
            try {
                ((RandomAccessFile) output.tertiary).close();
            } catch (IOException ignored) {
                // nothing more to release
            }
        } else {
            closeStream(inputStream);
        }
    }

    public static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
