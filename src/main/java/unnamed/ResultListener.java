/*
 * Callback that receives a DownloadProgress through its single onResult method.
 */
package unnamed;

public interface ResultListener {
    void onResult(final DownloadProgress progress);
}
