/*
 * Provides one static method per DownloadManager.Listener callback, each taking the listener and
 * the manager followed by that callback's own arguments. Every body is empty, so a call changes
 * neither the listener nor the manager and returns nothing. Callers can route every listener event
 * through here without side effects.
 */
package unnamed;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

/**
 * No-op handlers for the DownloadManager.Listener callbacks.
 */
public final class DownloadListenerDispatcher {

    public static void dispatchInitialized(DownloadManager.Listener listener,
                                           DownloadManager downloadManager) {
    }

    /**
     * finalException matches the listener argument of the same name, which ExoPlayer passes as
     * null unless the download ended in failure.
     */
    public static void dispatchDownloadChanged(DownloadManager.Listener listener,
                                               DownloadManager downloadManager,
                                               Download download,
                                               Exception finalException) {
    }

    public static void dispatchDownloadRemoved(DownloadManager.Listener listener,
                                               DownloadManager downloadManager,
                                               Download download) {
    }

    public static void dispatchIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    /**
     * notMetRequirements is a bit set of the Requirements flags that are currently unmet. Zero
     * means all of them are met.
     */
    public static void dispatchRequirementsStateChanged(DownloadManager.Listener listener,
                                                        DownloadManager downloadManager,
                                                        Requirements requirements,
                                                        int notMetRequirements) {
    }

    public static void dispatchWaitingForRequirementsChanged(DownloadManager.Listener listener,
                                                             DownloadManager downloadManager,
                                                             boolean waitingForRequirements) {
    }

    public static void dispatchDownloadsPausedChanged(DownloadManager.Listener listener,
                                                      DownloadManager downloadManager,
                                                      boolean downloadsPaused) {
    }
}
